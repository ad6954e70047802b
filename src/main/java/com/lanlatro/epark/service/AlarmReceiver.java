/*
 * On each broadcast, posts a notification that the parking time is ending and that opens
 * MainActivity when tapped. When vibration is enabled in AppSettings, it also starts a repeating
 * vibration that a main-looper callback stops after three seconds. The notification carries the
 * builder's own vibrate pattern plus the default sound, and clears itself when tapped.
 */
package com.lanlatro.epark.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;

import com.lanlatro.epark.prefs.AppSettings;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;
import com.wang.avi.R;

/**
 * 时间广播
 * 
 */
public class AlarmReceiver extends BroadcastReceiver {
    NotificationManager notificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Kept in the field for cancelNotification; showNotification fetches its own manager.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        showNotification(context);
        if (AppSettings.isVibrateEnabled(context)) {
            final Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrator patterns alternate off and on durations, starting with off: a 100 ms pause,
            // a 100 ms buzz, a 100 ms pause, then a 1000 ms buzz. Repeat index 0 restarts the
            // pattern from the first entry.
            long[] pattern = { 100, 100, 100, 1000 };
            v.vibrate(pattern, 0);
            // Cancelled 3 s later, so the loop runs for roughly 2.5 cycles without blocking the
            // receiver's thread.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    v.cancel();
                }
            }, 3000);
        }
    }

    private void showNotification(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addCategory("window");
        // Request code 0 and no flags mean an existing matching PendingIntent for this component
        // and category is reused.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context).setSmallIcon(com.lanlatro.epark.pub.shangrao.R.drawable.ic_launcher)
                .setVibrate(new long[] { 100, 250, 100, 500 }).setTicker("您的停车时间马上就要结束了.....").setContentTitle("通知").setContentText(context.getString(R.string.app_name))
                .setContentIntent(contentIntent);

        Notification notification = builder.getNotification();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        // Id 0 replaces any earlier notification this app posted under the same id.
        nm.notify(0, notification);
    }

    // 清除所有notification
    private void cancelNotification() {
        notificationManager.cancelAll();
    }

}
