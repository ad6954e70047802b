/*
 * Static helpers for dp and sp to pixel conversion, concatenation into a caller's StringBuilder,
 * and formatting of money, city names, plate numbers and phone numbers. Many methods are aliases
 * of one implementation, and the String money formatter hands off to MoneyUtils.
 */
package com.lanlatro.epark.util;

import android.content.Context;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 尺寸换算、字符串拼接与几个显示格式。
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values to nearest: 3 dp at density 1.5 is
        // 4.5 plus 0.5, giving 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /** 清空共用的 builder 后依次拼接 */
    public static String concat(StringBuilder sb, String... parts) {
        // The builder's earlier content is discarded, and a null part is appended as the text
        // null.
        sb.setLength(0);
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String appendAll(StringBuilder sb, String... parts) {
        return concat(sb, parts);
    }

    public static String appendText(StringBuilder sb, String... parts) {
        return concat(sb, parts);
    }

    /** 金额保留两位小数 */
    public static String formatMoney(double money) {
        // String.valueOf lets BigDecimal see the short decimal text, such as 0.1, instead of its
        // binary expansion; DecimalFormat then rounds half-even, so 2.345 gives 2.34.
        return new DecimalFormat("0.00").format(new BigDecimal(String.valueOf(money)));
    }

    public static String formatMoney(String money) {
        return MoneyUtils.formatMoney(money);
    }

    public static String formatDouble(double value) {
        return formatMoney(value);
    }

    public static String formatBalance(String balance) {
        return formatMoney(balance);
    }

    /** 去掉城市名末尾的"市"，与城市列表的名称比较 */
    public static String formatCityName(String city) {
        // Names of two characters or fewer are kept whole; longer names ending in 市 lose that last
        // character.
        if (!TextUtils.isEmpty(city) && city.length() > 2 && city.endsWith("市")) {
            return city.substring(0, city.length() - 1);
        }
        return city;
    }

    public static String formatCity(String city) {
        return formatCityName(city);
    }

    public static String getCityCode(String city) {
        return formatCityName(city);
    }

    /** 车牌号去空格、字母大写 */
    public static String formatPlateNumber(String plate) {
        if (plate == null) {
            return "";
        }
        // Removes only ASCII spaces, and toUpperCase uses the default locale; null becomes the
        // empty string.
        return plate.replace(" ", "").toUpperCase();
    }

    /** 手机号中间四位打码 */
    public static String formatPhone(String phone) {
        // Only an 11-character value with no star is masked, so 12345678901 becomes 123****8901;
        // anything else, including null, is returned unchanged.
        if (phone != null && phone.length() == 11 && !phone.contains("*")) {
            return phone.substring(0, 3) + "****" + phone.substring(7);
        }
        return phone;
    }
}
