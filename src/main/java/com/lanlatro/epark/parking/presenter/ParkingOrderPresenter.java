/*
 * Handles two order actions for the home screen: toggling the lock on a parking order, and opening
 * the right payment screen for an order after fetching the current parking status. It does not
 * extend BasePresenter; it holds the MainActivity and the HomeItemViewManager directly and creates
 * its RequestManager lazily on the first request. release clears pending requests and nulls both
 * references, so no method should be called after it. Lock requests use a signed parameter map
 * sent to systemUrl, while order lookups go through a lazily created ParkingApi.
 */
package com.lanlatro.epark.parking.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.synedex.ecarnetwork.subscriber.manager.RequestManager;
import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.synedex.ecarnetwork.http.client.NetworkClient;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.lanlatro.epark.activity.manage.home.HomeItemViewManager;
import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfo;
import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfoModel;
import com.lanlatro.epark.main.ui.activity.MainActivity;
import com.lanlatro.epark.parking.entity.PayResultInfo;
import com.lanlatro.epark.parking.ui.activity.AutonomyPayPostActivity;
import com.lanlatro.epark.parking.ui.activity.PayResultCountDownActivity;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.publics.api.ParkApiService;
import com.lanlatro.epark.publics.api2.ParkingApi;
import com.lanlatro.epark.publics.params.RequestParams;
import com.lanlatro.epark.publics.url.UrlConfig;
import com.lanlatro.epark.util.NavigationHelper;
import com.lanlatro.epark.util.ToastUtil;

import java.util.TreeMap;

import rx.Subscription;

/**
 * Describe: 订单操作
 */

public class ParkingOrderPresenter {
    private MainActivity activity;

    private HomeItemViewManager homeView;
    // 锁车状态
    private String lockFlag;
    /**
     * Created by whichever of lockOrder or openOrderPage runs first and then shared by both.
     */
    private RequestManager subscriptions;

    private ParkingApi orderInfoService;

    public ParkingOrderPresenter(MainActivity activity, HomeItemViewManager homeView) {
        this.activity = activity;
        this.homeView = homeView;
    }

    /**
     * 锁车
     */
    public void lockOrder(final String orderid, final String lock) {
        if (subscriptions == null) {
            subscriptions = new RequestManager();
        }
        // A lock value of "1" sends "2"; any other value, including null, sends "1".
        lockFlag = isLocked(lock) ? "2" : "1";

        TreeMap<String, String> params = RequestParams.getStdVersionParams();

        params.put("method", "lockOrder");
        params.put("orderid", orderid);
        params.put("lock", lockFlag);

        // Signing happens after method, orderid and lock are put, so the signed map covers all
        // three.
        params = RequestParams.signParams(params);

        Subscription subscription = NetworkClient.getInstance().create(ParkApiService.class, UrlConfig.systemUrl).fetchBaseCheck(params)
                .compose(RequestTransformers.<ResBase>transform(true, activity))
                .subscribe(new HttpSubscriber<ResBase>(activity, activity) {
                    // There is no onFailure override here, so lock failures get only the default
                    // HttpSubscriber handling.
                    @Override
                    protected void onSuccess(ResBase obj) {
                        onLockResult(obj);
                    }

                    protected void onLockResult(ResBase response) {
                        // This local shadows the field and is computed from the original lock
                        // argument. "1" gives "0", and anything else gives "1".
                        final String lockFlag = oppositeLockFlag(lock);
                        ToastUtil.show(activity, response.msg);
                        homeView.updateLock(false, lockFlag);
                    }
                });

        subscriptions.add(subscription);

    }

    private boolean isLocked(String lockFlag) {
        return "1".equals(lockFlag);
    }

    private String oppositeLockFlag(String lockFlag) {
        return isLocked(lockFlag) ? "0" : "1";
    }

    /**
     * Cancels the requests in flight and drops the activity and view references.
     */
    public void release() {
        if (subscriptions != null) {
            subscriptions.clear();
        }
        activity = null;
        homeView = null;
    }

