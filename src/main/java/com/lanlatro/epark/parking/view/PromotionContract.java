/*
 * Declares one view callback that receives a ResPromotionEntity for display.
 */
package com.lanlatro.epark.parking.view;

import com.lanlatro.epark.publics.callback.DataView;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;

/**
 * 降额合同
 */

public interface PromotionContract {
    interface View2 extends DataView {

        void showPromotion(ResPromotionEntity data);
    }
}
