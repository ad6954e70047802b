/*
 * Loads a paged list through ListModel, keeps the accumulated items, and drives a ListView2 plus
 * an optional state listener and callback. loadData stores the parameters and mode: init and
 * refresh reset to the start page and replace the items, while load-more appends. A successful
 * load with rows advances the page. A response shorter than pageSize marks the end, so the next
 * load-more makes no request and reports the end after a short timer. Every show path ends in
 * finishLoading, which stops the view's refresh state.
 */
package com.lanlatro.epark.publics.helper.mvp.presenter;

import android.app.Activity;

import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.lanlatro.epark.mine.entity.ResCouponEntity;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.list.DefaultListCallback;
import com.lanlatro.epark.publics.helper.list.ListStateListener;
import com.lanlatro.epark.publics.helper.mvp.contract.ListContracts;
import com.lanlatro.epark.publics.helper.mvp.model.ListModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * List presenter
 */
public class ListPresenter<T, T1 extends ResBaseList> extends BasePresenter<ListContracts.ListView2, ListModel> {

	/**
	 * Only MODE_INIT passes true to applySchedulers; refresh and load-more pass false.
	 */
	public static final int MODE_INIT = 1;
	public static final int MODE_REFRESH = 2;
	public static final int MODE_LOAD_MORE = 3;
	
	private PtrParamInfo param;
	private int mode;

	private static final int DEFAULT_PAGE = 1;
	/**
	 * Next page to request; reset to startPage on init or refresh, and incremented after any
	 * response that carries rows.
	 */
	private int page = DEFAULT_PAGE;
	private int pageSize = 20;
	private int startPage = 1;
	
	/**
	 * The same list instance goes to view.showList and callback.onDataChanged, so both see later
	 * changes.
	 */
	private List items = new ArrayList<>();
	/**
	 * Set by a short page or by showNoMoreData; cleared by showList and showError.
	 */
	private boolean noMoreData;
	
	private DefaultListCallback callback;
	private ListStateListener stateListener;
	
