/*
 * Forwards order-timing broadcasts to a Handler. subscribeTimeInfo registers a receiver for one
 * action on the application context, and release unregisters it.
 */
package com.lanlatro.epark.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

/**
 * 订单计时广播：收到 action 的广播后，把其中的订单（extra "timeInfo"）
 * 以 arg1 = 3 交给 handler。
 */
public class TimeInfoDispatcher {
    public static final String EXTRA_TIME_INFO = "timeInfo";
    private final Handler handler;
    private Context context;
    private BroadcastReceiver receiver;

    public TimeInfoDispatcher(Handler handler) {
        this.handler = handler;
    }

    public void subscribeTimeInfo(Context context, String action) {
        // The receiver is registered on the application context, so it stays active past the
        // caller's lifecycle until release is called.
        this.context = context.getApplicationContext();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                Message msg = handler.obtainMessage();
                msg.arg1 = 3;
                msg.obj = intent.getSerializableExtra(EXTRA_TIME_INFO);
                // A broadcast without a "timeInfo" extra is dropped; the obtained message is then
                // never sent.
                if (msg.obj != null) {
                    handler.sendMessage(msg);
                }
            }
        };
        this.context.registerReceiver(receiver, new IntentFilter(action));
    }

    public void release() {
        if (context != null && receiver != null) {
            context.unregisterReceiver(receiver);
            // Clearing receiver makes a second release do nothing, instead of calling
            // unregisterReceiver again, which would throw.
            receiver = null;
        }
    }
}
