/*
 * Fetches coupons and parking orders, and holds the coupon the user chose so a payment can be
 * priced. loadCoupons caches the list in couponList, which the two boolean checks read.
 * setSelectedCoupon stores the choice that getDeductText, calcPayAmount and getCouponNo read.
 * Before a list loads, or after a failed load, both checks return false. With no coupon selected,
 * the text and number are empty and the amount comes back unchanged.
 */
package com.lanlatro.epark.mine.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfoModel;
import com.lanlatro.epark.mine.contract.CouponContract;
import com.lanlatro.epark.mine.model.ImageUploadApi;
import com.lanlatro.epark.mine.entity.ResCouponEntity;
import com.lanlatro.epark.mine.entity.ResCouponList;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BaseSubscriber;
import com.lanlatro.epark.util.MoneyUtils;

import java.math.BigDecimal;

import rx.Subscription;

public class CouponPresenter extends BasePresenter<CouponContract.CouponView, ImageUploadApi> {

    private ResCouponList couponList;//优惠券列表数据
    /**
     * Set only through setSelectedCoupon; null means no coupon is applied.
     */
    private ResCouponEntity selectedCoupon;

    public CouponPresenter(Activity context, CouponContract.CouponView view, ImageUploadApi mode) {
        super(context, view, mode);
    }

    /**
     * 应用优惠券
     */
    public void applyCoupon(final ResCouponEntity coupon) {
        // Loads the parking order and hands it to the view together with the coupon passed in.
        // That coupon is not stored in selectedCoupon here.
        Subscription subscription = getDataHelper().getParkOrders()
                .compose(RequestTransformers.loadingTransformer(true, view))
                .subscribe(new HttpSubscriber(activity, view) {
                    @Override
                    protected void onSuccess(Object obj) {
                        handleOrder((ParkingOrderInfoModel) obj);
                    }

                    protected void handleOrder(ParkingOrderInfoModel result) {
                        view.showCouponOrder(result, coupon);
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        view.showError(e.getMsg());
                    }
                });
        taskManager.add(subscription);
    }

    /**
     * 加载优惠券列表
     */
    public void loadCoupons(final String id) {
        Subscription subscription = getDataHelper().getCouponList(id)
                .compose(RequestTransformers.loadingTransformer(true, view))
                .subscribe(new BaseSubscriber(activity, view) {
                    @Override
                    protected void onSuccess(Object obj) {
                        handleCoupons((ResCouponList) obj);
                    }

                    protected void handleCoupons(final ResCouponList result) {
                        couponList = result;
                        // The first argument is true when id is null or empty.
                        view.showCouponList(TextUtils.isEmpty(id), result);
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        // Clears the cache so both checks return false, then shows an empty list.
                        couponList = null;
                        view.showCouponList(true, new ResCouponList());
                    }
                });
        taskManager.add(subscription);
    }

    public boolean hasValidCoupons() {
        // True for any loaded list whose usablecount is zero or more. hasUsableCoupons needs at
        // least one usable coupon.
        return couponList != null && couponList.usablecount >= 0;
    }

    public boolean hasUsableCoupons() {
        return couponList != null && couponList.usablecount > 0;
    }

    /**
     * 缓存已选中优惠券
     */
    public void setSelectedCoupon(ResCouponEntity coupon) {
        this.selectedCoupon = coupon;
    }

    /**
     * 获取优惠券抵扣文本
     */
    public String getDeductText() {
        if (selectedCoupon == null) {
            return "";
        } else if (!TextUtils.isEmpty(selectedCoupon.deductname)) {
            return selectedCoupon.deductname;
        } else if (!TextUtils.isEmpty(selectedCoupon.amount)) {
            // deductname takes priority over amount. Otherwise the amount is formatted by
            // MoneyUtils, given a leading minus sign and a fixed suffix.
            return "-".concat(MoneyUtils.formatAmount(selectedCoupon.amount)) + "\u5143";
        } else {
            return "";
        }
    }

    /**
     * 根据优惠券抵扣情况,计算实际支付金额
     */
    public String calcPayAmount(String totalAmount) {
        // An empty total yields "0.00" without applying the coupon.
        if (TextUtils.isEmpty(totalAmount)) {
            totalAmount = "0.00";
        } else if (selectedCoupon != null) {
            String deductAmount = null;
            // ratioprice is preferred over amount. If both are empty, deductAmount stays null and
            // the total is returned unchanged.
            if (!TextUtils.isEmpty(selectedCoupon.ratioprice)) {
                deductAmount = selectedCoupon.ratioprice;
            } else if (!TextUtils.isEmpty(selectedCoupon.amount)) {
                deductAmount = selectedCoupon.amount;
            }
            if (deductAmount != null) {
                // Both strings must parse as BigDecimal, or a NumberFormatException is thrown.
                // Example: total "10.00" minus amount "3" gives "7.00". Minus "12" gives -2.00,
                // which is not above zero, so "0.00" is returned, as it also is for an exact zero.
                BigDecimal amountDecimal = new BigDecimal(totalAmount).subtract(new BigDecimal(deductAmount));
                if (amountDecimal.compareTo(new BigDecimal("0.00")) == 1) {
                    totalAmount = amountDecimal.toString();
                } else {
                    totalAmount = "0.00";
                }
            }
        }
        return totalAmount;
    }

    /**
     * 获取优惠券抵扣编号
     */
    public String getCouponNo() {
        // Returns an empty string, never null, when no coupon number is available.
        if (selectedCoupon == null || TextUtils.isEmpty(selectedCoupon.couponno)) {
            return "";
        }
        return selectedCoupon.couponno;
    }
}
