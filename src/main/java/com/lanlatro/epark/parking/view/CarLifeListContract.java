package com.lanlatro.epark.parking.view;

import com.lanlatro.epark.parking.entity.ResCarLifeListInfo;
import com.lanlatro.epark.publics.callback.DataView;

/**
 * 车生活商户列表合同
 */

public interface CarLifeListContract {
    /**
     * Merchant type list screen; showError3 receives the failure message.
     */
    interface View2 extends DataView {

        void showError3(String msg);

        void showList(ResCarLifeListInfo list);
    }
}
