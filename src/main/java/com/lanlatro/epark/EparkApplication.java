/*
 * Application entry point that initialises the app's SDKs only in the main process and exposes
 * itself through a static instance and an app-exit method. onCreate loads the raw configure
 * resource first, because the push setup at its end reads push settings from that configuration.
 * Image loading, map SDK, network client, analytics, crash handler, city cache, RxBus, map helper,
 * push and a flavor-gated safety step follow in that order.
 */
package com.lanlatro.epark;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.baidu.mapapi.SDKInitializer;
import com.synedex.ecarnetwork.http.client.NetworkClient;
import com.synedex.epark.epushlib.core.PushClient;
import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.configure.model.PushConfigure;
import com.lanlatro.epark.main.presenter.ParkingPresenter;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.prefs.AppSettings;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.helper.CitySelectManager;
import com.lanlatro.epark.push.PushNotifier;
import com.lanlatro.epark.service.UpdateService;
import com.lanlatro.epark.util.CrashHandler;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.lang.reflect.Method;
import java.util.List;

import map.sdk.core.location.helper.CMapHelper;
import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

import urils.lanlatro.com.ecarutils.Utils.RxBusUtils;

public class EparkApplication extends MultiDexApplication {
    /**
     * Set at the start of onCreate in every process, so it stays null until the application has
     * been created.
     */
    private static EparkApplication instance = null;
    public static String pendingTag = "";

    /***
     * 一个变相的取全局Context的方法,有时没有取到
     *
     * @return Context
     */
    public static EparkApplication getInstance() {
        return instance;
    }

    /**
     * Installs the secondary dex files as soon as the base context exists, before onCreate touches
     * classes that may live in them.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /*** 杀死任务栈*/
    public void exitApp(Activity activity) {
        // Clears the parking flag and stops the update service before finishing the activity; the
        // process is then killed and the VM exited, so callers should not expect code after this
        // call to run.
        ParkingPresenter.isParking = false;
        AnalyticsHelper.killProcess(this);
        activity.stopService(new Intent(this, UpdateService.class));
        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the process check so getInstance also works in secondary processes.
        instance = this;
        boolean isMainProcess = isMainProcess();
        // A process whose name differs from the package name returns here, so the SDKs start only
        // in the main process; a process whose name cannot be found counts as main.
        if (!isMainProcess) return;
        ConfigureLoader.loadConfigure(this, R.raw.configure);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        SDKInitializer.initialize(this);
        // Timeouts are in milliseconds, 20 seconds each; secure is turned off only for the trinity
        // flavor, so this shangrao build gets a secure client.
        new NetworkClient.Builder()
                .application(this)
                .debug(false)
                .baseUrl("")
                .readTimeout(20 * 1000)
                .connectTimeout(20 * 1000)
                .writeTimeout(20 * 1000)
                .secure(!"trinity".equals(BuildConfig.FLAVOR))
                .build();
        //统计
        AnalyticsHelper.init(this);
        AnalyticsHelper.signIn(AppPrefs.getInstance().getUKey());
        //初始化捕获异常的handler
        CrashHandler crashHandler = CrashHandler.getInstance();
        // 注册crashHandler
        crashHandler.init(getApplicationContext());
        // 异常初始化
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);

        //主线程初始化城市缓存
        CitySelectManager.getInstance().initCache();
        RxBusUtils.init(RxBus.getDefault(), this);
        //地图
        try {
            // An exception from map setup is only logged, so the push and safety steps below still
            // run.
            CMapHelper.init(this, BuildConfig.MAP_KEY, false);
            CMapHelper.initEarliestLocation(this, "");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        //推送配置
        initPush(ConfigureLoader.getConfigure().getPush());
        initSafety();
    }

    private void initPush(PushConfigure configure) {
        if (configure == null || !configure.isEnable()) return;
        PushConfigure.PushInfo active = configure.getRelease();
        PushConfigure.PushInfo debug = configure.getDebug();
        // A missing release entry falls back to the debug entry; when both are missing, push is
        // not started at all.
        if (active == null) active = debug != null ? debug : null;
        if (active == null) return;
        PushClient.init(this);
        new PushNotifier().init(this, active.getHost(), active.getPort(), active.getName());
        // Binding to the stored user key happens only for a logged-in user; otherwise the push
        // client starts unbound.
        if (AppSettings.isLoggedIn(this)) {
            PushNotifier.bind(this, AppPrefs.getInstance().getUKey());
        }
    }

    private void initReserved() {
    }

    /*** 当前应用的进程  */
    public String getCurrentProcessName() {
        // Finds the running process whose pid matches this one; returns null when the activity
        // service or the process list is unavailable, or when no entry matches.
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (am == null) return null;
        List<ActivityManager.RunningAppProcessInfo> info = am.getRunningAppProcesses();
        if (info == null) return null;
        for (ActivityManager.RunningAppProcessInfo process : info) {
            if (process.pid == android.os.Process.myPid()) return process.processName;
        }
        return null;
    }

    private boolean isMainProcess() {
        String packageName = getPackageName();
        String currentProcessName = getCurrentProcessName();
        return currentProcessName == null || currentProcessName.equals(packageName);
    }

    private void initSafety() {
        // Runs only for the qiandongnan flavor; for this shangrao build it returns immediately.
        if (!"qiandongnan".equals(BuildConfig.FLAVOR)) return;
        try {
            Class<?> detector = Class.forName("com.lanlatro.safety.SafetyDetector");
            Method method = detector.getDeclaredMethod("", Context.class, String.class);
            method.invoke(null, getApplicationContext(), "");
        } catch (Exception e) {
            // the safety detector is optional, failures are ignored
        }
    }
}
