/*
 * Loads one invoice's details by id and shows them. Loading is always on, and the
 * ResInvoiceDetailEntity reply goes straight to view.showInvoiceDetail.
 */
package com.lanlatro.epark.mine.presenter;

import android.app.Activity;

import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.lanlatro.epark.mine.contract.InvoiceDetailContract;
import com.lanlatro.epark.mine.model.InvoiceDetailApi;
import com.lanlatro.epark.mine.entity.ResInvoiceDetailEntity;
import com.lanlatro.epark.publics.base.BasePresenter;

import rx.Subscription;

public class InvoiceDetailPresenter extends BasePresenter<InvoiceDetailContract.InvoiceDetailView, InvoiceDetailApi> {


    public InvoiceDetailPresenter(Activity context, InvoiceDetailContract.InvoiceDetailView view, InvoiceDetailApi mode) {
        super(context, view, mode);
    }

    /**
     * 加载发票详情
     */
    public void loadInvoiceDetail(String id) {
        // No failure callback is overridden, so errors are left to HttpSubscriber's handling. The
        // subscription is kept in taskManager like the others.
        Subscription subscription = model.getInvoiceDetail(id)
                .compose(RequestTransformers.loadingTransformer(true, view))
                .subscribe(new HttpSubscriber(activity, view) {
                    @Override
                    protected void onSuccess(Object obj) {
                        handleDetail((ResInvoiceDetailEntity) obj);
                    }

                    protected void handleDetail(final ResInvoiceDetailEntity result) {
                        // The cast in onSuccess assumes the model emits ResInvoiceDetailEntity;
                        // any other type would throw ClassCastException.
                        view.showInvoiceDetail(result);
                    }
                });
        taskManager.add(subscription);
    }
}
