/*
 * Eagerly created singleton that stores settings through AppPrefs.
 */
package com.lanlatro.epark.setting;

import com.lanlatro.epark.prefs.AppPrefs;

/**
 * 设置项的保存
 */
public class SettingUtils {

    private static final SettingUtils instance = new SettingUtils();

    private SettingUtils() {
    }

    public static SettingUtils getInstance() {
        return instance;
    }

    /**
     * 保存买单状态
     */
    public void saveIsMaidan(boolean isMaidan, boolean isMaidanPaid) {
        AppPrefs appPrefs = AppPrefs.getInstance();
        // Both flags are written together, so the stored paid flag always matches the latest call,
        // even when isMaidan is false.
        appPrefs.putValue("is_maidan", isMaidan);
        appPrefs.putValue("is_maidan_paid", isMaidanPaid);
    }
}
