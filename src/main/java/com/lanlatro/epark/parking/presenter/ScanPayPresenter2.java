/*
 * Loads a scanned parking order and routes it by the fromFlag it was given. With an empty flag,
 * the view shows the detail for bill states 1 and 3 and a failed state otherwise. With "1", it
 * opens the payment sub-screen, or pays at once through the PayPresenter when a state-1 order owes
 * zero. The loaded detail is kept in scanDetail, which close, verifyCarPlate and unbindCarPlate
 * read afterwards. The plate methods therefore need a successful load that includes orderInfo
 * first.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.lanlatro.epark.http.mode.MultiPayInfo;
import com.lanlatro.epark.publics.api2.ParkingApi;
import com.lanlatro.epark.parking.entity.ResCarVeri;
import com.lanlatro.epark.parking.entity.ScanDetailEntity;
import com.lanlatro.epark.parking.ui.activity.PayActivity;
import com.lanlatro.epark.parking.ui.activity.PaySubActivity;
import com.lanlatro.epark.parking.ui.activity.VeriCarPlateActivity;
import com.lanlatro.epark.parking.view.ScanDetailContract;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BaseSubscriber;
import com.lanlatro.epark.util.NavigationHelper;

import java.math.BigDecimal;

import rx.Subscription;

public class ScanPayPresenter2 extends BasePresenter<ScanDetailContract.View2, ParkingApi> {
    /**
     * The fromFlag value that sends the user on to payment.
     */
    public static final String DEFAULT_FROM_FLAG = "1";

    /**
     * The fromFlag value that only displays the loaded detail.
     */
    public static final String EMPTY_FLAG = "";
    private ScanDetailEntity scanDetail;
    /**
     * Must be set with setPayCallback before a free order arrives on the "1" path, where
     * payWithFullParams is called on it.
     */
    private PayPresenter payCallback;

    public ScanPayPresenter2(Activity activity, ScanDetailContract.View2 view, ParkingApi model) {
        super(activity, view, model);
    }

    public void setPayCallback(PayPresenter callback) {
        this.payCallback = callback;
    }

    public void loadScanDetail(final String orderId, final String fromFlag, final String lotId) {
        Subscription subscription = getDataHelper().getPayOrderDetail(orderId, fromFlag, lotId, null).compose(RequestTransformers.<ScanDetailEntity>applyScheduler(true, view))
                .subscribe(new BaseSubscriber<ScanDetailEntity>(activity, view) {
                    @Override
                    protected void onSuccess(ScanDetailEntity orderDetail) {
                        handleDetail(orderDetail);
                    }

                    protected void handleDetail(ScanDetailEntity orderDetail) {
                        // Stored before branching, so even a rejected detail stays available to
                        // close and getScanDetail.
                        scanDetail = orderDetail;
                        // Any fromFlag other than "" and "1" stores the detail and shows nothing.
                        if (EMPTY_FLAG.equals(fromFlag)) {
                            if (orderDetail == null || orderDetail.orderInfo == null || (1 != orderDetail.orderInfo.billstate && 3 != orderDetail.orderInfo.billstate)) {
                                view.showScanDetailState(orderDetail, false);
                            } else {
                                view.showScanDetail(orderDetail);
                            }
                        } else if (DEFAULT_FROM_FLAG.equals(fromFlag)) {
                            if (orderDetail == null || orderDetail.orderInfo == null) {
                                view.showScanDetailState(orderDetail, false);
                                return;
                            }
                            // This int local shadows the String parameter. From here on it holds
                            // the current activity's INTENT_FROM_FLAG extra, default 4, and is
                            // used for the pay type code and as the request code.
                            int fromFlag = activity.getIntent().getIntExtra("INTENT_FROM_FLAG", 4);
                            Intent intent = new Intent(activity, PaySubActivity.class);
                            intent.putExtra("INTENT_FROM_FLAG", fromFlag);
                            // orderInfo is dereferenced here and on the title line. A null entity
                            // or null orderInfo on this branch is shown as a state above.
                            intent.putExtra("INTENT_ENTITY_FLAG", orderDetail.orderInfo);
                            String fromTitle = activity.getIntent().getStringExtra("INTENT_TITLE");
                            // With no INTENT_TITLE extra a default title is used. For example, a
                            // title of "Parking" and a secname of "B2" give "Parking-B2".
                            fromTitle = (TextUtils.isEmpty(fromTitle) ? "\u626b\u7801\u652f\u4ed8" : fromTitle) + "-" + orderDetail.orderInfo.secname;
                            intent.putExtra("INTENT_PAY_NAME_TIPS_FLAG", fromTitle);
                            if(orderDetail.orderInfo != null && 1 == orderDetail.orderInfo.billstate){

                                // State 1 passes true and state 3 passes false; any other state
                                // leaves this extra unset.
                                intent.putExtra("INTENT_BACK_STATE_FLAG",true);

                                // 二维码免费
                                BigDecimal shouldpay = new BigDecimal(orderDetail.orderInfo.shouldpay);

                                // compareTo ignores scale, so "0.00" counts as zero here, which
                                // equals would not do. Such an order is paid directly, and the
                                // sub-screen is never started.
                                if (shouldpay.compareTo(new BigDecimal("0")) == 0) {
                                    String subAcctCode = PayActivity.getPayTypeCode(fromFlag);
                                    payCallback.payWithFullParams(orderDetail.orderInfo.orderid, orderDetail.orderInfo.comid, orderDetail.orderInfo.berthcode, subAcctCode, orderDetail.orderInfo.mebid, "3", PayActivity.getPayTypeCode(fromFlag),orderDetail.orderInfo.carplate, orderDetail.orderInfo.applyduration, orderDetail.orderInfo.shouldpay, new MultiPayInfo("TYPE_OWN"));
                                    return;
                                }


                            }else  if(orderDetail.orderInfo != null && 3 == orderDetail.orderInfo.billstate){
                                intent.putExtra("INTENT_BACK_STATE_FLAG",false);
                            }

                            // The request code is the int fromFlag read from the intent, so the
                            // result comes back under that code.
                            activity.startActivityForResult(intent, fromFlag);
                        }


                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        // A server failure may still carry a detail body. It is kept in scanDetail
                        // and shown as a non-network failed state.
                        scanDetail = (ScanDetailEntity) e.getResObj();
                        view.showScanDetailState(scanDetail,false);
                    }

                    @Override
                    protected void onNetworkError(CommonException e) {
                        // Passing true marks the state as a network problem, with no detail to
                        // show.
                        view.showScanDetailState(null,true);
                    }
                });
        taskManager.add(subscription);
    }

    /**
     * Every path finishes the activity, whether the detail is missing, in bill state 2, or
     * neither.
     */
    public void close() {
        if (scanDetail == null) {
            activity.finish();
            return;
        }

        if (scanDetail.orderInfo != null && 2 == (scanDetail.orderInfo.billstate)) {
            activity.finish();
            return;
        }

        activity.finish();

    }


    public ScanDetailEntity getScanDetail() {
        return scanDetail;
    }

    public void verifyCarPlate() {
        // Checks the plate of the loaded order, so scanDetail and its orderInfo must be present.
        Subscription subscription = getDataHelper().checkCarnumVerified(scanDetail.orderInfo.carplate)
                .compose(RequestTransformers.<ResCarVeri>applyScheduler(true, view))
                .subscribe(new HttpSubscriber<ResCarVeri>(activity, view) {
                    @Override
                    protected void onSuccess(ResCarVeri resObj) {
                        handleVeri(resObj);
                    }

                    protected void handleVeri(ResCarVeri resObj) {
                        // If isveri is 1 but data is null, nothing happens. Any isveri value other
                        // than 1 unbinds the plate instead.
                        if (resObj.isveri == 1) {
                            if (null != resObj.data) {
                                // open the plate verification screen
                                resObj.platenum = scanDetail.orderInfo.carplate;
                                resObj.isEnergyCar = false;
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("INTENT_FLAG_VER_DATA", resObj);
                                // Request code 6 identifies the verification result to the
                                // activity's result handler.
                                NavigationHelper.launchActivityForResultWithExtras(activity, VeriCarPlateActivity.class, bundle, 6);
                            }
                        } else {
                            unbindCarPlate();
                        }
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        view.showError(e.getMsg());
                    }
                });
        taskManager.add(subscription);
    }

    public void unbindCarPlate() {

        // Sends the same binding call used for saving a plate, but with energy and valid both
        // false and an empty VIN and plate colour. On success it only asks the view to show its
        // empty state.
        Subscription subscription = getDataHelper().bindCarnum(scanDetail.orderInfo.carplate, false, false, "", "")
                .compose(RequestTransformers.<ResBase>applyScheduler(true, view))
                .subscribe(new HttpSubscriber<ResBase>(activity, view) {
                    @Override
                    protected void onSuccess(ResBase resObj) {
                        handleResult(resObj);
                    }

                    protected void handleResult(ResBase resObj) {
                        view.showEmpty();
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        view.showError(e.getMsg());
                    }
                });
        taskManager.add(subscription);
    }
}
