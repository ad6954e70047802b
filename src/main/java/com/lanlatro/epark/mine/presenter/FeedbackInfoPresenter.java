/*
 * Loads one feedback entry by id and hands the ResFeedbackInfo reply straight to the view. The
 * loading transformer is bound to the view, and the subscription is added to taskManager.
 */
package com.lanlatro.epark.mine.presenter;

import android.app.Activity;

import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.lanlatro.epark.mine.contract.FeedbackContract;
import com.lanlatro.epark.mine.model.FeedbackDetailApi;
import com.lanlatro.epark.mine.entity.ResFeedbackInfo;
import com.lanlatro.epark.publics.base.BasePresenter;

import rx.Subscription;

/**
 * 意见反馈详情
 */
public class FeedbackInfoPresenter extends BasePresenter<FeedbackContract.FeedbackView, FeedbackDetailApi> {


    public FeedbackInfoPresenter(Activity context, FeedbackContract.FeedbackView view, FeedbackDetailApi mode) {
        super(context, view, mode);
    }


    /**
     * 加载反馈详情
     */
    public void loadFeedbackInfo(String id) {
        // id is passed to the model unchanged. No failure callback is overridden, so errors go to
        // HttpSubscriber's own handling.
        Subscription subscription = model.getFeedbackDetail(id)
                .compose(RequestTransformers.loadingTransformer(true, view))
                .subscribe(new HttpSubscriber(activity, view) {
                    @Override
                    protected void onSuccess(Object obj) {
                        handleInfo((ResFeedbackInfo) obj);
                    }

                    protected void handleInfo(final ResFeedbackInfo result) {
                        // The reply is not cached, so each call fetches again.
                        view.showFeedback(result);
                    }
                });
        taskManager.add(subscription);
    }
}
