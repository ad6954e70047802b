/*
 * Declares the mine screen view contract, adding no methods beyond DataView.
 */
package com.lanlatro.epark.mine.contract;

import com.lanlatro.epark.publics.callback.DataView;

public interface MineContract {
    interface MineContractView extends DataView {
    }
}
