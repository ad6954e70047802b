package com.lanlatro.epark.parking.entity;

import com.synedex.ecarnetwork.bean.ResBase;

/**
 * 支付结果，放在 Intent 的 "PayResultInfo" 中传给结果页
 */
public class PayResultInfo extends ResBase {

    private static final long serialVersionUID = 1L;

    /**
     * Text shown on the result page.
     */
    public String payTips;// 支付提示
    public boolean payState;// 是否支付成功
    /**
     * Seconds the result page counts down; kept when the order gives none.
     */
    public long countdown = 5;

    public PayResultInfo(String payTips, boolean payState) {
        this.payTips = payTips;
        this.payState = payState;
    }

    public void setCountdown(Long countdown) {
        // A null countdown keeps the current value.
        if (countdown != null) {
            this.countdown = countdown;
        }
    }
}
