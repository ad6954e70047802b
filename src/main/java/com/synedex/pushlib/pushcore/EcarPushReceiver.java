/*
 * Drives the push keep-alive with a one-shot AlarmManager broadcast back to this receiver, which
 * then asks the EcarPushClient singleton for a health check. startAlarm schedules the broadcast,
 * cancelAlarm removes it, and hasNetwork checks connectivity.
 */
package com.synedex.pushlib.pushcore;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

/** 保活闹钟：收到最后一个包 240 秒后发心跳；另判断网络是否可用 */
public class EcarPushReceiver extends BroadcastReceiver {
    private static final String ACTION_HEARTBEAT = "com.ecarpush.HEARTBEAT";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_HEARTBEAT.equals(intent.getAction())) {
            EcarPushClient.I().healthCheck();
        }
    }

    public static boolean hasNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void startAlarm(Context context, long delay) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME_WAKEUP counts from boot, including sleep, and wakes the device; set
        // fires once, so each further heartbeat needs another startAlarm.
        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay, heartbeatIntent(context));
    }

    public static void cancelAlarm(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(heartbeatIntent(context));
    }

    private static PendingIntent heartbeatIntent(Context context) {
        Intent intent = new Intent(context, EcarPushReceiver.class).setAction(ACTION_HEARTBEAT);
        // Every call builds an equal intent with request code 0, so the PendingIntents match: a
        // new startAlarm replaces the pending alarm and cancelAlarm finds it.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
