/*
 * Background service that drives parking-time reminders and usage reporting. onCreate starts a
 * one-thread executor that posts a fixed RxBus event every minute. Each start intent carries a
 * "service" extra that selects the work: SERVICE_TIME_UPDATE hands a list of parking orders to a
 * once-per-second countdown, and SERVICE_USE_RECORD uploads a usage record with a retry. The
 * countdown lowers each prepaid order's parktime and posts a notification, with optional vibration
 * and sound, when it reaches the reminder time from AppSettings or zero. onDestroy stops both
 * executors, cancels notifications and clears pending requests.
 */
package com.lanlatro.epark.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;

import com.synedex.ecarnetwork.subscriber.manager.RequestManager;
import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.http.client.NetworkClient;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfo;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.prefs.AppSettings;
import com.lanlatro.epark.publics.base.BaseSubscriber;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.url.UrlConfig;
import com.lanlatro.epark.publics.api.ParkApiService;
import com.lanlatro.epark.publics.params.RequestParams;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;
import com.lanlatro.epark.util.AndroidUtils;
import com.lanlatro.epark.util.ToastUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.wang.avi.R;

import java.io.Serializable;
import java.util.List;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import rx.Subscription;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

/**
 * 服务组件
 */
public class UpdateService extends Service {

    /**
     * Values for the "service" intent extra read in onStartCommand; a missing extra reads as 0,
     * which is SERVICE_APP_UPDATE.
     */
    public static final int SERVICE_APP_UPDATE = 0;//app升级
    public static final int SERVICE_TIME_UPDATE = 1;//停车时间更新
    public static final int SERVICE_UNUSED = 2;//预留系列
    public static final int SERVICE_USE_RECORD = 3;

    public static final int NOTIFY_PERIOD_MS = 60 * 1000;
    public static final int PARK_ACTION_PERIOD_MS = 60 * 1000;

    /**
     * Set on the first onStartCommand and used by cancelNotifications in onDestroy.
     */
    NotificationManager notificationManager;
    static int serviceCount = 0;
    private PowerManager.WakeLock wakeLock = null;
    private ScheduledThreadPoolExecutor parkExecutor;
    private ScheduledThreadPoolExecutor countdownExecutor;
    private Notification notification;
    private boolean isRunning;
    private AppPrefs preferences;
    /**
     * The orders being counted down. handleCountdownIntent replaces or clears this list, and
     * tickCountdown reads it every second on the executor thread.
     */
    private List<ParkingOrderInfo> orderList;

