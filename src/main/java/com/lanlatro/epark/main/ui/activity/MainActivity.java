/*
 * Hosts the app's main screen: a tab bar switches among parking, nearby, service, user and
 * recharge fragments that share one container, each reused by tag or created once and then shown
 * or hidden. A ParkingPresenter loads orders, user info and consumption data and reports back
 * through the ParkingContract view methods, and several of these forward the result to the parking
 * fragment. Setup runs in order. initView builds the presenters, initListener registers with
 * RxBus, starts the update service and a connectivity receiver, and initEvent commits the first
 * fragment and starts loading. RxBus events, network broadcasts and onResume trigger further
 * reloads, and the back key exits only on a second press within 1.5 seconds.
 */
package com.lanlatro.epark.main.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlatro.epark.EparkApplication;
import com.lanlatro.epark.http.mode.ParkConsuInfo;
import com.lanlatro.epark.http.mode.ResAppUpdate;
import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfoModel;
import com.lanlatro.epark.login.ui.activity.LoginActivity;
import com.lanlatro.epark.main.model.MainModel;
import com.lanlatro.epark.main.presenter.ParkingPresenter;
import com.lanlatro.epark.main.ui.fragment.ParkNearViewFragment;
import com.lanlatro.epark.main.ui.fragment.ParkNearViewFragmentSub;
import com.lanlatro.epark.main.ui.fragment.ParkServiceFragment;
import com.lanlatro.epark.main.ui.fragment.ParkUserFragment;
import com.lanlatro.epark.main.ui.fragment.ParkingFragment;
import com.lanlatro.epark.main.view.ParkingContract;
import com.lanlatro.epark.parking.ui.activity.RechargeSubFragment;
import com.lanlatro.epark.parking.ui.activity.SelectCityActivity;
import com.lanlatro.epark.parking.ui.fragment.RechargeFragment;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.api2.ParkingApi;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.CitySelectManager;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.publics.helper.mvp.contract.UpdateContracts;
import com.lanlatro.epark.publics.helper.mvp.model.UpdateModel;
import com.lanlatro.epark.publics.helper.mvp.presenter.AppUpdatePresenter;
import com.lanlatro.epark.publics.helper.mvp.presenter.PromotionPresenter;
import com.lanlatro.epark.service.UpdateService;
import com.lanlatro.epark.setting.SettingUtils;
import com.lanlatro.epark.util.NavigationHelper;
import com.lanlatro.epark.util.TitleBarUtil;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.view.GroupTabView;
import com.lanlatro.epark.view.LoadingDialog;
import com.lanlatro.epark.view.PromptDialog;
import com.lanlatro.epark.view.dialog.PromotionDialog;

import com.synedex.ecarnetwork.util.rx.RequestTransformers;

import java.util.concurrent.TimeUnit;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import rx.Observable;
import rx.functions.Action1;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;
import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

/**
 * The PermissionsDispatcher annotations on this class and on the location and storage methods
 * below let the library route permission results to the matching handlers.
 */
@RuntimePermissions
public class MainActivity extends BasisActivity<ParkingPresenter> implements View.OnClickListener, ParkingContract.ParkingView, UpdateContracts.UpdateView, GroupTabView.OnTabCheckedListener {

