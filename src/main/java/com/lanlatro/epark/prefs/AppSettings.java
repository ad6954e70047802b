/*
 * Reads and writes app settings in the default SharedPreferences of the application context. The
 * switches default to true, the remind time to "5分钟" and the auto-pay status to 0. Setters commit
 * each change on its own. isLoggedIn instead defers to AppPrefs.hasUKey and ignores its context.
 */
package com.lanlatro.epark.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 设置项：推送、提醒、震动、声音、无感支付。
 */
public class AppSettings {

    public static final String KEY_PUSH = "notifition_push";
    public static final String KEY_REMIND = "notifition_remind";
    /** AlarmTimeSelectActivity 写入的提醒时间 */
    public static final String KEY_REMIND_TIME = "notifition_remindtime";
    public static final String KEY_VIBRATE = "notifition_vibrate";
    public static final String KEY_SOUND = "notifition_sound";
    public static final String KEY_ORDER_TIME_UPDATE = "order_time_update";
    public static final String KEY_AUTO_PAY = "isautopay";

    private static SharedPreferences getPrefs(Context context) {
        // Going through the application context gives every caller the same default preferences
        // file.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * Callers changing several keys can chain puts on one editor and commit once; the setters here
     * each commit separately.
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        return getPrefs(context).edit();
    }

    public static boolean isPushEnabled(Context context) {
        return getPrefs(context).getBoolean(KEY_PUSH, true);
    }

    public static void setPushEnabled(Context context, boolean enabled) {
        // commit writes the change to storage before returning.
        getEditor(context).putBoolean(KEY_PUSH, enabled).commit();
    }

    public static boolean isRemindEnabled(Context context) {
        return getPrefs(context).getBoolean(KEY_REMIND, true);
    }

    public static String getRemindTime(Context context) {
        return getPrefs(context).getString(KEY_REMIND_TIME, "5分钟");
    }

    public static boolean isVibrateEnabled(Context context) {
        return getPrefs(context).getBoolean(KEY_VIBRATE, true);
    }

    public static boolean isSoundEnabled(Context context) {
        return getPrefs(context).getBoolean(KEY_SOUND, true);
    }

    public static boolean isOrderTimeUpdateEnabled(Context context) {
        return getPrefs(context).getBoolean(KEY_ORDER_TIME_UPDATE, true);
    }

    public static boolean isLoggedIn(Context context) {
        return AppPrefs.getInstance().hasUKey();
    }

    /** 无感支付状态：1 开启，其余关闭 */
    public static int getAutoPayStatus(Context context) {
        // An unset key reads as 0, so auto-pay counts as off until setAutoPayStatus stores 1.
        return getPrefs(context).getInt(KEY_AUTO_PAY, 0);
    }

    /**
     * Pay type and auto-pay status share one stored key, so both getters always return the same
     * value.
     */
    public static int getPayType(Context context) {
        return getAutoPayStatus(context);
    }

    public static void setAutoPayStatus(Context context, int isautopay) {
        getEditor(context).putInt(KEY_AUTO_PAY, isautopay).commit();
    }

    /**
     * Same as setAutoPayStatus; both write the one key.
     */
    public static void setAutoPay(Context context, int isautopay) {
        setAutoPayStatus(context, isautopay);
    }
}
