/*
 * Declares the view callbacks for a payment-result page: an empty state, a recharge description
 * text, and the pay result with its subtype.
 */
package com.lanlatro.epark.parking.view;

import com.lanlatro.epark.publics.callback.DataView;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;

/**
 * 一分停车支付结果发送mvp 合同
 */
public interface PromotionPayContract {
    interface View2 extends DataView {

        void showEmpty();

        void showRechargeDescription(String message);

        void showPayResult(ResPromotionEntity data, String subType);
    }
}
