/*
 * Maps configuration flag strings to the drawable or mipmap resource ids that serve as icons for
 * main tabs, home-page items, personal-page items and payment channels. The single lookup method
 * matches the flag in a string switch and returns the id for that case. It returns 0 when the flag
 * is null or not listed, so callers must treat 0 as "no icon". The class holds no state, so any
 * instance gives the same answers.
 */
package com.lanlatro.epark.configure.controls;

import android.support.annotation.DrawableRes;

import com.lanlatro.epark.pub.shangrao.R;

public class FlagControls {
    /**
     * Returns an icon resource id for the flag. Tab and some payment entries come from R.drawable,
     * while the rest come from R.mipmap; both are plain ints, so a caller can load either kind the
     * same way.
     */
    @DrawableRes
    public int getIconRes(String flag) {
        // 0 is the fallback for unknown flags; Android never assigns 0 to a real resource, so it
        // safely means "none".
        int iconRes = 0;
        // This guard is required because a switch on a null String throws NullPointerException
        // before any case is tested.
        if (flag != null) {
            // Case labels are compared with String.equals, so a match needs the exact spelling and
            // case; for example "tab_main_home" falls through and returns 0.
            switch (flag) {
                // Bottom-tab flags resolve to drawable selector resources rather than mipmaps.
                case "TAB_MAIN_HOME":
                    iconRes = R.drawable.home_label_home_selector;
                    break;
                case "TAB_MAIN_NEAR":
                    iconRes = R.drawable.home_label_near_selector;
                    break;
                case "TAB_MAIN_MINE":
                    iconRes = R.drawable.home_label_mine_selector;
                    break;
                case "TAB_MAIN_SERVICE":
                    iconRes = R.drawable.home_label_near_selector;
                    break;
                // Home-page item flags, all backed by mipmap images.
                case "ITEM_HOME_PARK_ROAD":
                    iconRes = R.mipmap.home_park_road_ic;
                    break;
                case "ITEM_HOME_PARK_LOT":
                    iconRes = R.mipmap.home_park_lot_ic;
                    break;
                case "ITEM_HOME_PARK_CHARGE":
                    iconRes = R.mipmap.home_park_charge_ic;
                    break;
                case "ITEM_HOME_QUICK_RECHARGE":
                    iconRes = R.mipmap.home_recharge_ic;
                    break;
                case "ITEM_HOME_PARK_RECORD":
                    iconRes = R.mipmap.home_order_ic;
                    break;
                case "ITEM_HOME_PAYMENT_ARREARS":
                    iconRes = R.mipmap.home_payback_ic;
                    break;
                case "ITEM_HOME_PAYMENT_OTHERS":
                    iconRes = R.mipmap.home_topay_ic;
                    break;
                case "ITEM_HOME_PAYMENT_RECORD":
                    iconRes = R.mipmap.home_paymentrecord_ic;
                    break;
                case "ITEM_HOME_ARREARS_RECORD":
                    iconRes = R.mipmap.home_bujiao_ic;
                    break;
                case "ITEM_HOME_PARK_RESERVED":
                    iconRes = R.mipmap.home_topay_ic;
                    break;
                case "ITEM_HOME_MONTH_CARD":
                    iconRes = R.mipmap.home_banliyuka_ic;
                    break;
                case "ITEM_HOME_MORROW_RESERVED":
                    iconRes = R.mipmap.home_yuyue_ic;
                    break;
                case "ITEM_HOME_MERCHANT_SERVICES":
                    iconRes = R.mipmap.home_merchants_ic;
                    break;
                case "ITEM_HOME_CAR_SERVICES":
                    iconRes = R.mipmap.home_car_services_ic;
                    break;
                // Personal-page item flags; the ITEM_MINE_PARK_RECORD entry is the same flag that
                // IntentControls opens an activity for.
                case "ITEM_MINE_WALLET":
                    iconRes = R.mipmap.mine_wallet_icon;
                    break;
                case "ITEM_MINE_MONTH_CARD":
                    iconRes = R.mipmap.mine_yk_icon;
                    break;
                case "ITEM_MINE_COUPON":
                    iconRes = R.mipmap.mine_coupon_icon;
                    break;
                case "ITEM_MINE_DISCOUNT":
                    iconRes = R.mipmap.mine_discount_icon;
                    break;
                case "ITEM_MINE_INTEGRAL":
                    iconRes = R.mipmap.mine_integral_icon;
                    break;
                case "ITEM_MINE_VIOLATION_INQUIRY":
                    iconRes = R.mipmap.mine_violation_icon;
                    break;
                case "ITEM_MINE_BIND_PLATES":
                    iconRes = R.mipmap.mine_bind_icon;
                    break;
                case "ITEM_MINE_INVOICE":
                    iconRes = R.mipmap.mine_invoice_icon;
                    break;
                case "ITEM_MINE_INVOICE_APPLY":
                    iconRes = R.mipmap.mine_fpsl_icon;
                    break;
                case "ITEM_MINE_PARK_RECORD":
                    iconRes = R.mipmap.mine_parkingrecords_icon;
                    break;
                case "ITEM_MINE_RESERVED_RECORD":
                    iconRes = R.mipmap.mine_yuyue_icon;
                    break;
                case "ITEM_MINE_OFFLINE_MAP":
                    iconRes = R.mipmap.mine_offlinemap_icon;
                    break;
                case "ITEM_MINE_OPERATION_GUID":
                    iconRes = R.mipmap.mine_operationguide_icon;
                    break;
                case "ITEM_MINE_FEEDBACK":
                    iconRes = R.mipmap.mine_opinion_icon;
                    break;
                case "ITEM_MINE_ABOUT_US":
                    iconRes = R.mipmap.mine_about_icon;
                    break;
                case "ITEM_MINE_SETTING":
                    iconRes = R.mipmap.mine_setup_icon;
                    break;
                // Payment-channel flags; the CCB and XACBANK icons come from R.drawable, and the
                // other channels come from R.mipmap.
                case "ITEM_PAY_ALIPAY":
                    iconRes = R.mipmap.public_pay_zhifubao_ic;
                    break;
                case "ITEM_PAY_WECHAT":
                    iconRes = R.mipmap.public_pay_wechat_icon;
                    break;
                case "ITEM_PAY_CCB":
                    iconRes = R.drawable.icon_pay_ccb;
                    break;
                case "ITEM_PAY_ICBC":
                    iconRes = R.mipmap.public_pay_gongshang_ic;
                    break;
                case "ITEM_PAY_XACBANK":
                    iconRes = R.drawable.public_pay_xianyinhang_ic;
                    break;
                case "ITEM_PAY_CMB":
                    iconRes = R.mipmap.pub_payment_ic_zhaohang;
                    break;
                case "ITEM_PAY_ABC":
                    iconRes = R.mipmap.public_pay_nonghang_ic;
                    break;
            }
        }
        // There is no default branch, so any flag not listed leaves iconRes at 0.
        return iconRes;
    }
}
