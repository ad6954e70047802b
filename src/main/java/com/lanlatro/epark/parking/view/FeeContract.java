/*
 * Declares one view callback that receives a fee amount as a Double.
 */
package com.lanlatro.epark.parking.view;

import com.lanlatro.epark.publics.callback.DataView;

/**
 * 停车费合同
 */

public interface FeeContract {
    interface View2 extends DataView {

        void showFee(Double amount);
    }
}
