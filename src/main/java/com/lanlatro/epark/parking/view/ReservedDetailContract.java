/*
 * Declares one view callback that receives a reservation's ResReservedDetailInfo for display.
 */
package com.lanlatro.epark.parking.view;

import com.lanlatro.epark.parking.entity.ResReservedDetailInfo;
import com.lanlatro.epark.publics.callback.DataView;

/**
 * 预约详情页合同
 */

public interface ReservedDetailContract {
    interface View2 extends DataView {

        void showReservedDetail(ResReservedDetailInfo detailInfo);
    }
}
