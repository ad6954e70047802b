/*
 * Declares a view that is handed the month-card record chosen for renewal.
 */
package com.lanlatro.epark.trinity.parking.contract;

import com.lanlatro.epark.publics.callback.DataView;
import com.lanlatro.epark.trinity.parking.entity.ResMonthCardAmountInfo;

public class RenewContract {
    public interface RenewView extends DataView {
        void onRenew(ResMonthCardAmountInfo item);
    }
}
