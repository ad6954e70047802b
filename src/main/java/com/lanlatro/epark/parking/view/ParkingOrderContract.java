/*
 * Callbacks a scan-detail presenter makes on its screen: the detail on success, the failed answer
 * with whether the connection worked, or that no fee is due.
 */
package com.lanlatro.epark.parking.view;

import com.lanlatro.epark.parking.entity.ScanDetailEntity;
import com.lanlatro.epark.publics.callback.DataView;

/**
 * 停车订单合同
 */

public interface ParkingOrderContract {
    interface ScanDetailView extends DataView {
        void showScanDetail(ScanDetailEntity result);

        void showScanDetailError(ScanDetailEntity result, boolean isConnectSuccess);

        void showNoFee();
    }
}
