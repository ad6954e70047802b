/*
 * Loads recharge limits and the balance, and shows a recharge promotion found in the disk cache.
 * loadRechargeLimit replaces the single-payment bounds with server values, saves the formatted
 * balance to AppPrefs and shows any recharge description. loadPromotion picks the first cached
 * recharge promotion flagged for a dialog and reports it to the server with popActivity. It then
 * shows that promotion with the given sub-account id, whether the call succeeds or errors.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.lanlatro.epark.http.mode.ResLimitRecharge;
import com.lanlatro.epark.parking.api.ParkRequest;
import com.lanlatro.epark.parking.view.PromotionPayContract;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BaseSubscriber;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionMultiEntity;
import com.lanlatro.epark.util.DensityUtil;
import com.lanlatro.epark.prefs.AppPrefs;
import storage.cache.disk.rx.BinaryCacheStore;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

public class RechargeLimitPresenter extends BasePresenter<PromotionPayContract.View2,ParkRequest>{
    /**
     * Upper bound for one recharge. It stays 5000 until the server sends a value of zero or more,
     * and it is public so callers can read it.
     */
    public double singleMaxPrice = 5000d;
    /**
     * Lower bound for one recharge. It stays 0 until a non-negative server value replaces it.
     */
    public double singleMinPrice = 0d;
    public RechargeLimitPresenter(Activity activity, PromotionPayContract.View2 view, ParkRequest model) {
        super(activity, view, model);
    }

    public void loadRechargeLimit(){
        Subscription subscription = getDataHelper().getChargeAndBalance().compose(RequestTransformers.<ResLimitRecharge>applyScheduler(false,view))
                .subscribe(new BaseSubscriber<ResLimitRecharge>(activity, view) {
                    @Override
                    protected void onSuccess(ResLimitRecharge resObj) {
                        handleRecharge(resObj);
                    }
                    protected void handleRecharge(ResLimitRecharge data) {
                        // Negative values keep the current bound: SingleMaxPrice -1 leaves 5000. A
                        // value of 0 is accepted and sets the upper bound to 0.
                        if(data.SingleMaxPrice >= 0){
                            singleMaxPrice = data.SingleMaxPrice;
                        }
                        if(data.SingleMinPrice >= 0){
                            singleMinPrice = data.SingleMinPrice;
                        }
                        if(!TextUtils.isEmpty(data.rchgdescription)) {
                            view.showRechargeDescription(data.rchgdescription);
                        }
                        AppPrefs.getInstance().setUserBalance(DensityUtil.formatBalance(data.balance));
                        // showEmpty runs after every successful load, even when no description was
                        // shown.
                        view.showEmpty();
                    }
                });
        taskManager.add(subscription);
    }

    public void loadPromotion(final String subAcctId){
        // A one-element array lets the flatMap function store the chosen promotion and the
        // subscriber read it later. A captured final local could not be reassigned this way.
        final ResPromotionEntity promotions[] = new ResPromotionEntity[1];
        // The cache read runs without a dialog and with a null view.
        Subscription subscription = BinaryCacheStore.getInstance(activity).<ResPromotionMultiEntity>getAsObservable("ACACHE_KEY_PROMOTION_ENTITY").compose(RequestTransformers.<ResPromotionMultiEntity>applyScheduler(false, null))
                .flatMap(new Func1<ResPromotionMultiEntity,Observable<ResBase>>() {
                    @Override
                    public Observable<ResBase> call(ResPromotionMultiEntity resData) {
                        if(null != resData) {
                            if(null == resData.data || null == resData.data.recharge || resData.data.recharge.isEmpty()){
                                return null;
                            }
                            // Only the first promotion whose isDialogDisplay is true is used;
                            // later matches are ignored.
                            for(ResPromotionEntity bean : resData.data.recharge) {
                                if(bean.isDialogDisplay()) {
                                    promotions[0] = bean;
                                    break;
                                }
                            }
                            if(null != promotions[0]) {
                                // popActivity is called with the chosen promotion's id. Its reply
                                // body is never read; the reply only signals that the promotion
                                // should be shown.
                                return getDataHelper().popActivity(promotions[0].id).compose(RequestTransformers.<ResBase>applyScheduler(false, view));
                            }
                        }
                        return null;
                    }
                }).subscribe(new BaseSubscriber<ResBase>(activity, view) {
                    @Override
                    protected void onSuccess(ResBase resObj) {
                        handlePromotionResult(resObj);
                    }
                    protected void handlePromotionResult(ResBase data) {
                        if(null != promotions[0]) {
                            view.showPayResult(promotions[0],subAcctId);
                        }
                    }
                    @Override
                    protected void onFailure(CommonException e) {

                    }
                    @Override
                    public void onError(Throwable e) {
                        if(null != promotions[0]) {
                            view.showPayResult(promotions[0],subAcctId);
                        }
                    }
                });
        taskManager.add(subscription);
    }
}
