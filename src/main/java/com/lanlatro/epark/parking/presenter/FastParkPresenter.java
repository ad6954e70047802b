/*
 * Routes the user from a plate or code entry screen to the scan-pay detail, fast-park or
 * charging-pile screen. Every route finishes the current activity after launching the next one.
 * requestChargeInfo looks up charging-pile data for a plate and opens its detail on success. On an
 * error it shows a message, and after completion it asks the view to show a retry.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.lanlatro.epark.parking.view.RefreshContract;
import com.lanlatro.epark.parking.ui.activity.FastParkActivity;
import com.lanlatro.epark.parking.ui.activity.ScanParkDetailActivity;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.callback.BaseView;
import com.lanlatro.epark.trinity.entity.ResChargePileInfo;
import com.lanlatro.epark.trinity.home.presenter.ChargePileDetailPresenter;
import com.lanlatro.epark.util.NavigationHelper;

import rx.Subscription;

public class FastParkPresenter extends BasePresenter<RefreshContract.View2,BaseView> {

    public FastParkPresenter(Activity activity, RefreshContract.View2 view, BaseView model) {
        super(activity, view, model);
    }

    /**
     * 跳转到扫码支付详情界面
     */
    public void toScanPark(String orderId) {
        Bundle extras = new Bundle();
        extras.putString("orderid", orderId);
        extras.putString("INTENT_TITLE", "扫码支付");
        extras.putInt("INTENT_FROM_FLAG", 4);
        NavigationHelper.launchActivityWithExtras(activity, ScanParkDetailActivity.class, extras);
        // The current activity is closed, so the user cannot go back to it from the detail screen.
        activity.finish();
    }
    /**
     * 跳转到快速停车界面
     */
    public void toFastPark(String input) {
        // input must be non-null. It is upper-cased with the default locale, and the plate field
        // on the next screen is disabled.
        FastParkActivity.initHelper()
                .carPlate(input.toUpperCase())
                .enabled(false)
                .start(activity);
        activity.finish();
    }
    /**
     * 跳转到充电桩界面
     */
    public void toChargePile(ResChargePileInfo data) {
        ChargePileDetailPresenter.openDetail(activity, data);
        activity.finish();
    }

    public void requestChargeInfo(String plateCode) {
        // onBackpressureLatest keeps only the newest item if items arrive faster than they are
        // handled, and it is applied before the request transformer.
        Subscription subscription=getDataHelper().getChargePileInfo(plateCode, "1")
                .onBackpressureLatest()
                .compose(RequestTransformers.transform(false,view))
                .subscribe(new HttpSubscriber<ResChargePileInfo>(activity,view) {
                    @Override
                    protected void onSuccess(ResChargePileInfo resObj) {
                        // A reply without data counts as an error, so only a populated reply
                        // leaves this screen.
                        if (resObj.data != null) {
                            toChargePile(resObj.data);
                        } else {
                            view.onError("获取信息异常");
                        }
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        view.onError(e.getMsg());
                    }

                    // Overridden with an empty body, so system errors show no message from this
                    // presenter.
                    @Override
                    protected void onSystemError(CommonException e) {
                    }

                    @Override
                    public void onCompleted() {
                        // showRetry runs whenever the stream completes, including after a success
                        // that has already opened the charging-pile detail.
                        super.onCompleted();
                        view.showRetry();
                    }

                });
                taskManager.add(subscription);
    }

}
