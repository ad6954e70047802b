/*
 * Submits an invoice application and reports the outcome to analytics and the calling activity. On
 * success it logs invoice_submitsucceed and shows the server message; once that is confirmed, it
 * sets RESULT_OK and closes the screen. A failure or an exception each keeps the base handling,
 * then logs invoice_submitfailed.
 */
package com.lanlatro.epark.mine.presenter;

import android.app.Activity;

import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.lanlatro.epark.mine.contract.InvoiceApplyContract;
import com.lanlatro.epark.mine.model.InvoiceApplyApi;
import com.lanlatro.epark.mine.entity.ResInvoiceApply;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;

import rx.Subscription;

/**
 * 发票申请界面逻辑代码
 */

public class InvoiceApplyPresenter extends BasePresenter<InvoiceApplyContract.InvoiceApplyView, InvoiceApplyApi> {

    public InvoiceApplyPresenter(Activity context, InvoiceApplyContract.InvoiceApplyView view, InvoiceApplyApi mode) {
        super(context, view, mode);
    }

    /**
     * 提交发票申请
     */
    public void submitInvoice(ResInvoiceApply data) {
        // data is sent as it is; no checks are made on it here.
        Subscription subscription = model.applyInvoice(data)
                .compose(RequestTransformers.loadingTransformer(true, view))
                .subscribe(new HttpSubscriber(activity, view) {
                    @Override
                    protected void onSuccess(Object obj) {
                        handleResult((ResBase) obj);
                    }

                    protected void handleResult(final ResBase result) {
                        AnalyticsHelper.logEvent(activity, "invoice_submitsucceed");
                        // The dialog text comes from result.msg, so the wording is the server's.
                        view.showWarning(result.msg, "", new DialogHelper.DialogCallback() {
                            @Override
                            public void onConfirm() {
                                // RESULT_OK is set before finish so the starting activity receives
                                // it.
                                activity.setResult(Activity.RESULT_OK);
                                activity.finish();
                            }
                        }, false);
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        // super runs first so the base handling still happens before the event is
                        // logged.
                        super.onFailure(e);
                        AnalyticsHelper.logEvent(activity, "invoice_submitfailed");
                    }

                    @Override
                    protected void onException(CommonException e) {
                        // Exceptions follow the same pattern, so both error routes share one
                        // analytics event.
                        super.onException(e);
                        AnalyticsHelper.logEvent(activity, "invoice_submitfailed");
                    }
                });
        taskManager.add(subscription);
    }
}