    /**
     * requestCount counts recordUse calls for the life of this service and limits uploads;
     * uploadSucceeded stops further attempts once a reply arrives.
     */
    private int requestCount;
    private boolean uploadSucceeded;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = AppPrefs.getInstance();
        // The minute timer runs from creation, whichever start commands arrive.
        startParkTimer();

    }

    private final int startFlags = 0;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (notificationManager == null)
            notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // The base onStartCommand returns START_STICKY, so the system may restart the service with
        // a null intent; this check skips the dispatch in that case.
        if (intent != null) {
            int serviceType = intent.getIntExtra("service", 0);
            switch (serviceType) {
                case SERVICE_APP_UPDATE:
                    ToastUtil.showDebug("APP_UPDATE");
                    break;
                case SERVICE_TIME_UPDATE:
                    ToastUtil.showDebug("TIME_UPDATE");
                    handleCountdownIntent(intent);
                    break;
                case SERVICE_UNUSED:
                    break;
                case SERVICE_USE_RECORD:
                    recordUse();
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 调用接口异常，再次调用接口，记录使用
     */
    RequestManager subscriptions = null;

    private void recordUse() {
        if (subscriptions == null)
            subscriptions = new RequestManager();
        // The count rises before the checks, so calls made while locatedCityName is still empty
        // use up attempts too. With the limit below 3, the first and second calls may send a
        // request and the third is refused, giving at most two uploads per service instance.
        requestCount++;
        if (!TextUtils.isEmpty(BasisActivity.locatedCityName) && !uploadSucceeded && requestCount < 3) {
            AppPrefs prefs = AppPrefs.getInstance();
            String latitude = (String) prefs.getValueOfType("latitude", String.class, "");
            String longitude = (String) prefs.getValueOfType("longitude", String.class, "");
            // 记录用户行为
            TreeMap<String, String> params = RequestParams.getStdVersionParams();
            params.put("method", "addUseRecord");
            params.put("cityname", BasisActivity.locatedCityName);
            params.put("versin", "1.0.0");
            params.put("phonetype", AndroidUtils.getPhoneType());
            params.put("longitude", longitude);// 经度
            params.put("latitude", latitude);// 纬度
            params.put("issendmsg", "1");
            params.put("devicetoken", "1");
            // The signed map, not params, is what gets sent.
            TreeMap<String, String> param = RequestParams.signParams(params);

            Subscription subscription = NetworkClient.getInstance()
                    .create(ParkApiService.class, UrlConfig.systemUrl)
                    .fetchBaseAction(param)
                    .compose(RequestTransformers.transformer(false, null))
                    .subscribe(new BaseSubscriber(null, null) {
                        @Override
                        protected void onResult(Object jbean) {
                            handleResult((ResBase) jbean);
                        }

                        protected void handleResult(ResBase jbean) {
                            uploadSucceeded = true;
                        }

                        // A checked error also counts as done: uploadSucceeded is set first, so
                        // the recursive call only bumps requestCount and returns.
                        @Override
                        protected void onCheckError(CommonException error) {
                            uploadSucceeded = true;
                            recordUse();
                        }

                        @Override
                        protected void onFailure(CommonException err) {
                            uploadSucceeded = false;
                            recordUse();
                        }
                    });
            // Held so that onDestroy can clear requests still in flight.
            subscriptions.add(subscription);
        }
    }

    private boolean enabled = true, active = true;

    private void handleCountdownIntent(Intent intent) {
        // A missing extra leaves the list null, which hasPrePaidOrders treats as nothing to count.
        Serializable parkingInfo = intent.getSerializableExtra("timeInfos");
        List<ParkingOrderInfo> mParkingInfos = null;
        if (parkingInfo != null) {// 倒计时数据做修改
            mParkingInfos = (List<ParkingOrderInfo>) parkingInfo;
        }
        boolean hasPrepaid = hasPrePaidOrders(mParkingInfos);
        if (hasPrepaid) {
            // The executor is created only once and reused by later intents, which just swap
            // orderList. The first tick runs immediately, then one runs every 1000 ms.
            if (countdownExecutor == null) {
                countdownExecutor = new ScheduledThreadPoolExecutor(1);
                countdownExecutor.scheduleAtFixedRate(new TimerTask() {

                    @Override
                    public void run() {
                        tickCountdown();
                    }
                }, 0L, 1000, TimeUnit.MILLISECONDS);
            }
            orderList = mParkingInfos;
            ToastUtil.showDebug("服务获取到新的计时数据：闹钟提醒开启");

        } else {// 无预付订单或未开启提醒，停止倒计时
            // This branch also runs when reminders are turned off in AppSettings, since
            // hasPrePaidOrders then returns false.
            if (countdownExecutor != null) {
                countdownExecutor.shutdownNow();
                countdownExecutor = null;
            }
            orderList = null;
            ToastUtil.showDebug("服务获取到新的计时数据：闹钟提醒关闭");
        }
    }

    private boolean hasPrePaidOrders(List<ParkingOrderInfo> mParkingInfos) {
        // Checked again on every tick, so turning reminders off makes ticks do nothing even while
        // the executor keeps running.
        if (mParkingInfos == null || mParkingInfos.isEmpty() || !AppSettings.isRemindEnabled(getApplicationContext())) {
            return false;
        }
        for (ParkingOrderInfo parkingOrderInfo : mParkingInfos) {
            if (parkingOrderInfo.isPrePaid()) {
                return true;
            }
        }
        return false;
    }

    private void tickCountdown() {
        if (hasPrePaidOrders(orderList)) {
            for (ParkingOrderInfo orderInfo : orderList) {
                if (orderInfo.isPrePaid() && !orderInfo.isFreezingTime()) {
                    // parktime drops by one per one-second tick, so it counts seconds; frozen
                    // orders keep their value and get no reminders.
                    orderInfo.parktime--;
                    notifyRemaining(orderInfo.parktime);
                }
            }
        }
    }

    private void tickAllCountdowns() {
        if (orderList == null || orderList.size() <= 0) {
            return;
        }
        for (int i = 0; i < orderList.size(); i++) {
            ParkingOrderInfo orderInfo = orderList.get(i);
            if (orderInfo.isPrePaid()) {
                if (!orderInfo.isFreezingTime()) {
                    orderInfo.parktime--;
                }
                notifyRemaining(orderInfo.parktime);
            }
        }

    }

    /**
     * 定时闹钟
     */
    private void startParkTimer() {
        // Shutting down any earlier executor keeps only one minute timer running.
        if (parkExecutor != null) {
            parkExecutor.shutdownNow();
            parkExecutor = null;
        }
        parkExecutor = new ScheduledThreadPoolExecutor(1);
        // The first post comes one period after start, then one follows every
        // PARK_ACTION_PERIOD_MS (60 000 ms).
        parkExecutor.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                RxBus.getDefault().post("com.szchmtech.parkingfee.services.acition", "CONSTANT_FLAG_PARK_ACTION");
            }
        }, PARK_ACTION_PERIOD_MS, PARK_ACTION_PERIOD_MS, TimeUnit.MILLISECONDS);
    }

    /**
     * 震动
     */
    public void vibrate() {
        if (AppSettings.isVibrateEnabled(getApplicationContext())) {
            Vibrator v = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);
            try {
                long[] pattern = {100, 100, 100, 1000}; // 停止 开启 停止 开启
                v.vibrate(pattern, 0);
                // The sleep blocks the calling thread for three seconds. From sendNotification
                // that thread is the countdown executor, and fixed-rate scheduling then runs the
                // missed ticks back to back to catch up.
                Thread.sleep(3000);
                v.cancel();
            } catch (InterruptedException e) {
                v.cancel();
                ThrowableExtension.printStackTrace(e);
            }
        }
    }


    /**
     * 通知消息
     *
     * @param remaining
     */
    private void notifyRemaining(Long remaining) {
        if (AppSettings.isRemindEnabled(getApplicationContext())) {
            String remainingForLong = AppSettings.getRemindTime(getApplicationContext());
            // Takes the text between the first "后" and the first "分" of the reminder setting as a
            // number of minutes. For example, a setting with "后10分" yields 10, so the reminder
            // fires when remaining equals 600 seconds. When "后" is absent, indexOf returns -1 and
            // the substring starts at index 0.
            String remainingTime = remainingForLong.substring(remainingForLong.indexOf("后") + 1, remainingForLong.indexOf("分"));
            // Exact equality means the reminder fires only on the tick that lands on that value; a
            // list that arrives with less time already left skips it.
            if (remaining == Long.parseLong(remainingTime) * 60) {
                sendNotification(getApplicationContext(), "您的停车预买时间只剩下" + remainingForLong + "了，请尽快续时！");
            }

            // Fires once at zero; later ticks take parktime below zero, where it matches neither
            // check.
            if (remaining == 0) {
                sendNotification(getApplicationContext(), "您的停车预买时间已经到了，请您在爱车驶离后尽快完成欠费补缴！");
            }
        }
    }

    /**
     * 震动
     */
    private void vibrateBriefly() {
        Vibrator v = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);
        long[] pattern = {100, 100, 100, 1000}; // 停止 开启 停止 开启
        v.vibrate(pattern, 0);
        final Vibrator vf = v;
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                vf.cancel();
            }
        }, 2000);
    }

    //--------------------------------------通知栏----------------------------------------
    private void sendNotification(Context context, String msg) {

        Intent intent = new Intent(context, MainActivity.class);

        // Marks the launch as coming from a reminder. PendingIntent matching ignores extras and
        // the flags are 0, so an existing PendingIntent for MainActivity with category window
        // keeps the extras it was first created with.
        intent.putExtra("state", "1");
        intent.addCategory("window");
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification.Builder builder = new Notification.Builder(context).setSmallIcon(com.lanlatro.epark.pub.shangrao.R.drawable.ic_launcher).setTicker(msg)
                .setContentTitle(msg).setContentText(getString(R.string.app_name)).setContentIntent(contentIntent);

        if (AppSettings.isVibrateEnabled(getApplicationContext())) {
            // The vibration, and with it the three-second sleep in vibrate, runs before nm.notify,
            // so the notification appears only after it ends.
            vibrate();
        }

        Notification notification = builder.getNotification();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        if (AppSettings.isSoundEnabled(getApplicationContext())) {
            notification.defaults |= Notification.DEFAULT_SOUND;
        }
        // Id 0 is shared by every reminder and by AlarmReceiver's notification, so each new one
        // replaces the last.
        nm.notify(0, notification);
    }

    // --------------------------------------------------------
    // 清除所有notification
    private void cancelNotifications() {
        notificationManager.cancelAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The executors are shut down first, so no new tick starts after this point.
        if (parkExecutor != null) {
            parkExecutor.shutdownNow();
            parkExecutor = null;
        }
        if (countdownExecutor != null) {
            countdownExecutor.shutdownNow();
            countdownExecutor = null;
        }
        // cancelAll removes every notification this app has posted, including AlarmReceiver's.
        cancelNotifications();
        if (subscriptions != null) {
            subscriptions.clear();
        }
    }

    public final String logCachePath = "/oneall/cache/log";
}
