/*
 * Declares the view callback that receives whether automatic payment is enabled, on top of the
 * common DataView callbacks.
 */
package com.lanlatro.epark.trinity.home.contract;

import com.lanlatro.epark.publics.callback.DataView;

public interface AutoPayContract {

    interface ChargePileView extends DataView {

        /**
         * 是否自动缴费
         */
        void showAutoPay(boolean autoPayEnable);
    }
}