	public ListPresenter(Activity activity, ListContracts.ListView2 view, ListModel model) {
		super(activity, view, model);
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	
	/**
	 * param is stored before createRequest reads it, and setMode runs first because it may reset
	 * page.
	 */
	public void loadData(PtrParamInfo param, int mode) {
		this.param = param;
		setMode(mode);
		// A load-more past the end makes no request; the 100 ms timer goes through the same
		// scheduler transformer, so showNoMoreData arrives like a real load result.
		if (this.mode == MODE_LOAD_MORE && noMoreData) {
			Subscription sub = Observable.timer(100, TimeUnit.MILLISECONDS)
					.compose(RequestTransformers.applySchedulers(false, view))
					.subscribe(new Action1() {
						@Override
						public void call(Object t) {
							handleTimer((Long) t);
						}
						
						public void handleTimer(Long ms) {
							showNoMoreData();
						}
					});
			taskManager.add(sub);
		} else {
			Subscription sub = createRequest()
					.compose(RequestTransformers.applySchedulers(this.mode == MODE_INIT, view))
					.subscribe(new HttpSubscriber<T1>(activity, view) {
						@Override
						protected void onSuccess(T1 o) {
							handleData((T1) o);
						}
						
						protected void handleData(T1 resp) {
							if (resp != null) {
								// When both lists exist, the edataext rows are appended to the
								// response's own data list.
								if (resp.data != null && resp.edataext != null) {
									resp.data.addAll(resp.edataext);
								} else if (resp.edataext != null) {   // Fall back to edataext when data is missing
									resp.data = resp.edataext;
								}
							}
							// The callback may replace the response or return null; null is shown
							// as an error and still reported through onDataChanged.
							if (ListPresenter.this.callback != null) {
								resp = (T1) ListPresenter.this.callback.filter(resp);
							}
							if (resp == null) {
								showError(resp, false);
								if (ListPresenter.this.callback != null) ListPresenter.this.callback.onDataChanged(items);
								return;
							}
							// Reaching this needs data, or a load-more on a list that already
							// holds items, so an empty load-more ends with showNoMoreData. A null
							// resp is handled above as an error.
							if ((!items.isEmpty() && mode == MODE_LOAD_MORE) || (resp.data != null && resp.data.size() != 0)) {
								// Example with pageSize 20: init returns 20 rows, so items holds
								// 20, page goes from 1 to 2, and noMoreData stays false. A
								// load-more returning 7 appends them for 27 items, page becomes 3,
								// and 7 < 20 sets noMoreData.
								if (mode == MODE_INIT || mode == MODE_REFRESH) {
									items.clear();
									items.addAll(resp.data);
									showList();
								} else if (mode == MODE_LOAD_MORE) {
									// Reached only when items already exist and this load-more
									// brought no rows.
									if (resp.data == null || resp.data.size() == 0) {
										showNoMoreData();
									} else {
										items.addAll(resp.data);
										showList();
									}
								}
								
								// The page advances only when rows arrived.
								if(resp.data != null && !resp.data.isEmpty()) {
									page++;
								}
							} else {
								// Init or refresh with no rows, or a load-more while the list is
								// empty, shows the response as an error.
								showError(resp, false);
							}
							
							// Runs after the show calls above, so a short page sets the flag they
							// cleared; a null data list leaves the flag as it is.
							if (resp.data != null && resp.data.size() < pageSize) {
								noMoreData = true;
							}
							if (ListPresenter.this.callback != null) ListPresenter.this.callback.onDataChanged(items);
						}
						
						@Override
						protected void onBusinessError(CommonException e) {
							// A business error shows the server message whether or not items
							// exist; the callback gets the same object, cast to ResBaseList, only
							// when forwardErrors is set.
							showMessage(e.getResObj(), false);
							if (ListPresenter.this.callback != null && ListPresenter.this.callback.forwardErrors) {
								ListPresenter.this.callback.onError((ResBaseList) e.getResObj());
							}
						}
						
						@Override
						protected void onRequestFailed(CommonException e) {
							// When items are already on screen, a failure keeps them and shows
							// nothing. On an empty list, code 1001 shows the response message and
							// any other code shows the generic failure.
							if (items.size() == 0) {
								if ("1001".equals(e.getCode())) 
									showMessage(e.getResObj(), false);
								else 
									showFailure();
							}
							
							// Runs even after showMessage or showFailure has already called it, so
							// onRefreshComplete and onFinish can fire twice on an empty list.
							finishLoading();
							if (ListPresenter.this.callback != null && ListPresenter.this.callback.forwardErrors) {
								ListPresenter.this.callback.onError((ResBaseList) e.getResObj());
							}
						}
					});
			taskManager.add(sub);
		}
	}
	
	/**
	 * Fills the list with sample coupons.
	 */
	public void loadSampleCoupons() {
		// Appends fifteen ResCouponEntity objects to whatever items already holds, without
		// touching page or noMoreData, then shows the list.
		items.add(new ResCouponEntity(2));
		items.add(new ResCouponEntity(5));
		items.add(new ResCouponEntity(6));
		items.add(new ResCouponEntity(5));
		items.add(new ResCouponEntity(6));
		items.add(new ResCouponEntity(2));
		items.add(new ResCouponEntity(5));
		items.add(new ResCouponEntity(6));
		items.add(new ResCouponEntity(2));
		items.add(new ResCouponEntity(5));
		items.add(new ResCouponEntity(6));
		items.add(new ResCouponEntity(2));
		items.add(new ResCouponEntity(5));
		items.add(new ResCouponEntity(6));
		items.add(new ResCouponEntity(2));
		showList();
	}
	
	/**
	 * Load-more keeps the current page so the request continues from where the last one left off.
	 */
	private void setMode(int mode) {
		this.mode = mode;
		if (this.mode == MODE_INIT || this.mode == MODE_REFRESH) {
			this.page = startPage;
		}
	}
	
	/**
	 * The update flag is passed on to the view as requiresReset.
	 */
	private void showError(ResBase resp, boolean update) {
		noMoreData = false;
		view.showError(resp, update);
		if (stateListener != null) stateListener.onShowError();
		finishLoading();
	}
	
	private void showList() {
		noMoreData = false;
		view.showList(items);
		if (stateListener != null) stateListener.onShowList();
		finishLoading();
	}
	
	private void showMessage(ResBase resp, boolean update) {
		view.showMessage(resp, update);
		if (stateListener != null) stateListener.onShowMessage();
		finishLoading();
	}
	
	/**
	 * Keeps later load-more calls on the timer path until showList or showError clears the flag;
	 * init and refresh are not load-more, so they still request.
	 */
	private void showNoMoreData() {
		noMoreData = true;
		view.showNoMoreData();
		if (stateListener != null) stateListener.onNoMoreData();
		finishLoading();
	}
	
	private void showFailure() {
		view.showFailure();
		if (stateListener != null) stateListener.onFailure();
		finishLoading();
	}
	
	private void finishLoading() {
		view.onRefreshComplete();
		if (stateListener != null) stateListener.onFinish();
	}
	
	private Observable<T1> createRequest() {
		// Page and size go to the model as strings, using page as it is when loadData runs; the
		// increment happens only in the success handler.
		return model.getList(param, String.valueOf(page), String.valueOf(pageSize));
	}

	public void setCallback(DefaultListCallback callback) {
		this.callback = callback;
	}
	
	public void setStateListener(ListStateListener listener) {
		this.stateListener = listener;
	}
	
	/**
	 * List loading callback
	 */
	public interface ListCallback {
		/**
		 * filter may return a replacement response or null; onDataChanged receives the presenter's
		 * own items list.
		 */
		ResBaseList filter(ResBaseList resp);
		void onError(ResBaseList resp);
		void onDataChanged(List items);
	}
	
}
