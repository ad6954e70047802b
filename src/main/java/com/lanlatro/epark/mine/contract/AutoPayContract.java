/*
 * Declares the view callback the auto-pay screen implements to display a ResAutoPay result.
 */
package com.lanlatro.epark.mine.contract;

import com.lanlatro.epark.mine.entity.ResAutoPay;
import com.lanlatro.epark.publics.callback.DataView;

public interface AutoPayContract {
    interface AutoPayView extends DataView {

        void showAutoPay(ResAutoPay resAutoPay);
    }
}
