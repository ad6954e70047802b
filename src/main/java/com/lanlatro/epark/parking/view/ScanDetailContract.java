/*
 * Declares the scan detail view: an empty state, the scanned detail, and the detail together with
 * a success flag.
 */
package com.lanlatro.epark.parking.view;

import com.lanlatro.epark.parking.entity.ScanDetailEntity;
import com.lanlatro.epark.publics.callback.DataView;

/**
 * 扫描URL详情
 */

public interface ScanDetailContract {
    interface View2 extends DataView {

        void showEmpty();

        void showScanDetail(ScanDetailEntity scanDetailEntity);

        void showScanDetailState(ScanDetailEntity scanDetailEntity, boolean isSucc);
    }
}
