/*
 * Saves a new nickname on the server and mirrors it locally. On success it logs an analytics
 * event, shows a fixed confirmation through showError, stores the submitted name in preferences
 * and closes the screen. A CommonException only shows its message and leaves the stored name
 * untouched.
 */
package com.lanlatro.epark.mine.presenter;

import android.app.Activity;

import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.lanlatro.epark.mine.contract.PloInvoicingPlanContract;
import com.lanlatro.epark.mine.model.NickNameApi;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;

import rx.Subscription;

/**
 * 修改昵称逻辑
 */
public class NamePresenter extends BasePresenter<PloInvoicingPlanContract.PloInvoicingPlanView, NickNameApi> {

    public NamePresenter(Activity context, PloInvoicingPlanContract.PloInvoicingPlanView view, NickNameApi mode) {
        super(context, view, mode);
    }


    /**
     * 修改昵称
     */
    public void updateName(final String nickName) {
        // nickName is final so the success callback can write that same value to preferences, not
        // anything taken from the reply.
        Subscription subscription = model.modifyNickName(nickName)
                .compose(RequestTransformers.loadingTransformer(true, view))
                .subscribe(new HttpSubscriber(activity, view) {
                    @Override
                    protected void onSuccess(Object obj) {
                        handleResult((ResBase) obj);
                    }

                    protected void handleResult(final ResBase result) {
                        AnalyticsHelper.logEvent(activity, "Me_name_save");
                        view.showError("\u7528\u6237\u540d\u4fee\u6539\u6210\u529f");
                        // The local copy changes only after the server accepts the change.
                        AppPrefs.getInstance().setUserNickName(nickName);
                        activity.finish();
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        // Replaces the base failure handling so only the message is shown; the
                        // screen stays open.
                        view.showError(e.getMsg());
                    }
                });
        taskManager.add(subscription);
    }
}
