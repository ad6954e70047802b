/*
 * Maps a payment option key to the string codes kept in paytype, channel and sub_type. The
 * constructor records the key in select_type and fills the codes through a switch. An unrecognized
 * key clears select_type, so isUsable reports false. The payment scene in casetype does not depend
 * on the key; it starts at 1 and changes only through setPaySceneType.
 */
package com.lanlatro.epark.http.mode;

/**
 * Description: 支付方式参数信息
 */

public class MultiPayInfo {

    public static final String TYPE_OWN = "";
    public static final String TYPE_CASH = "TYPE_CASH";
    public static final String TYPE_RC = "TYPE_RC";
    public static final String TYPE_WX = "ITEM_PAY_WECHAT";
    public static final String TYPE_ZFB = "ITEM_PAY_ALIPAY";
    public static final String TYPE_GH = "ITEM_PAY_ICBC";
    public static final String TYPE_JH = "ITEM_PAY_CCB";
    public static final String TYPE_XA = "ITEM_PAY_XACBANK";
    public static final String TYPE_CMB = "ITEM_PAY_CMB";
    public static final String TYPE_ABC = "ITEM_PAY_ABC";


    /**
     * These scene values are public static but not final. casetype's initial 1 matches
     * CASE_TYPE_BALANCE.
     */
    public static int CASE_TYPE_BALANCE = 1;
    public static int CASE_TYPE_THIRD = 2;//第三方缴费
    public static int CASE_TYPE_BOTH = 3;//支持余额和第三方支付
    public static int CASE_TYPE_RECHARGE_CARD = 4;

    public String paytype;
    public String channel;
    public String sub_type;
    public String select_type;
    private int casetype = 1;

    /**
     * Switching on a String throws NullPointerException when func is null.
     */
    public MultiPayInfo(String func) {
        select_type = func;
        switch (func) {
            case "TYPE_OWN":
                // Only paytype is set here; channel stays null, so isThirdPay is false.
                paytype = "1";
                break;
            case TYPE_CASH:
                // TYPE_CASH keeps select_type but sets no codes, so it is usable while paytype
                // stays null.
                break;
            case TYPE_RC:
                paytype = "20";
                break;
            case TYPE_WX:
                // Both paytype and channel are set here, so isThirdPay returns true.
                paytype = "3";
                channel = "3";
                break;
            case TYPE_ZFB:
                paytype = "4";
                channel = "1";
                break;

            case TYPE_GH:
                // All bank items share paytype 8 and channel 5 and differ only in sub_type.
                paytype = "8";
                channel = "5";
                sub_type = "3";
                break;
            case TYPE_JH:
                paytype = "8";
                channel = "5";
                sub_type = "4";
                break;

            case TYPE_XA:
                paytype = "8";
                channel = "5";
                sub_type = "27";
                break;

            case TYPE_CMB:
                paytype = "8";
                channel = "5";
                sub_type = "2";
                break;
            case TYPE_ABC:
                paytype = "8";
                channel = "5";
                sub_type = "5";
                break;
            default:
                // Unknown keys leave every code field null as well.
                select_type = null;
                break;
        }
    }

    public String getSelectType() {
        return select_type;
    }

    public boolean isUsable() {
        return select_type != null;
    }

    public boolean isThirdPay() {
        // Both codes must be present; for example, TYPE_RC sets paytype 20 but no channel, so it
        // returns false.
        return paytype != null && channel != null;
    }

    public void setPaySceneType(int type) {
        casetype = type;
    }

    public int getCaseType() {
        return casetype;
    }
}
