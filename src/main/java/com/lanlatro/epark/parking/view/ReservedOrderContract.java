/*
 * Declares the same single callback as the reserved detail contract, taking ResReservedDetailInfo.
 */
package com.lanlatro.epark.parking.view;

import com.lanlatro.epark.parking.entity.ResReservedDetailInfo;
import com.lanlatro.epark.publics.callback.DataView;

/**
 * 预约-支付结果页面合同
 */

public interface ReservedOrderContract {
    interface View2 extends DataView {

        void showReservedDetail(ResReservedDetailInfo detailInfo);
    }
}
