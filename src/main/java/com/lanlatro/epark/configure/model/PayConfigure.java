/*
 * Payment-method configuration. The inherited list gives the methods, and separate default flags
 * and force switches apply to paying and to recharging.
 */
package com.lanlatro.epark.configure.model;

/**
 * 支付方式配置：list 为支付方式，default 为默认选中的 flag
 */
public class PayConfigure extends ItemListConfigure {
    /**
     * Flag of the method preselected for payment; defaultRecharge plays the same role for
     * recharge.
     */
    private String defaultPay;
    private String defaultRecharge;
    /**
     * Both force switches are false unless set.
     */
    private boolean forceDefaultPay;
    private boolean forceDefaultRecharge;

    public String getDefaultPay() {
        return defaultPay;
    }

    public void setDefaultPay(String defaultPay) {
        this.defaultPay = defaultPay;
    }

    public String getDefaultRecharge() {
        return defaultRecharge;
    }

    public void setDefaultRecharge(String defaultRecharge) {
        this.defaultRecharge = defaultRecharge;
    }

    public boolean isForceDefaultPay() {
        return forceDefaultPay;
    }

    public void setForceDefaultPay(boolean forceDefaultPay) {
        this.forceDefaultPay = forceDefaultPay;
    }

    public boolean isForceDefaultRecharge() {
        return forceDefaultRecharge;
    }

    public void setForceDefaultRecharge(boolean forceDefaultRecharge) {
        this.forceDefaultRecharge = forceDefaultRecharge;
    }
}
