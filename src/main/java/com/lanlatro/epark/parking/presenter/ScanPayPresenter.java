/*
 * Loads a scanned parking order and either displays it or goes straight to payment, applying a
 * selected coupon. requestScanDetail stores the reply in scanDetail. The fee, coupon and
 * free-order queries then read that stored value, and the queries that read it directly return
 * defaults while it is missing. couponManager and listener are injected through setters and are
 * dereferenced without null checks, so they must be set before a request whose reply needs them.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.mine.entity.ResCouponEntity;
import com.lanlatro.epark.mine.presenter.CouponPresenter;
import com.lanlatro.epark.parking.view.ParkingOrderContract;
import com.lanlatro.epark.parking.entity.ScanDetailEntity;
import com.lanlatro.epark.parking.ui.activity.PaySubActivity;
import com.lanlatro.epark.publics.api2.ParkingApi;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BaseSubscriber;
import com.lanlatro.epark.publics.helper.mvp.presenter.PromotionPresenter;

import java.math.BigDecimal;

import rx.Subscription;

public class ScanPayPresenter extends BasePresenter<ParkingOrderContract.ScanDetailView,ParkingApi> {
    private ScanDetailEntity scanDetail;
    private PayPresenter listener;
    private PromotionPresenter helper;
    private CouponPresenter couponManager;

    /**
     * listener receives zero-amount orders directly, bypassing the payment screen.
     */
    public void setListener(PayPresenter listener) {
        this.listener = listener;
    }

    public void setHelper(PromotionPresenter helper) {
        this.helper = helper;
    }

    public void setCouponManager(CouponPresenter couponManager) {
        this.couponManager = couponManager;
    }

    public ScanPayPresenter(Activity activity, ParkingOrderContract.ScanDetailView view, ParkingApi model) {
        super(activity, view, model);
    }

    public ScanDetailEntity getScanDetail() {
        return scanDetail;
    }

    /**
     * 请求扫一扫信息
     *
     * @param id     扫一扫订单号
     */
    public void requestScanDetail(String id, String payType, String extra,boolean showLoading) {
        Subscription subscription = getDataHelper().getFreePayOrderDetail(id, payType, extra, "1")
                .compose(RequestTransformers.transform(showLoading, view))
                .subscribe(new BaseSubscriber<ScanDetailEntity>(activity,view) {
                    @Override
                    protected void onSuccess(ScanDetailEntity data) {
                        // The reply is stored before any branching, so other payType values also
                        // update scanDetail, but they trigger no view call.
                        scanDetail = data;
                        if("".equals(payType)){
                            // An empty payType means display mode. Only orders with billstate 1 or
                            // 3 are shown as details, and anything else, including a missing
                            // order, goes to the error view.
                            if(data == null || data.orderInfo == null || ( 1 != data.orderInfo.billstate && 3 != data.orderInfo.billstate)){
                                view.showScanDetailError(data,false);
                                return;
                            }
                            view.showScanDetail(data);
                            useCouponIfEnabled();
                        }else if("1".equals(payType)){
                            //立即缴费
                            if(data == null || data.orderInfo == null){
                                view.showScanDetailError(data,false);
                                return;
                            }
                            Intent intent = new Intent(activity, PaySubActivity.class);
                            intent.putExtra("INTENT_FROM_FLAG", 6);
                            intent.putExtra("INTENT_ENTITY_FLAG", data.orderInfo);
                            // The coupon number and the amount after the coupon are written onto
                            // the order, which is also the object placed in the intent.
                            data.orderInfo.couponno = couponManager.getCouponNo();
                            data.orderInfo.shouldpayfee_coupon = couponManager.calcPayAmount(data.orderInfo.shouldpayfee);
                            intent.putExtra("INTENT_PAY_NAME_TIPS_FLAG", "停车缴费-" + data.orderInfo.secname);
                            intent.putExtra("INTENT_BACK_STATE_FLAG", true);
                            BigDecimal compare = new BigDecimal(data.orderInfo.shouldpayfee_coupon);
                            // compareTo ignores scale, so a coupon-adjusted amount of "0.00"
                            // counts as free, while "0.01" does not. A null or non-numeric amount
                            // makes the BigDecimal constructor throw.
                            boolean isFree = (compare.compareTo(new BigDecimal("0")) == 0);
                            //使用了优惠券之后支付0元，不再需要支付流程。
                            if(isFree){
                                // A free order is paid through listener with the order info, and
                                // PaySubActivity is not started.
                                listener.payOrderInfo("1",data.orderInfo);
                            }else{
                                activity.startActivityForResult(intent, 6);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        if("1".equals(payType)){
                            view.onError(e.getMsg());
                        }else{
                            // In display mode, the failure's result object replaces scanDetail,
                            // even when it is null. This means later fee queries read from the
                            // error reply.
                            scanDetail = (ScanDetailEntity) e.getResObj();
                            view.showScanDetailError(scanDetail,false);
                        }
                    }

                    @Override
                    protected void onSystemError(CommonException e) {
                        // The true flag is passed only here, which separates system errors from
                        // business failures. Those failures pass false.
                        view.showScanDetailError(null,true);
                    }
                });
        taskManager.add(subscription);
    }

    public boolean canContribute(){
        return scanDetail!=null && scanDetail.orderInfo!=null && scanDetail.orderInfo.isOrderCanContribute();
    }

    public String getPayFee(){
        // Returns "0.00" when there is no order or no fee, so callers always get a number string.
        return isPayFeeEmpty()? "0.00":scanDetail.orderInfo.shouldpayfee;
    }

    private void useCouponIfEnabled(){
        // Coupons load only when the city setting enables them. This runs only after the
        // display-mode checks, so orderInfo is non-null here.
        if(AppPrefs.getInstance().isCityHasCoupon())
            couponManager.loadCoupons(scanDetail.orderInfo.shouldpayfee);
    }

    public String getCouponId() {
        return couponManager.getDeductText();
    }

    public boolean hasCoupon(){
        return couponManager.hasUsableCoupons();
    }

    public String getCouponFee() {
        // The coupon is applied to getPayFee, so with no order loaded the calculation starts from
        // "0.00".
        return couponManager.calcPayAmount(getPayFee());
    }

    /**
     * 优惠券No
     */
    private String getCouponCode() {
        return couponManager.getCouponNo();
    }

    public void setCoupon(ResCouponEntity coupon) {
        couponManager.setSelectedCoupon(coupon);
    }

    private boolean isPayFeeEmpty(){
        // True for a missing detail, a missing order, or a null or empty shouldpayfee.
        return scanDetail==null || scanDetail.orderInfo==null || TextUtils.isEmpty(scanDetail.orderInfo.shouldpayfee);
    }

    public boolean isPaidFree(){
        // This check uses shouldpay, not shouldpayfee, and returns false when shouldpay is
        // missing.
        if(scanDetail==null || scanDetail.orderInfo==null || TextUtils.isEmpty(scanDetail.orderInfo.shouldpay)){
            return false;
        }
        BigDecimal result = new BigDecimal(scanDetail.orderInfo.shouldpay);
        // BigDecimal.compareTo returns -1, 0 or 1, so this is true for any amount of zero or less.
        // For example, "0.00" and "-1" give true, while "3.5" gives false.
        return result.compareTo(new BigDecimal("0.00")) != 1;
    }
}
