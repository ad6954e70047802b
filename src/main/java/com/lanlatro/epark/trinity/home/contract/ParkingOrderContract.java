/*
 * Declares the view callback that receives the current on-street parking orders, with a flag
 * telling whether this is a refresh.
 */
package com.lanlatro.epark.trinity.home.contract;

import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfo;
import com.lanlatro.epark.publics.callback.DataView;

import java.util.List;

public interface ParkingOrderContract {

    interface ParkingOrderView extends DataView {

        /**
         * 在场停车订单
         */
        void showParkingOrders(List<ParkingOrderInfo> list, boolean isRefresh);
    }
}
