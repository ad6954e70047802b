/*
 * Declares the plate management view: loading state, the plate list, an empty state, and the
 * outcome of deleting a plate at a position.
 */
package com.lanlatro.epark.parking.view;

import com.lanlatro.epark.http.mode.ResCarPlate;
import com.lanlatro.epark.publics.callback.DataView;

import java.util.List;

/**
 * 车牌管理页合同
 */

public interface CarPlateContract {
    interface View2 extends DataView {
        void showLoading(boolean durty);

        void showCarPlates(List<ResCarPlate> carPlates);

        void showEmpty();

        void showCarPlateDeleted(int pos, boolean isSucc);
    }
}
