/*
 * Submits feedback text and, on success, confirms to the user before closing the screen. The model
 * posts the content. The success path then re-enables the submit button and shows a fixed message
 * in a warning dialog. The activity finishes only when that dialog is confirmed.
 */
package com.lanlatro.epark.mine.presenter;

import android.app.Activity;

import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.lanlatro.epark.mine.contract.ComplaintContract;
import com.lanlatro.epark.mine.model.ComplaintApi;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.helper.DialogHelper;

import rx.Subscription;

/**
 * 意见反馈模块逻辑代码
 */
public class FeedbackPresenter extends BasePresenter<ComplaintContract.ComplaintView, ComplaintApi> {


    public FeedbackPresenter(Activity context, ComplaintContract.ComplaintView view, ComplaintApi mode) {
        super(context, view, mode);
    }

    /**
     * 提交意见反馈
     */
    public void submitFeedback(String content) {
        // Only the success path here calls enableSubmitButton. Failures go to HttpSubscriber's own
        // handling.
        Subscription subscription = model.addComplaint(content)
                .compose(RequestTransformers.loadingTransformer(true, view))
                .subscribe(new HttpSubscriber(activity, view) {
                    @Override
                    protected void onSuccess(Object obj) {
                        handleResult((ResBase) obj);
                    }

                    protected void handleResult(final ResBase result) {
                        view.enableSubmitButton();
                        view.showWarning("\u60a8\u7684\u610f\u89c1\u53cd\u9988\u5df2\u63d0\u4ea4\u6210\u529f\uff0c\u6211\u4eec\u5c06\u5c3d\u5feb\u4e3a\u60a8\u5904\u7406", "", new DialogHelper.DialogCallback() {
                            @Override
                            public void onConfirm() {
                                // Finishing waits for the dialog callback, so the message stays
                                // visible until the user confirms.
                                activity.finish();
                            }
                        }, false);
                    }
                });
        taskManager.add(subscription);
    }
}