    /**
     * The cached fragment fields stay null until a tab's fragment is first shown or found by its
     * tag, and hideAllFragments skips any that are still null.
     */
    private ParkingFragment parkingFragment;
    private RechargeFragment rechargeFragment;
    private ParkServiceFragment serviceFragment;
    private ParkUserFragment userFragment;
    /**
     * Declared as ParkNearViewFragment, but showNearFragment creates a ParkNearViewFragmentSub
     * when no tagged fragment exists.
     */
    public ParkNearViewFragment nearFragment;
    /**
     * 默认停车
     */
    private int currentTabId = R.id.tab1;
    /**
     * Request code for SelectCityActivity; onActivityResult exits the app when this request
     * returns RESULT_OK.
     */
    public static final int REQUEST_SELECT_CITY = 6;
    @BindView(R.id.groupTab)
    GroupTabView groupTab;
    private FragmentManager supportFragmentManager;
    /**
     * This is the transaction currently open. The show helpers only queue add or show on it, so
     * they must run after beginTransaction and before commit.
     */
    private FragmentTransaction fragmentTransaction;
    private NetworkChangeReceiver networkReceiver;
    public LoadingDialog dialogView;
    private boolean fromTabSwitch = false;
    private PromotionDialog promotionDialog;
    /**
     * A promotion kept for later; onTabChecked passes it to showPromotionDialog whenever tab1 is
     * checked.
     */
    private ResPromotionEntity pendingPromotion;
    private PromptDialog promptDialog = null;
    private PromotionPresenter promotionPresenter;

    /**
     * Static, so the order set by showParkingOrder is shared by every instance of this class and
     * read by hasParkData.
     */
    public static ParkingOrderInfoModel parkingOrder = null;
    /**
     * The no-network view: setLoadingVisible toggles it and tapping it opens system settings.
     */
    private View noNetView;

    public MainActivity() {
        super();
        supportFragmentManager = getSupportFragmentManager();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    public void initView() {
        // presenter is the base-class field; the promotion presenter is registered through
        // addPresenter, the same way the update presenter is in initEvent.
        presenter = new ParkingPresenter(this, this, new MainModel());
        promotionPresenter = new PromotionPresenter(this, this, new ParkingApi());
        addPresenter(promotionPresenter);
    }


    @Override
    protected void initListener() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        SettingUtils.getInstance().saveIsMaidan(false, false);
        // Registration is what lets the @RxBusReact methods below receive login, registration and
        // park-action events.
        RxBus.getDefault().register(this);
        startService(new Intent(this, UpdateService.class));
        MainActivityHelper.checkAppUpdate(this);
        NavigationHelper.startUpdateService(activity);
        // noNetView must be looked up before the receiver is registered, because onReceive calls
        // setLoadingVisible, which dereferences it.
        noNetView = findViewById(R.id.rl_main_no_net);
        noNetView.setOnClickListener(this);
        registerNetworkReceiver();
    }

    @Override
    public void initEvent() {
        groupTab.setOnTabCheckedListener(this);
        // One transaction covers the first fragment and is committed right after the branch below.
        fragmentTransaction = supportFragmentManager.beginTransaction();
        if ("yanan".equals("shangrao")) {
            showNearFragment();
            groupTab.setCurrentTab(1);
        } else {
            // The parking fragment starts visible, matching the default currentTabId of tab1.
            showParkingFragment();
        }
        fragmentTransaction.commit();
        presenter.loadAllData();
        promotionPresenter.fetchPromotions();
        // The update presenter is created and checked only when LoginActivity.sRememberAccount is
        // false; otherwise storagePresenter stays null, and onStoragePermitted reads it.
        if (!LoginActivity.sRememberAccount) {
            storagePresenter = new AppUpdatePresenter(this, this, new UpdateModel());
            addPresenter(storagePresenter);
            storagePresenter.checkUpdate(false);
        }
        // Empty hook that runs last in initEvent, after the loads have been started.
        onDataReady();
    }

    private void onDataReady() {
    }

