/*
 * Fetches promotion lists, caches them under PROMOTION_CACHE_KEY, and acts on them.
 * fetchPromotions first stores an empty entity in the cache, then requests the list through
 * RetryHelper.RetryWithDelay(3, 3000). On success it overwrites the cache and reports the first
 * main promotion marked for dialog display, then posts that promotion on RxBus under the
 * RX_MAIN_PROMO_DATA tag. loadPrepayPromotion later reads the cache to pick the first prepay
 * promotion marked for page display, and getDisplayContent exposes its text. The two dialog
 * methods build prompt dialogs from a promotion's fields, with fallback texts.
 */
package com.lanlatro.epark.publics.helper.mvp.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.api.params.RetryHelper;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BaseSubscriber;
import com.lanlatro.epark.publics.callback.DataView;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionMultiEntity;
import com.lanlatro.epark.view.PromptDialog;
import com.lanlatro.epark.util.NavigationHelper;
import storage.cache.disk.rx.BinaryCacheStore;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

/**
 * Promotion presenter
 */
public class PromotionPresenter extends BasePresenter<DataView, BaseModel> {
	
	/**
	 * The same key is used for both cache writes in fetchPromotions and the read in
	 * loadPrepayPromotion.
	 */
	public static final String PROMOTION_CACHE_KEY = "ACACHE_KEY_PROMOTION_ENTITY";
	
	/**
	 * Null until loadPrepayPromotion delivers a result; it becomes the matching prepay promotion,
	 * null when none matches, or an empty entity after a read error.
	 */
	private ResPromotionEntity promotion;

	public PromotionPresenter(Activity activity, DataView view, BaseModel model) {
		super(activity, view, model);
	}

	public void fetchPromotions() {
		// The empty entity replaces any earlier cached list before the request, so a fetch that
		// never succeeds leaves readers with no promotions rather than old ones.
		BinaryCacheStore.get(activity).put(PROMOTION_CACHE_KEY, new ResPromotionMultiEntity());
		Subscription sub = getDataHelper().getActivityList()
				.retryWhen(new RetryHelper.RetryWithDelay(3, 3000))
				.compose(RequestTransformers.applySchedulers(false, view))
				.subscribe(new BaseSubscriber(activity, view) {
					@Override
					protected void onSuccess(Object o) {
						onPromotionsLoaded((ResPromotionMultiEntity) o);
					}
					
					protected void onPromotionsLoaded(ResPromotionMultiEntity resp) {
						// The response is cached before any checks, even when it is null or empty.
						BinaryCacheStore.get(activity).put(PROMOTION_CACHE_KEY, resp);
						if (resp == null || resp.data == null || resp.data.main == null || resp.data.main.isEmpty()) {
							return;
						}
						
						// Only the first promotion passing isDialogDisplay is reported; the loop
						// returns right after it.
						for (ResPromotionEntity prom : resp.data.main) {
							if(prom.isDialogDisplay()) {
								reportPromotion(prom);
								return ;
							}
						}
					}
					
					@Override
					public void onError(Throwable e) {
						// Nothing doing when network error
					}
				});
		taskManager.add(sub);
	}
	
	private void reportPromotion(@NonNull final ResPromotionEntity entity) {
		Subscription sub = getDataHelper().popActivity(entity.id)
				.compose(RequestTransformers.applySchedulers(false, view))
				.subscribe(new BaseSubscriber(activity, view) {
					@Override
					protected void onSuccess(Object o) {
						onReported((ResBase) o);
					}
					
					protected void onReported(ResBase resp) {
						// The entity is posted after a successful report and also from onError;
						// onBusinessError is overridden to post nothing.
						RxBus.getDefault().post(entity, "RX_MAIN_PROMO_DATA");
					}
					
					@Override
					protected void onBusinessError(CommonException commonException) {
						// Nothing doing when request error
					}
					
					@Override
					public void onError(Throwable e) {
						RxBus.getDefault().post(entity, "RX_MAIN_PROMO_DATA");
					}
				});
		taskManager.add(sub);
	}
	
