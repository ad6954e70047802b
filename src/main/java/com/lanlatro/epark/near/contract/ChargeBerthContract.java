/*
 * Declares the single view callback that receives charging-berth data, on top of the shared
 * DataView.
 */
package com.lanlatro.epark.near.contract;

import com.lanlatro.epark.http.mode.trinity.ChargeBerthData;
import com.lanlatro.epark.publics.callback.DataView;

public interface ChargeBerthContract {
    interface ChargeBerthView extends DataView {
        void showChargeBerth(ChargeBerthData data);
    }
}
