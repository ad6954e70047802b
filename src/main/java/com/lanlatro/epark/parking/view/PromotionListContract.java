/*
 * Declares the promotion list view callbacks: an empty state, pausing the recharge button, a
 * recharge tip, a promotion result with its subtype, and a parameter list.
 */
package com.lanlatro.epark.parking.view;

import com.lanlatro.epark.publics.bean.ResParameterInfo;
import com.lanlatro.epark.publics.callback.DataView;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;

import java.util.List;

/**
 * 优惠活动页列表合同
 */

public interface PromotionListContract {
    /**
     * Promotion list screen; showEmpty, pauseRechargeButton and showRechargeTip are separate outcomes.
     */
    interface View2 extends DataView {

        void showEmpty();

        void pauseRechargeButton();

        void showRechargeTip(String message);

        /**
         * The entity and its subType string arrive together in a single call.
         */
        void showPromotionResult(ResPromotionEntity entity, String subType);

        void showParameters(List<ResParameterInfo> params);
    }
}