    /**
     * The base setup has run in BasisActivity.onCreate, so it is in place before the first
     * connectivity broadcast arrives.
     */
    private void registerNetworkReceiver() {
        // CONNECTIVITY_ACTION is a sticky broadcast, so onReceive runs soon after registration
        // with the current state; onDestroy unregisters the receiver.
        networkReceiver = new NetworkChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    // =========================升级====================
    private AppUpdatePresenter storagePresenter;

    @Override
    public void showUpdate(ResAppUpdate info) {
        // The info argument is not used; the helper builds the dialog from this activity alone.
        MainActivityHelper.showUpdateDialog(this);
    }

    @Override
    public void showForceUpdate(ResAppUpdate info) {

    }

    @Override
    public void dismissUpdate() {

    }

    // =========================升级====================


    @Override
    public void setLoadingVisible(boolean visible) {
        // Despite its name, true shows the no-network view and false removes it with GONE, so it
        // takes no layout space.
        noNetView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void checkCitySelected() {
        // SelectCityActivity opens only when isCityChanged returns false; the result comes back
        // through onActivityResult under REQUEST_SELECT_CITY.
        boolean cityChged = CitySelectManager.getInstance().isCityChanged();
        if (!cityChged) {
            startActivityForResult(new Intent(this, SelectCityActivity.class), REQUEST_SELECT_CITY);
        }
    }

    public void initHelper() {
        // Full reload, also run one second after a park-success event.
        presenter.loadAllData();
    }

    /**
     * 停车
     */
    private void showParkingFragment() {
        // The cached field is tried first, then the fragment manager by tag, so a fragment already
        // in the manager is reused rather than added a second time; only when both are null is a
        // new one added under the tag.
        if (parkingFragment == null) {
            parkingFragment = (ParkingFragment) supportFragmentManager.findFragmentByTag("park");
        }
        if (parkingFragment == null) {
            parkingFragment = new ParkingFragment();
            fragmentTransaction.add(R.id.realtabcontent, parkingFragment, "park");
        } else {
            fragmentTransaction.show(parkingFragment);
        }
    }

    /**
     * 充值
     */
    private void showRechargeFragment() {
        if (rechargeFragment == null) {
            rechargeFragment = (RechargeFragment) supportFragmentManager.findFragmentByTag("recharge");
        }
        if (rechargeFragment == null) {
            // The recharge tab actually holds a RechargeSubFragment, stored as its
            // RechargeFragment type.
            rechargeFragment = new RechargeSubFragment();
            fragmentTransaction.add(R.id.realtabcontent, rechargeFragment, "recharge");
        } else {
            fragmentTransaction.show(rechargeFragment);
        }
    }

    /**
     * 用户中心
     */
    private void showUserFragment() {
        if (userFragment == null) {
            userFragment = (ParkUserFragment) supportFragmentManager.findFragmentByTag("user");
        }
        if (userFragment == null) {
            userFragment = new ParkUserFragment();
            fragmentTransaction.add(R.id.realtabcontent, userFragment, "user");
        } else {
            fragmentTransaction.show(userFragment);
        }
    }

    /**
     * 服务
     */
    private void showServiceFragment() {
        if (serviceFragment == null) {
            serviceFragment = (ParkServiceFragment) supportFragmentManager.findFragmentByTag("service");
        }
        if (serviceFragment == null) {
            serviceFragment = new ParkServiceFragment();
            fragmentTransaction.add(R.id.realtabcontent, serviceFragment, "service");
        } else {
            fragmentTransaction.show(serviceFragment);
        }
    }

    /**
     * 附近
     */
    private void showNearFragment() {
        if (nearFragment == null) {
            nearFragment = (ParkNearViewFragment) supportFragmentManager.findFragmentByTag("near");
        }
        if (nearFragment == null) {
            nearFragment = new ParkNearViewFragmentSub();

            fragmentTransaction.add(R.id.realtabcontent, nearFragment, "near");
        } else {
            fragmentTransaction.show(nearFragment);
        }
    }

    @Override
    public void onTabChecked(int id) {
        // Each tab switch opens a fresh transaction, hides every existing fragment and then shows
        // or adds only the chosen one. For example, the first switch from tab1 to tab3 hides
        // parkingFragment and adds a new ParkServiceFragment tagged "service".
        fragmentTransaction = supportFragmentManager.beginTransaction();
        hideAllFragments();
        currentTabId = id;

        fromTabSwitch = false;
        switch (id) {
            // Checking tab1 also offers any pending promotion and refreshes orders, user info and
            // reservation cancellations.
            case R.id.tab1:
                showParkingFragment();
                showPromotionDialog(pendingPromotion);
                presenter.loadParkingOrders();
                presenter.loadUserInfo();
                presenter.loadReservedCancel();
                break;

            case R.id.tab2:
                showNearFragment();
                break;
            case R.id.tab3:
                showServiceFragment();
                break;
            case R.id.tab4:
                showUserFragment();
                break;
            case R.id.tab5:
                showRechargeFragment();
                break;

            // Any unknown id falls back to the parking fragment.
            default:
                showParkingFragment();
                break;
        }
        fragmentTransaction.commit();
    }

    /**
     * 隐藏全部的fragment
     */
    private void hideAllFragments() {
        // Null checks skip fragments that have not been created yet, because hide needs a
        // fragment.
        if (parkingFragment != null) {
            fragmentTransaction.hide(parkingFragment);
        }
        if (userFragment != null) {
            fragmentTransaction.hide(userFragment);
        }
        if (serviceFragment != null) {
            fragmentTransaction.hide(serviceFragment);
        }
        if (nearFragment != null) {
            fragmentTransaction.hide(nearFragment);
        }
        if (rechargeFragment != null) {
            fragmentTransaction.hide(rechargeFragment);
        }
    }

    /**
     * The context argument is ignored; only the parking orders are reloaded.
     */
    public void refreshOnNetChange(Context mcontext) {
        presenter.loadParkingOrders();
    }


    @Override
    public void showParkingOrder(ParkingOrderInfoModel orderInfo) {
        // Writes the static field, so the latest order is visible to hasParkData on any instance.
        this.parkingOrder = orderInfo;
    }


    public void refreshAfterParkAction() {
        presenter.pollParkingOrders();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_main_no_net: {
                // Sends the user to the system settings screen to fix connectivity.
                startActivity(new Intent(Settings.ACTION_SETTINGS));  //进入系统设置界面
                break;
            }

            default:
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The promotion dialog is dismissed so it does not stay attached to a destroyed window.
        if (promotionDialog != null) {
            promotionDialog.dismissIfShowing();
        }
        // Null check, because the receiver exists only once registerNetworkReceiver has run.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }

    private static final int EXIT_INTERVAL_MS = 1500;
    private long lastBackPressTime = 0;

    public void exitOnDoubleBack() {
        // Example: with lastBackPressTime at 0, a press at 10000 ms shows the toast and records
        // 10000; a press at 11000 ms gives 1000, which is not above 1500, so the app exits. A gap
        // of exactly 1500 also exits.
        if (System.currentTimeMillis() - lastBackPressTime > EXIT_INTERVAL_MS) {
            ToastUtil.showToast(this, "再按一次退出" + getResources().getString(com.wang.avi.R.string.app_name));
            lastBackPressTime = System.currentTimeMillis();
        } else {
            EparkApplication.getInstance().exitApp(this);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the activity returns to the foreground, including the first start after
        // initEvent's loadAllData.
        presenter.loadUserInfo();
        presenter.loadParkingOrders();
        presenter.loadReservedCancel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SELECT_CITY:
                // Only RESULT_OK from city selection exits the app and finishes this activity; any
                // other result or request code is ignored.
                if (resultCode == RESULT_OK) {
                    EparkApplication.getInstance().exitApp(this);
                    finish();
                }
                break;


        }
    }

    @Override
    public void showPromotionDialog(ResPromotionEntity entity) {
        if ("renqiu".equals("shangrao")) {
            if (entity != null) {
                if (parkingFragment == null || currentTabId != R.id.tab1) {
                    pendingPromotion = entity;
                    return;
                }

                if (!isFinishing()) {
                    pendingPromotion = null;
                    if (promotionDialog == null) {
                        promotionDialog = PromotionDialog.show(this, entity);
                    }
                    if (!promotionDialog.isShowing()) {
                        promotionDialog.show();
                    }
                }
            }
        }
    }


    @Override
    public void showLoadError() {
        // Only one error dialog exists at a time; both button listeners reset promptDialog to null
        // so a later load error can show a new one.
        if (promptDialog == null) {
            promptDialog = new PromptDialog(this);
            promptDialog.show();
            promptDialog.setCanceledOnTouchOutside(false);
            // Only the prompt_sub button (btnCal) stays visible, labelled with the acknowledge
            // string; prompt_cal (btnSet) is hidden but still gets a listener.
            Button btnSet = (Button) promptDialog.findViewById(R.id.prompt_cal);
            Button btnCal = (Button) promptDialog.findViewById(R.id.prompt_sub);
            btnCal.setVisibility(View.VISIBLE);
            btnSet.setVisibility(View.GONE);
            btnCal.setText(activity.getString(R.string.warm_prompt_i_know));

            btnSet.setTextColor(getResources().getColor(R.color.theme_01));
            btnSet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    promptDialog.dismiss();
                    promptDialog = null;
                }
            });
            btnCal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    promptDialog.dismiss();
                    promptDialog = null;
                }
            });
            TextView txt = (TextView) promptDialog.findViewById(R.id.prompt_text);
            // The message warns that the network is abnormal, so the parking status shown may be
            // wrong, and asks the user to check the phone's network.
            txt.setText("系统已检测到您的网络出现异常，当前停车状态显示可能不正确，请检查手机网络！");
        }
    }

    public void setFirstTabRedDotVisible(boolean visible) {
        groupTab.setFirstTabRedDotVisible(visible);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
    }

    @Override
    public void showConsumeList(ResBaseList<ParkConsuInfo> listModel) {
        // Consumption data arriving before the parking fragment exists is dropped.
        if (parkingFragment != null) {
            parkingFragment.setNewsList(listModel);
        }
    }

    @Override
    public void showArrearsFlag(int inReverse, boolean flag) {
        if (parkingFragment != null) {
            parkingFragment.setFlag(inReverse, flag);
        }
    }

    @Override
    public void showBalance(String balance) {
        if (parkingFragment != null) {
            // The balance string is not used; the parking fragment is only told to run showRetry2.
            parkingFragment.showRetry2();
        }
    }

    @Override
    public void onParkingTimerTick() {
        if (parkingFragment != null) {
            // Each timer tick redraws the parking fragment's home view if that fragment exists.
            parkingFragment.refreshHomeView();
        }
    }

    public boolean hasParkData() {
        // Returns false when no order has been received; otherwise NavigationHelper decides from
        // the order's parkdata.
        if (parkingOrder != null) {
            return NavigationHelper.hasPostPaidAppOrder(parkingOrder.parkdata);
        }
        return false;
    }

    private void hideGroupTab() {
        // INVISIBLE hides the tab bar but keeps its layout space.
        groupTab.setVisibility(View.INVISIBLE);
    }

    // 定位相关

    /**
     * 允许地理位置
     */
    @NeedsPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
    void onLocationPermitted() {
        // The location handlers only log debug messages here.
        ToastUtil.debug("permi---getPermission");
    }

    @OnShowRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
    void showLocationRationale(final PermissionRequest request) {
        // The rationale step shows nothing and continues straight to the system permission
        // request.
        request.proceed();
        ToastUtil.debug("permi---showRationaleForCallPhone");
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_COARSE_LOCATION)
    void onLocationDenied() {
        ToastUtil.debug("permishow--showDeniedForCallPhone");
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_COARSE_LOCATION)
    void onLocationNeverAsk() {
        ToastUtil.debug("permi---showNeverAskForPhoneCall");
        // onActivityAttached has an empty body in this class.
        onActivityAttached(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result codes and grant results are also handed to MainActivityHelper together with
        // this activity.
        MainActivityHelper.onPermissionResult(this, requestCode, grantResults);
    }


    /*存储权限相关*/
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onStoragePermitted() {
        ToastUtil.debug("permi---getStoragePermission");
        // Downloads the update described by storagePresenter, which exists only if initEvent
        // created it.
        TitleBarUtil.downloadUpdate(storagePresenter.getUpdateInfo(), this);
    }

    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showStorageRationale(final PermissionRequest request) {
        ToastUtil.debug("permi---showRationaleForStorage");
        // The rationale dialog asks for SD-card permission: the first callback continues the
        // request and the second cancels it.
        showChoiceWithMessage("需要您授权SD卡权限", "", new DialogHelper.DialogCallback() {
            @Override
            public void onConfirm() {
                request.proceed();
            }
        }, new DialogHelper.DialogCallback() {
            @Override
            public void onConfirm() {
                request.cancel();
            }
        }, true, "", "");

    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onStorageDenied() {
        ToastUtil.debug("permishow--showDeniedForStorage");
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onStorageNeverAsk() {
        ToastUtil.debug("permi---showNeverAskForStorage");
        onActivityAttached(this);
    }


    /**
     * Empty; the never-ask-again handlers call it with this activity.
     */
    public void onActivityAttached(Activity activity2) {
    }

    @RxBusReact(clazz = Boolean.class, tag = "LOGIN_EXIT_FLAG")
    public void onLoginExit(boolean exitFlag) {
        // Only a false flag acts: handleNotParking runs at once, and the full reload follows after
        // a 300 ms timer, on the schedulers set up by RequestTransformers. A true flag is ignored.
        if (!exitFlag) {
            Observable.timer(300, TimeUnit.MILLISECONDS)
                    .compose(RequestTransformers.<Long>applySchedulers(false, this))
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long o) {
                            presenter.loadAllData();
                        }
                    });

            presenter.handleNotParking();
        }
    }


    @RxBusReact(clazz = ResPromotionEntity.class, tag = "RX_FLAG_REGISTER_SUCC")
    public void onRegisterSuccess(ResPromotionEntity entity) {
        // groupTab is used only to post a delayed task; the promotion dialog is shown one second
        // later through the promotion presenter.
        if (groupTab != null) {
            groupTab.postDelayed(new Runnable() {
                @Override
                public void run() {
                    promotionPresenter.showPromotionDialog(helper, entity);
                }
            }, 1000);
        }
    }


    // 处理停车相关的刷新事件
    @RxBusReact(clazz = String.class, tag = "CONSTANT_FLAG_PARK_ACTION")
    public void onParkAction(String action) {
        // Three action strings are handled: the first polls parking orders, the park-success one
        // reloads all data after one second, and the refresh one reloads orders only. Any other
        // action is ignored.
        if ("com.szchmtech.parkingfee.services.acition".equals(action)) {
            refreshAfterParkAction();
        } else if ("com.lanlatro.epark.pub.park.success.acition".equals(action)) {
            // noNetView serves only as a handler for the delayed reload, hence the null check.
            if (noNetView != null) {
                noNetView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        ToastUtil.debug("停车成功，开始刷新");

                        initHelper();
                    }
                }, 1000);
            }
            ToastUtil.debug("PARK_SUCCESS_ACTION");
        } else if ("com.lanlatro.epark.pub.park.park.refresh.acition".equals(action)) {
            presenter.loadParkingOrders();
        }
    }


    /**
     * 网络状态改变广播接收
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (context != null) {// 得到网络连接信息
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mobileNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // Offline is reported only when both network infos are non-null and neither is
                // connected. For example, Wi-Fi connected with mobile disconnected takes the else
                // branch: the view is hidden and orders reload. A null info for either type also
                // counts as online.
                if ((null != mobileNetworkInfo && null != wifiNetworkInfo)
                        && !mobileNetworkInfo.isConnected() && !wifiNetworkInfo.isConnected()) {
                    setLoadingVisible(true);
                } else {
                    setLoadingVisible(false);
                    refreshOnNetChange(null);
                }
            }


        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and returns true, so the default finish never runs; all other
        // keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitOnDoubleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

}
