/*
 * Declares the view callback that shows a discount by type, with a flag telling whether it is for
 * a parking lot.
 */
package com.lanlatro.epark.trinity.home.contract;

import com.lanlatro.epark.publics.callback.DataView;

public interface DiscountContract {

    interface ChargingStatusView extends DataView {

        /**
         * 优惠信息
         *
         * @param type 优惠类型
         */
        void showDiscount(String type, boolean isParkinglot);
    }
}
