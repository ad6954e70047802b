/*
 * Declares the view callbacks for charging-pile orders. One shows an order and the other shows a
 * status by charge id, each with a boolean remove flag passed to the view.
 */
package com.lanlatro.epark.trinity.home.contract;

import com.lanlatro.epark.http.mode.trinity.ChargingOrderInfo;
import com.lanlatro.epark.publics.callback.DataView;

public interface ChargingContract {

    interface ChargingOrderView extends DataView {

        /**
         * 显示充电桩订单
         */
        void showChargingOrder(ChargingOrderInfo info, boolean remove);

        /**
         * 显示充电桩订单状态
         */
        void showChargingStatus(String chargeid, boolean remove);
    }
}
