package com.lanlatro.epark.parking.view;

import com.lanlatro.epark.parking.entity.ResCarLifeDetailtInfo;
import com.lanlatro.epark.publics.callback.DataView;

/**
 * 车生活商户详情接口合同
 */

public interface CarLifeDetailContract {
    /**
     * Merchant detail screen; showErrorToast carries a message string for the failure.
     */
    interface View2 extends DataView {

        void showErrorToast(String msg);

        void showDetail(ResCarLifeDetailtInfo detail);
    }
}
