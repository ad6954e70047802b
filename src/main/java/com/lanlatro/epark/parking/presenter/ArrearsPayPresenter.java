/*
 * Loads the details of one arrears record and launches the payment screen for it. The arrear id is
 * read from the hosting activity's intent. loadDetail stores the fetched detail, and gotoPay later
 * reads that stored detail, so gotoPay does nothing until a load has succeeded. The request
 * subscription is registered with taskManager.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;
import android.content.Intent;

import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.lanlatro.epark.http.mode.ResBackDetail;
import com.lanlatro.epark.parking.api.ArrearsDetailApi;
import com.lanlatro.epark.parking.view.ArrearsDetailContract;
import com.lanlatro.epark.parking.ui.activity.PaySubActivity;
import com.lanlatro.epark.publics.base.BasePresenter;

import rx.Subscription;

public class ArrearsPayPresenter extends BasePresenter<ArrearsDetailContract.View2, ArrearsDetailApi> {
    private ResBackDetail arrearsDetail;

    public ArrearsPayPresenter(Activity activity, ArrearsDetailContract.View2 view, ArrearsDetailApi model) {
        super(activity, view, model);
    }

    /**
     * Reads the intent extra each time it is called, so both loadDetail and gotoPay use whatever
     * id the activity was started with.
     */
    public String getArrearId() {
        return activity.getIntent().getStringExtra("arrears_arrear_id");
    }

    /**
     * 请求缴费详情数据
     */
    public void loadDetail() {
        String arrearId = getArrearId();
        Subscription subscription = model.fetchArrearsDetail(arrearId)
                .compose(RequestTransformers.transform(true,view))
                .subscribe(new HttpSubscriber<ResBackDetail>(activity, view) {
                    @Override
                    protected void onSuccess(ResBackDetail data) {
                        // The detail is kept here for gotoPay and getDetail. A failed load leaves
                        // any earlier value in place.
                        arrearsDetail = data;
                        view.showArrearsDetail(arrearsDetail);
                        view.showLoading(true);
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        view.showLoading(false);
                    }

                });
        taskManager.add(subscription);
    }

    public ResBackDetail getDetail() {
        return arrearsDetail;
    }

    /**
     * 跳转到缴费项界面
     */
    public void gotoPay() {
        // Without a successfully loaded detail, this call has no effect.
        if (arrearsDetail != null) {
            String arrearId = getArrearId();

            Intent intent = new Intent(activity, PaySubActivity.class);
            intent.putExtra("INTENT_FROM_FLAG", 3);
            // shouldpay must parse as a number. For example, "12.50" becomes 12.5, while a null or
            // non-numeric value makes Double.parseDouble throw.
            intent.putExtra("payMoney", Double.parseDouble(arrearsDetail.shouldpay));
            intent.putExtra("arrears_order_id", arrearsDetail.orderid);
            intent.putExtra("arrears_bookrecord_id", arrearsDetail.bookrecordid);
            intent.putExtra("arrears_arrear_id", arrearId);
            intent.putExtra("arrears_address", "欠费-" + arrearsDetail.secname);
            // The payment result comes back to the hosting activity under request code 3, which
            // matches the INTENT_FROM_FLAG value.
            activity.startActivityForResult(intent, 3);
        }
    }
}