	/**
	 * Get prepay page promotion content
	 */
	@Nullable
	public String getDisplayContent() {
		// Null or empty display content gives null, as does a promotion that has not been loaded.
		if (promotion != null && !TextUtils.isEmpty(promotion.displaycontent)) {
			return promotion.displaycontent;
		}
		
		return null;
	}

	/**
	 * Load prepay page promotion
	 */
	public void loadPrepayPromotion() {
		// Any non-null promotion, including the empty one set on a read error, stops further
		// reads; a null result lets a later call read the cache again.
		if (promotion != null) return;
		
		Subscription sub = BinaryCacheStore.get(activity).getAsObservable(PROMOTION_CACHE_KEY)
				.compose(RequestTransformers.applySchedulers(false, null))
				.map(new Func1() {
					@Override
					public Object call(Object t) {
						return extractPrepayPromotion(t);
					}
					
					// Returns the first prepay promotion passing isPageDisplay, or null for a
					// missing cache entry or an empty prepay list; the cast expects the cache to
					// hold a ResPromotionMultiEntity.
					public ResPromotionEntity extractPrepayPromotion(Object cached) {
						if (cached == null) {
							return null;
						}
						ResPromotionMultiEntity payload = (ResPromotionMultiEntity) cached;
						if (payload.data == null || payload.data.prepay == null || payload.data.prepay.isEmpty()) {
							return null;
						}
						
						for (ResPromotionEntity prom : payload.data.prepay) {
							if (prom.isPageDisplay()) {
								return prom;
							}
						}
						
						return null;
					}
				})
				.subscribe(new Subscriber() {
					@Override
					public void onNext(Object o) {
						setPromotion((ResPromotionEntity) o);
					}

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						promotion = new ResPromotionEntity();
					}
					
					public void setPromotion(ResPromotionEntity entity) {
						promotion = entity;
					}
				});
		taskManager.add(sub);
	}
	
	/**
	 * Promotion dialog
	 */
	public void showPromotionDialog(DialogHelper dialogHelper, final ResPromotionEntity entity) {
		// Title, content and button text each fall back to a default when empty; this dialog and
		// showShareDialog differ only in the default content string.
		String title = TextUtils.isEmpty(entity.title) ? 
				activity.getString(R.string.warm_prompt) : entity.title;
		String content = TextUtils.isEmpty(entity.content) ?
				"注册成功" : entity.content;
		String okText = TextUtils.isEmpty(entity.buttonvalue) ?
				activity.getString(R.string.warm_prompt_i_know) : entity.buttonvalue;
		PromptDialog prompt = dialogHelper.buildDialog(
				content, 
				new DialogHelper.DialogCallback() {
					@Override
					public void onConfirm() {
						// Confirm navigates only when the promotion reports a next step; otherwise
						// the callback does nothing.
						if (entity.isHasNext()) {
							NavigationHelper.navigateByPromotion(activity, entity);
						} 
					}
				}, 
				null, 
				true, 
				okText, 
				"取消", 
				false, 
				false,
				false);
		// The title is applied to the built dialog through setTwoButtonText, and the cancel icon
		// is shown afterwards.
		prompt.setTwoButtonText(title);
		prompt.showCancelIcon();
	}
	
	/**
	 * Builds the same dialog as showPromotionDialog, with a different default content string.
	 */
	public void showShareDialog(DialogHelper dialogHelper, final ResPromotionEntity entity) {
		String title = TextUtils.isEmpty(entity.title) ? 
				activity.getString(R.string.warm_prompt) : entity.title;
		String content = TextUtils.isEmpty(entity.content) ?
				"分享成功" : entity.content;
		String okText = TextUtils.isEmpty(entity.buttonvalue) ?
				activity.getString(R.string.warm_prompt_i_know) : entity.buttonvalue;
		PromptDialog prompt = dialogHelper.buildDialog(
				content, 
				new DialogHelper.DialogCallback() {
					@Override
					public void onConfirm() {
						if (entity.isHasNext()) {
							NavigationHelper.navigateByPromotion(activity, entity);
						} 
					}
				}, 
				null, 
				true, 
				okText, 
				"取消", 
				false, 
				false,
				false);
		prompt.setTwoButtonText(title);
		prompt.showCancelIcon();
	}

}
