/*
 * Static helpers that read the external storage state and the device manufacturer and model from
 * the platform.
 */
package com.lanlatro.epark.util;

import android.os.Build;
import android.os.Environment;

/**
 * 设备信息。
 */
public class AndroidUtils {

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** 机型，如 "Xiaomi MI 6" */
    public static String getPhoneType() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