    public void openOrderPage(final ParkingOrderInfo orderInfo) {

        // Without a user key the method returns silently, and no request or screen change happens.
        if (!AppPrefs.getInstance().hasUKey()) {
            return;
        }

        // Creating the RequestManager only when it is still null keeps one created by lockOrder in
        // use.
        if (orderInfoService == null) {
            orderInfoService = new ParkingApi();
            if (subscriptions == null) {
                subscriptions = new RequestManager();
            }
        }

        Subscription subscription = orderInfoService.getParkStatus()
                .compose(RequestTransformers.<ParkingOrderInfoModel>transform(true, activity))
                .subscribe(new HttpSubscriber<ParkingOrderInfoModel>(activity, activity) {

                    @Override
                    protected void onSuccess(ParkingOrderInfoModel obj) {
                        onOrderInfoReceived(obj);
                    }

                    @Override
                    protected void onFailure(CommonException exception) {
                        // A business failure posts a park refresh event before showing the error,
                        // while onRequestError only shows the error.
                        NavigationHelper.postParkRefreshEvent();
                        activity.showError(exception.getMsg());
                    }

                    @Override
                    protected void onRequestError(CommonException exception) {
                        activity.showError(exception.getMsg());
                    }

                    protected void onOrderInfoReceived(ParkingOrderInfoModel response) {
                        // A null result here makes jumpToPayPage open the completed-order tip
                        // instead of a payment screen.
                        ParkingOrderInfo currentOrder = findOrder(response, orderInfo);
                        jumpToPayPage(currentOrder);
                    }

                });

        subscriptions.add(subscription);
    }

    private ParkingOrderInfo findOrder(ParkingOrderInfoModel response, ParkingOrderInfo orderInfo) {

        // A null response, a null list or an empty list gives null. Otherwise the first entry
        // whose orderid equals the requested one is returned, and orderInfo.orderid must be
        // non-null.
        if (response == null || response.parkdata == null || response.parkdata.isEmpty()) {
            return null;
        }
        for (ParkingOrderInfo parkingOrderInfo : response.parkdata) {
            if (orderInfo.orderid.equals(parkingOrderInfo.orderid)) {
                return parkingOrderInfo;
            }
        }

        return null;
    }

    /**
     * 根据订单状态跳转
     */
    private void jumpToPayPage(ParkingOrderInfo data) {

        // A missing order or empty orderid is treated as already finished, so the payment page
        // opens with a completed-order tip.
        if (data == null || TextUtils.isEmpty(data.orderid)) {
            showTip("您的订单已完成");
            return;
        }
        Intent payIntent = new Intent();
        // The detail check comes first. If neither isToContributeDetail nor
        // isToContributeCountDown holds, no screen is opened.
        if (data.isToContributeDetail()) {
            payIntent.setClass(activity, AutonomyPayPostActivity.class);
            payIntent.putExtra("orderid", data.orderid);
            payIntent.putExtra("timeinfo", data);
            activity.startActivity(payIntent);
        } else if (data.isToContributeCountDown()) {
            payIntent.setClass(activity, PayResultCountDownActivity.class);
            // The countdown screen gets freepaymessage with the flag true, and the countdown is
            // copied only when the order has one.
            PayResultInfo payResultInfo = new PayResultInfo(data.freepaymessage, true);
            if (data != null && data.countdown != null) {
                payResultInfo.setCountdown(data.countdown);
            }
            payIntent.putExtra("PayResultInfo", payResultInfo);
            activity.startActivity(payIntent);
        }
    }

    /**
     * 打开缴费页并显示提示信息
     */
    public void showTip(String msgTips) {
        Bundle bundle = new Bundle();
        // The tip goes under the "msgtips" key, so the payment page opens with a message instead
        // of an order.
        bundle.putSerializable("msgtips", msgTips);
        NavigationHelper.launchActivityWithExtras(activity, AutonomyPayPostActivity.class, bundle);
    }

}
