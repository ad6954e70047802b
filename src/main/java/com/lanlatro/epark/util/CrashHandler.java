/*
 * Process-wide singleton that logs an uncaught exception with its thread name, then passes it to
 * the handler captured in init. init must run before any exception arrives, or nothing is
 * forwarded after logging.
 */
package com.lanlatro.epark.util;

import android.content.Context;
import android.util.Log;

/**
 * 未捕获异常：记录日志后交给系统默认的处理器。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static CrashHandler instance;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // Captures whatever default handler is set at this moment.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught exception in " + thread.getName(), ex);
        // The self check prevents endless recursion if this object was already the captured
        // default.
        if (defaultHandler != null && defaultHandler != this) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
