/*
 * Checks for an app update and reports it to the update view, reusing the last answer for up to 20
 * seconds. checkUpdate either replays the cached result or asks the model, and the request's
 * callbacks record the result, how it arrived and when. A successful response is replayed with
 * showUpdate and a response-level error with showForceUpdate. A request-level failure clears the
 * checked flag so that the next call fetches again.
 */
package com.lanlatro.epark.publics.helper.mvp.presenter;

import android.app.Activity;

import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.lanlatro.epark.http.mode.ResAppUpdate;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.helper.mvp.contract.UpdateContracts;
import com.lanlatro.epark.publics.helper.mvp.model.UpdateModel;

import rx.Subscription;

public class AppUpdatePresenter extends BasePresenter<UpdateContracts.UpdateView, UpdateModel> {

	private final int cacheTimeout = 20 * 1000;// 20s

	public AppUpdatePresenter(Activity activity, UpdateContracts.UpdateView view, UpdateModel model) {
		super(activity, view, model);
	}

	private ResAppUpdate updateInfo;

	public ResAppUpdate getUpdateInfo() {
		return updateInfo;
	}

	private long lastCheckTime = 0;
	private boolean checked;
	private boolean fromNetwork;

	public void checkUpdate(boolean showDialog) {
		taskManager.clear();
		// A cached answer is used only after a completed check that is less than cacheTimeout old.
		// For example, after a check at t=0 ms, a call at t=15000 ms replays it, while a call at
		// t=20000 ms fetches again.
		if (checked && isCacheValid()) {
			if (fromNetwork)
				view.showUpdate(updateInfo);
			else
				view.showForceUpdate(updateInfo);
		} else {
			Subscription subscription = model.checkUpdate()
					.compose(RequestTransformers.applySchedulers(showDialog, view))
					.subscribe(new HttpSubscriber<ResAppUpdate>(activity, view) {
						@Override
						protected void onSuccess(ResAppUpdate result) {
							checked = true;
							fromNetwork = true;
							updateInfo = result;
							view.showUpdate(updateInfo);
							lastCheckTime = System.currentTimeMillis();
						}

						@Override
						protected void onResponseError(CommonException exception) {
							checked = true;
							fromNetwork = false;
							// The error carries a response object, which is cast and cached so
							// that a replay within the timeout shows the force update again.
							updateInfo = (ResAppUpdate) exception.getResObj();
							view.showForceUpdate(updateInfo);
							lastCheckTime = System.currentTimeMillis();
						}

						@Override
						protected void onRequestError(CommonException exception) {
							// Only checked is cleared and lastCheckTime is left alone, so the next
							// checkUpdate always goes to the network.
							checked = false;
							fromNetwork = false;
							view.dismissUpdate();
						}
					});
			taskManager.add(subscription);
		}
	}

	public boolean isCacheValid() {
		long period = System.currentTimeMillis() - lastCheckTime;
		return period < cacheTimeout;
	}

	/**
	 * Passing false forces the next checkUpdate to fetch, however recent the last check was.
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
