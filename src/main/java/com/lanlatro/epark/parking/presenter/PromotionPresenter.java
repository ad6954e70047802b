/*
 * Decides where a payment result screen goes next, and shows a promotion dialog from the disk
 * cache. handlePayResultFlag combines the PayResultInfo extra with the INTENT_FROM_FLAG extra to
 * either return to the main screen or finish with an OK result. Both loaders read the same cache
 * key and pick the first free-charge entity whose isDialogDisplay is true. showPromotionAfterLoad
 * first sends that entity's id to the server, then shows the entity whether that call succeeds or
 * errors.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;

import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.lanlatro.epark.parking.entity.PayResultInfo;
import com.lanlatro.epark.parking.view.PromotionContract;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BaseSubscriber;
import com.lanlatro.epark.publics.callback.BaseView;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionMultiEntity;
import com.lanlatro.epark.util.NavigationHelper;

import storage.cache.disk.rx.BinaryCacheStore;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

public class PromotionPresenter extends BasePresenter<PromotionContract.View2,BaseView> {

    public PromotionPresenter(Activity activity, PromotionContract.View2 view, BaseView dataHelper) {
        super(activity, view, dataHelper);
    }

    public void handlePayResultFlag() {
        // 4 is the default, so a result page started without the extra behaves like flag 4.
        final int flag = activity.getIntent().getIntExtra("INTENT_FROM_FLAG",4);
        final PayResultInfo resultInfo = (PayResultInfo) activity.getIntent().getSerializableExtra("PayResultInfo");
        // Without a PayResultInfo the screen just finishes with OK. Success with flag 5 also
        // finishes. Success with 4 or 6 clears back to the main screen without calling finish
        // here. Any failure finishes with OK.
        if(resultInfo == null) {
            activity.setResult(-1);
            activity.finish();
        }else if (resultInfo.payState && 4 == flag){
            NavigationHelper.startMainActivityClearTop(activity);
        } else if(resultInfo.payState && 5 == flag){
            activity.setResult(-1);
            activity.finish();
        } else if(resultInfo.payState && 6 == flag){
            NavigationHelper.startMainActivityClearTop(activity);
        }else {
            activity.setResult(-1);
            activity.finish();
        }
    }

    public void loadPromotionDialog(){
        // Completion and errors are ignored, so a missing or unreadable cache entry just shows
        // nothing.
        final Subscription subscription = BinaryCacheStore.get(activity).getAsObservable("ACACHE_KEY_PROMOTION_ENTITY")
                .compose(RequestTransformers.create(false,null))
                .map(new Func1<Object, ResPromotionEntity>() {
                    @Override
                    public ResPromotionEntity call(Object o) {
                        if(o != null){
                            // The cached object is cast without a type check. An entry of another
                            // type throws inside map and ends in the empty onError.
                            final ResPromotionMultiEntity resPromotionMultiEntity = (ResPromotionMultiEntity)o;
                            if(resPromotionMultiEntity.data != null && resPromotionMultiEntity.data.freecharge != null && !resPromotionMultiEntity.data.freecharge.isEmpty()){
                                for(ResPromotionEntity entity : resPromotionMultiEntity.data.freecharge){
                                    if(entity.isDialogDisplay()){
                                        return entity;
                                    }
                                }
                            }
                        }
                        // null means no displayable promotion; onNext filters it out rather than
                        // showing anything.
                        return null;
                    }
                })
                .subscribe( new Subscriber<ResPromotionEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResPromotionEntity resPromotionEntity) {
                        if(resPromotionEntity != null)
                            view.showPromotion(resPromotionEntity);
                    }
                } );
        taskManager.add(subscription);
    }

    public void showPromotionAfterLoad(){
        // The one-element array lets the flatMap function and the subscriber, both anonymous
        // classes, share the chosen entity through a final local.
        final ResPromotionEntity[] promotion = new ResPromotionEntity[1];

        final Subscription subscription = BinaryCacheStore.get(activity).getAsObservable("ACACHE_KEY_PROMOTION_ENTITY")
                .compose(RequestTransformers.create(false,null))
                .flatMap(new Func1<Object, Observable<ResBase>>() {
                    @Override
                    public Observable<ResBase> call(Object o) {
                        if(o != null){
                            final ResPromotionMultiEntity resPromotionMultiEntity = (ResPromotionMultiEntity)o;
                            if(resPromotionMultiEntity.data != null && resPromotionMultiEntity.data.freecharge != null && !resPromotionMultiEntity.data.freecharge.isEmpty()){
                                for(ResPromotionEntity entity : resPromotionMultiEntity.data.freecharge){
                                    if(entity.isDialogDisplay()){
                                        promotion[0] = entity;
                                        break;
                                    }
                                }
                                // popActivity is requested only when a displayable entity was
                                // found, and it is sent that entity's id.
                                if(promotion[0] != null)
                                    return getDataHelper().popActivity(promotion[0].id).compose(RequestTransformers.create(false,view));
                            }
                        }
                        return null;
                    }
                })
                .subscribe( new BaseSubscriber<ResBase>(activity,view) {
                    @Override
                    protected void onSuccess(ResBase resBase) {
                        // Shown after the server call succeeds; the entity comes from the shared
                        // array set in flatMap.
                        if(promotion[0] != null)
                            view.showPromotion(promotion[0]);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A request error still shows the promotion, so showing it does not depend
                        // on popActivity succeeding.
                        if(promotion[0] != null)
                            view.showPromotion(promotion[0]);
                    }

                    @Override
                    protected void onFailure(CommonException e) {

                    }
                } );
        taskManager.add(subscription);
    }

}
