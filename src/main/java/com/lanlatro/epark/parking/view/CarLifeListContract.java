package com.lanlatro.epark.parking.view;

import com.lanlatro.epark.parking.entity.ResCarLifeListInfo;
import com.lanlatro.epark.publics.callback.DataView;

/**
 * 车生活商户列表合同
 */

public interface CarLifeListContract {
    /**
     * Merchant type list screen; showErrorToast receives the failure message.
     */
    interface View2 extends DataView {

        void showErrorToast(String msg);

        void showList(ResCarLifeListInfo list);
    }
}
