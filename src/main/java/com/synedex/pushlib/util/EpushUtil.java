/*
 * Holds the push error codes passed with disconnect events, their Chinese messages, and a logging
 * helper.
 */
package com.synedex.pushlib.util;

import android.util.Log;

public class EpushUtil {
    /** 连接失败 */
    public static final int ERROR_CONNECT = 1;
    /** 服务器关闭了连接 */
    public static final int ERROR_CLOSED = 2;
    /** 读数据失败 */
    public static final int ERROR_READ = 3;
    /** 网络检测失败 */
    public static final int ERROR_NETWORK = 4;
    /** 未连接时发送 */
    public static final int ERROR_NOT_CONNECTED = 5;

    public static void loge(String tag, String msg) {
        // Writes at error level through android.util.Log.
        Log.e(tag, msg);
    }

    /**
     * Maps a code to its message; any other code gives "未知错误 " followed by the number, for example
     * 9 gives "未知错误 9".
     */
    public static String getError(int errId) {
        switch (errId) {
            case ERROR_CONNECT:
                return "连接失败";
            case ERROR_CLOSED:
                return "服务器断开连接";
            case ERROR_READ:
                return "读数据失败";
            case ERROR_NETWORK:
                return "网络不可用";
            case ERROR_NOT_CONNECTED:
                return "未连接";
            default:
                return "未知错误 " + errId;
        }
    }
}
