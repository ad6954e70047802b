/*
 * Declares one view callback that receives the coupon list and an isSelect flag.
 */
package com.lanlatro.epark.parking.view;

import com.lanlatro.epark.mine.entity.ResCouponList;
import com.lanlatro.epark.publics.callback.DataView;

/**
 * 我的优惠券合同
 */

public interface CouponContract {
    interface View2 extends DataView {

        void showCoupons(boolean isSelect, ResCouponList coupons);
    }
}
