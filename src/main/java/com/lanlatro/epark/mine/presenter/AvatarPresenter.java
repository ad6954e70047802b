/*
 * Uploads a new avatar image and runs the follow-up steps once the server answers. uploadAvatar
 * sends the file path through the model. A normal success and an InvalidException reply that
 * carries a response object both end in onAvatarSaved. A CommonException failure only shows its
 * message.
 */
package com.lanlatro.epark.mine.presenter;

import android.app.Activity;
import android.content.Context;

import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.http.exception.InvalidException;
import com.lanlatro.epark.mine.contract.InvoicingPlanContract;
import com.lanlatro.epark.mine.model.ImageUploadApi;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;

import rx.Subscription;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

/**
 * 个人头像修改逻辑类
 */
public class AvatarPresenter extends BasePresenter<InvoicingPlanContract.InvoicingPlanView, ImageUploadApi> {


    public AvatarPresenter(Activity context, InvoicingPlanContract.InvoicingPlanView view, ImageUploadApi mode) {
        super(context, view, mode);
    }

    /**
     * 上传头像
     */
    public void uploadAvatar(String file) {
        Subscription subscription = model.uploadImage(file)
                .compose(RequestTransformers.loadingTransformer(true, view))
                .subscribe(new HttpSubscriber(activity, view) {
                    @Override
                    protected void onSuccess(Object obj) {
                        handleResult((ResBase) obj);
                    }

                    protected void handleResult(final ResBase result) {
                        onAvatarSaved(result);
                    }

                    @Override
                    protected void onInvalid(Context mActivity, InvalidException e) {
                        // The response object is taken from the exception and handled as a
                        // completed save. The analytics event is logged only on this path.
                        ResBase resBase = e.getResObj();
                        onAvatarSaved(resBase);
                        AnalyticsHelper.logEvent(activity, "Me_image_save");

                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        // Replaces the base failure handling: only the message is shown, and
                        // nothing is saved or posted.
                        view.showError(e.getMsg());
                    }
                });
        taskManager.add(subscription);
    }

    /**
     * 上传头像后续操作
     */
    private void onAvatarSaved(ResBase result) {
        // Shows the server message, records the avatar time in preferences, asks the view to
        // retry, marks the activity result OK and posts true under HEAD_UPDATE_FLAG for RxBus
        // subscribers. result must be non-null because msg is read directly.
        view.showError(result.msg);
        AppPrefs.getInstance().setHeadImgTime();
        view.onRetry();
        activity.setResult(Activity.RESULT_OK);
        RxBus.getDefault().post(true, "HEAD_UPDATE_FLAG");
    }
}
