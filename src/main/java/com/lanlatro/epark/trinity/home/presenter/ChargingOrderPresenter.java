/*
 * Fetches the user's current charging order for display and reports the outcome of ending a
 * charge. loadChargingOrder closes the activity when the reply says no charge is running, because
 * the screen has no empty layout; otherwise it hands the order to the view. checkPayStatus sends
 * the end-charging request for an order number and shows its status as either success or failure.
 * Both subscriptions are tracked in taskManager.
 */
package com.lanlatro.epark.trinity.home.presenter;

import android.app.Activity;

import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.lanlatro.epark.http.mode.trinity.ChargingOrderInfo;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.trinity.home.contract.ChargingContract;
import com.lanlatro.epark.trinity.home.request.ReservedRequest;

import rx.Subscription;

/**
 * 功能: 充电订单管理
 */

public class ChargingOrderPresenter extends BasePresenter<ChargingContract.ChargingOrderView, ReservedRequest> {

    /**
     * Stays false until the first successful order reply and never goes back to false.
     */
    private boolean orderLoaded;

    public boolean isOrderLoaded() {
        return orderLoaded;
    }

    public ChargingOrderPresenter(Activity activity, ChargingContract.ChargingOrderView chargingOrderView, ReservedRequest reservedRequest) {
        super(activity, chargingOrderView, reservedRequest);
    }

    /**
     * Clears taskManager first, so repeated loads do not stack requests. No loading indicator is
     * shown, and onOtherError is overridden empty, so those errors are silently dropped.
     */
    public void loadChargingOrder() {
        taskManager.clear();
        Subscription subscribe = getDataHelper().getChargingOrders()
                .onBackpressureLatest()
                .compose(RequestTransformers.applySchedulers(false, view))
                .subscribe(new HttpSubscriber<ChargingOrderInfo>(activity, view) {

                    @Override
                    protected void onSuccess(ChargingOrderInfo chargingOrderInfo) {
                        if (chargingOrderInfo.isNotCharging()) {
                            //本页面没有没有没有充电记录空布局,没有充电记录直接关闭页面
                            activity.finish();
                        } else {
                            view.showChargingOrder(chargingOrderInfo, chargingOrderInfo != null);
                        }
                        // Set even in the branch where the activity is finishing.
                        orderLoaded=true;
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        view.onError(e.getMsg());
                    }

                    @Override
                    protected void onOtherError(CommonException e) {

                    }
                });
        taskManager.add(subscribe);
    }

    /**
     * Calls endCharging with sn. Status 1 or 4 shows the server message as success, and any other
     * status shows it as failure. For example, status 2 leads to showChargingStatus(msg, false).
     */
    public void checkPayStatus(String sn) {
        Subscription subscription = getDataHelper().endCharging(sn)
                .compose(RequestTransformers.applySchedulers(true, view))
                .subscribe(
                        new HttpSubscriber<ResBase>(activity, view) {

                            @Override
                            protected void onSuccess(ResBase resBase) {
                                if (resBase.status == 1 || resBase.status == 4) {
                                    view.showChargingStatus(resBase.msg, true);
                                } else {
                                    view.showChargingStatus(resBase.msg, false);
                                }
                            }

                            @Override
                            protected void onFailure(CommonException e) {
                                view.onError(e.getMsg());
                            }

                            @Override
                            protected void onOtherError(CommonException e) {

                            }
                        });
        taskManager.add(subscription);
    }


}
