/*
 * Static helpers that parse amount text into doubles and format it back with DecimalFormat
 * patterns, hash passwords to hex MD5, check password strength, compute great-circle distance and
 * format second counts. Most public methods are aliases: every money and price formatter ends in
 * formatMoney(double), every rate formatter in formatDiscount(double), and String inputs go
 * through parseAmount first, so unparsable text formats as zero.
 */
package com.lanlatro.epark.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.DecimalFormat;

/**
 * 金额、价格、距离、时长的格式化，以及密码摘要。
 */
public class MoneyUtils {

    /**
     * Sphere radius in metres, scaling the central angle in getDistance.
     */
    private static final double EARTH_RADIUS = 6378137.0;

    /** 登录、注册、找回和修改密码都用同一个摘要（MD5，小写十六进制）。 */
    public static String md5(String text) {
        // Null is hashed as the empty string instead of throwing.
        if (text == null) {
            text = "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff stops sign extension, so byte -1 prints as ff and every byte
                // gives exactly two hex digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // On any exception the input text itself is returned in place of a digest.
            return text;
        }
    }

    public static String encodePassword(String password) {
        return md5(password);
    }

    public static String encryptPassword(String password) {
        return md5(password);
    }

    /** 6-16位，至少包含字母、数字或符号中的两种字符 */
    public static boolean isValidPassword(String password) {
        // Length counts UTF-16 chars.
        if (password == null || password.length() < 6 || password.length() > 16) {
            return false;
        }
        // Three kinds are counted: letters, digits, and anything else. abc123 has two and passes,
        // while abcdef has one and fails.
        int kinds = 0;
        if (password.matches(".*[a-zA-Z].*")) kinds++;
        if (password.matches(".*[0-9].*")) kinds++;
        if (password.matches(".*[^a-zA-Z0-9].*")) kinds++;
        return kinds >= 2;
    }

    public static double parseAmount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return 0;
        }
        try {
            // Strips the 元 unit and surrounding spaces, so 12.5元 parses as 12.5; text that still
            // fails to parse gives 0.
            return Double.parseDouble(amount.replace("元", "").trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static double i(String amount) {
        return parseAmount(amount);
    }

    private static String pattern(String pattern, double value) {
        // valueOf then BigDecimal formats the decimal text, not the binary value, with
        // DecimalFormat's default half-even rounding.
        return new DecimalFormat(pattern).format(new BigDecimal(String.valueOf(value)));
    }

    /** 金额保留两位小数，如 "3.50" */
    public static String formatMoney(double money) {
        return pattern("0.00", money);
    }

    public static String formatMoney(String money) {
        return formatMoney(parseAmount(money));
    }

    public static String formatAmount(double amount) {
        return formatMoney(amount);
    }

    public static String formatAmount(String amount) {
        return formatMoney(amount);
    }

    public static String format(double amount) {
        return formatMoney(amount);
    }

    public static String format(String amount) {
        return formatMoney(amount);
    }

    public static String formatPrice(double price) {
        return formatMoney(price);
    }

    public static String formatPrice(String price) {
        return formatMoney(price);
    }

    public static String formatOrderPrice(double price) {
        return formatMoney(price);
    }

    public static String formatOrderPrice(String price) {
        return formatMoney(price);
    }

    public static String formatDiscountMoney(double price) {
        return formatMoney(price);
    }

    public static String formatDiscountMoney(String price) {
        return formatMoney(price);
    }

    public static String formatDiscountPrice(double price) {
        return formatMoney(price);
    }

    public static String formatDiscountPrice(String price) {
        return formatMoney(price);
    }

    /** 折扣率，去掉多余的零，如 "8.5" */
    public static String formatDiscount(double rate) {
        // The pattern 0.## drops trailing zeros up to two places: 8.50 prints 8.5 and 8.0 prints
        // 8.
        return pattern("0.##", rate);
    }

    public static String formatDiscount(String rate) {
        return formatDiscount(parseAmount(rate));
    }

    public static String formatDiscountRate(double rate) {
        return formatDiscount(rate);
    }

    public static String formatDiscountRate(String rate) {
        return formatDiscount(rate);
    }

    public static String formatRate(double rate) {
        return formatDiscount(rate);
    }

    public static String formatRate(String rate) {
        return formatDiscount(rate);
    }

    /** 距离数值，最多一位小数，如 "2.5"、"1000" */
    public static String formatDecimal(String value) {
        // One optional decimal with half-even rounding: 2.45 gives 2.4 and 1000.0 gives 1000.
        return pattern("0.#", parseAmount(value));
    }

    public static String formatNumber(String value) {
        return formatDecimal(value);
    }

    /** 两点间距离（米），参数顺序：经度1、纬度1、经度2、纬度2 */
    public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
        // Each point is given longitude first, then latitude, all in degrees.
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        // Haversine formula: a and b are the latitude and longitude differences in radians, and s
        // is the central angle in radians.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS;
    }

    public static double calculateDistance(double lng1, double lat1, double lng2, double lat2) {
        return getDistance(lng1, lat1, lng2, lat2);
    }

    /** 秒数格式化为 "HH:mm:ss" */
    public static String formatTime(long seconds) {
        // Hours are not capped at 24, so 90061 s gives 25:01:01.
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return String.format("%02d:%02d:%02d", h, m, s);
    }

    public static String formatChargingTime(long seconds) {
        return formatTime(seconds);
    }

    /** 秒数格式化为 "X小时Y分钟"，不足一小时为 "Y分钟" */
    public static String formatDuration(long seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        if (h > 0) {
            return h + "小时" + m + "分钟";
        }
        // Under one hour the result is never below 1 minute, so 30 s gives 1分钟; 3660 s gives
        // 1小时1分钟 and 3600 s gives 1小时0分钟.
        return Math.max(m, 1) + "分钟";
    }
}
