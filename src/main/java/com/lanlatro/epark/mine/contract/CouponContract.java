/*
 * Declares the coupon screen's view contract. One call shows a coupon list page with a flag
 * telling whether it is a refresh, and another shows parking orders together with a chosen coupon.
 */
package com.lanlatro.epark.mine.contract;

import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfoModel;
import com.lanlatro.epark.mine.entity.ResCouponEntity;
import com.lanlatro.epark.mine.entity.ResCouponList;
import com.lanlatro.epark.publics.callback.DataView;

/**
 * 优惠抵用券
 */
public interface CouponContract {

    interface CouponView extends DataView {
        /**
         * 展示优惠券列表
         */
        void showCouponList(boolean refresh, ResCouponList couponList);

        /**
         * 展示所优惠券的停车单列表
         */
        void showCouponOrder(ParkingOrderInfoModel infos, ResCouponEntity couponEntity);
    }

}
