/*
 * Loads the user's parking orders for display. loadOrders clears the task manager, requests the
 * orders with an optional loading indicator and records whether any came back. When the
 * order-time-update setting is on and at least one order is prepaid, it starts UpdateService with
 * the full order list. The list and the hasOrders flag then go to the view. refresh is loadOrders
 * without the loading indicator.
 */
package com.lanlatro.epark.trinity.home.presenter;

import android.app.Activity;
import android.content.Intent;

import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfo;
import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfoModel;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.prefs.AppSettings;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.service.UpdateService;
import com.lanlatro.epark.trinity.home.contract.ParkingOrderContract.ParkingOrderView;
import com.lanlatro.epark.trinity.home.request.PlaceholderRequest;

import java.io.Serializable;
import java.util.List;

import rx.Subscription;

public class ParkingOrderPresenter extends BasePresenter<ParkingOrderView, PlaceholderRequest> {

    // 是否有订单
    private boolean hasOrders;

    public ParkingOrderPresenter(Activity activity, ParkingOrderView view, PlaceholderRequest model) {
        super(activity, view, model);
    }

    public boolean hasOrders() {
        return hasOrders;
    }

    private boolean isLoggedIn() {
        return AppPrefs.getInstance().hasUKey();
    }

    public void refresh() {
        loadOrders(false);
    }

    /**
     * @param needsLoading 是否需要显示loading
     */
    @SuppressWarnings("all")
    public void loadOrders(boolean needsLoading) {
        // taskManager is cleared before the new subscription is added, so it tracks only this
        // load.
        taskManager.clear();
        Subscription subscription = getDataHelper().getParkOrders()
                .onBackpressureLatest()
                .compose(RequestTransformers.applySchedulers(needsLoading, view))
                .subscribe(new HttpSubscriber(activity, view) {
                    @Override
                    protected void onSuccess(Object res) {
                        handleOrders((ParkingOrderInfoModel) res);
                    }

                    protected void handleOrders(ParkingOrderInfoModel res) {
                        List<ParkingOrderInfo> orderInfos = res.parkdata;
                        // A null or empty parkdata list counts as no orders.
                        hasOrders = orderInfos != null && !orderInfos.isEmpty();
                        // One prepaid order is enough to start the service, and the loop stops at
                        // the first one found.
                        if (hasOrders && AppSettings.isOrderTimeUpdateEnabled(activity)) {
                            boolean hasPreOrder = false;
                            for (ParkingOrderInfo orderInfo : orderInfos) {
                                if (orderInfo.isPrePaid()) {
                                    hasPreOrder = true;
                                    break;
                                }
                            }
                            if (hasPreOrder) {
                                Intent intent = new Intent(activity, UpdateService.class);
                                intent.putExtra("service", 1);
                                // The whole order list is passed, not only the prepaid entries, as
                                // a Serializable extra.
                                intent.putExtra("timeInfos", (Serializable) orderInfos);
                                activity.startService(intent);
                            }
                        }
                        view.showParkingOrders(orderInfos, hasOrders);
                    }

                    @Override
                    protected void onFailure(CommonException ex) {
                        view.onError(ex.getMsg());
                    }

                    // This override has an empty body, so errors routed to onError here produce no
                    // view update, unlike onFailure.
                    @Override
                    protected void onError(CommonException ex) {
                    }
                });
        taskManager.add(subscription);
    }

}
