/*
 * Hosts the app's main screen: it builds a bottom tab bar from the loaded main configuration,
 * swaps the matching fragment into main_container when a tab is checked, and runs startup work.
 * initView creates the main, promotion and update presenters. initData and the RxBus handlers use
 * the promotion and update presenters, so initView must have run before them. Promotion entities
 * arriving on the bus open a single reused dialog. Update results pass through the
 * WRITE_EXTERNAL_STORAGE check before the title bar is set up from the stored update info. The
 * back key only exits when pressed twice within BACK_PRESS_INTERVAL.
 */
package com.lanlatro.epark.trinity.main.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.lanlatro.epark.EparkApplication;
import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.configure.model.MainConfigure;
import com.lanlatro.epark.configure.resource.ResourceLookup;
import com.lanlatro.epark.http.mode.ResAppUpdate;
import com.lanlatro.epark.main.ui.fragment.HomeFragmentSub;
import com.lanlatro.epark.main.ui.fragment.MineFragmentSub;
import com.lanlatro.epark.main.ui.fragment.ParkNearViewFragmentSub;
import com.lanlatro.epark.main.ui.fragment.ParkServiceFragment;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.publics.api2.ParkingApi;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.publics.helper.mvp.contract.UpdateContracts;
import com.lanlatro.epark.publics.helper.mvp.model.UpdateModel;
import com.lanlatro.epark.publics.helper.mvp.presenter.AppUpdatePresenter;
import com.lanlatro.epark.publics.helper.mvp.presenter.PromotionPresenter;
import com.lanlatro.epark.service.UpdateService;
import com.lanlatro.epark.trinity.window.GuideOverlay;
import com.lanlatro.epark.trinity.main.contract.ListContract;
import com.lanlatro.epark.trinity.main.model.MainModel;
import com.lanlatro.epark.trinity.main.presenter.MainPresenter;
import com.lanlatro.epark.trinity.ui.FragmentSwitcher;
import com.lanlatro.epark.trinity.ui.StatusBarHelper;
import com.lanlatro.epark.util.NavigationHelper;
import com.lanlatro.epark.util.TitleBarUtil;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;
import com.lanlatro.epark.view.LoadingDialog;
import com.lanlatro.epark.view.dialog.PromotionDialog2;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;
import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

@RuntimePermissions
public class MainActivity extends BasisActivity<MainPresenter> implements RadioGroup.OnCheckedChangeListener, UpdateContracts.UpdateView, ListContract.ListView2 {

    /**
     * Created on the first popup and kept; later popups call show() on the same instance rather
     * than building a new one from the new entity.
     */
    private PromotionDialog2 promotionDialog;
    private AppUpdatePresenter updatePresenter;
    private PromotionPresenter promotionPresenter;
    /**
     * Created on first use by initHelper so every tab switch shares one switcher bound to
     * main_container.
     */
    private FragmentSwitcher fragmentSwitcher;
    /**
     * Starts with no tabs; initEvent adds one RadioButton per shown configured item.
     */
    @BindView(R.id.main_tab)
    RadioGroup mRadioGroup;
    public LoadingDialog progressDialog;

    /** 上次点击返回键时刻 */
    private long lastBackPressTime;
    /** 再按一次退出应用的间隔 */
    private static final int BACK_PRESS_INTERVAL = 1500;

    @Override
    public int getLayoutId() {
        return R.layout.trinity_activity_main;
    }

    @Override
    public void initView() {
        // The main presenter goes into the inherited presenter field, while the promotion and
        // update presenters are also registered through addPresenter.
        presenter = new MainPresenter(this, this, new MainModel());
        promotionPresenter = new PromotionPresenter(this, this, new ParkingApi());
        updatePresenter = new AppUpdatePresenter(this,this,new UpdateModel());
        addPresenter(promotionPresenter);
        addPresenter(updatePresenter);
    }

    @Override
    protected void initListener() {
        // Registering here is what lets the @RxBusReact methods below receive bus events.
        RxBus.getDefault().register(this);
        startService(new Intent(this, UpdateService.class));
        NavigationHelper.startUpdateService(activity);
    }

    @Override
    public void initEvent() {
        // Set before any tab is added, because checking a button that is already inside the group
        // fires this listener, which is how the initial fragment gets shown.
        mRadioGroup.setOnCheckedChangeListener(this);
        MainConfigure mainConfigure = ConfigureLoader.getConfigure().getMain();
        // With no main configuration, no tabs are added and no fragment is shown.
        if (mainConfigure == null) return;
        String defaultTab = mainConfigure.getDefaultTab();
        List<ItemConfigure> items = mainConfigure.getList();
        // 没有默认标签时选中第一个标签
        RadioButton selectedTab = null;
        // Once the default tab has been checked, this stops later shown items from becoming the
        // fallback. Example: shown flags A, B, C with defaultTab "B": A becomes the fallback, B
        // matches, is checked and clears it, and C is skipped, so only B is checked. With an empty
        // defaultTab, A is checked after the loop.
        boolean defaultFound = false;
        // Hidden items are skipped, so the first-tab fallback is the first item that is shown.
        for (int i = 0; items != null && i < items.size(); i++) {
            ItemConfigure item = items.get(i);
            if (!item.isShow()) continue;
            String tag = item.getFlag();
            // The flag becomes the button's tag, which onCheckedChanged switches on.
            RadioButton tabButton = addTab(mRadioGroup, item.getIcon(), item.getName(), tag);
            if (!TextUtils.isEmpty(defaultTab) && defaultTab.equals(tag)) {
                tabButton.setChecked(true);
                selectedTab = null;
                defaultFound = true;
            } else {
                if (selectedTab == null && !defaultFound) selectedTab = tabButton;
            }
        }
        // This runs only when no shown item matched defaultTab and at least one item was shown.
        if (selectedTab != null) selectedTab.setChecked(true);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        AppPrefs appPrefs = AppPrefs.getInstance();
        // The flag is cleared before the images are looked up, so the guide is offered at most
        // once even when a drawable is missing and nothing is shown.
        if (appPrefs.isHasGuideWindow()) {
            appPrefs.setHasGuideWindow(false);
            int pic00 = ResourceLookup.getDrawable(this, "pic_guide_window_00");
            int pic01 = ResourceLookup.getDrawable(this, "pic_guide_window_01");
            // ResourceLookup returns 0 for a name it cannot resolve, and the overlay needs both
            // images.
            if (pic00 != 0 && pic01 != 0) {
                new GuideOverlay(this).show(mRadioGroup, pic00, pic01);
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        promotionPresenter.fetchPromotions();
        updatePresenter.checkUpdate(false);
    }

    /**
     * Uses a width of 0 with weight 1 so all tabs share the bar's width equally. The icon is drawn
     * above the text, and the tag carries the configured flag for tab selection.
     */
    private RadioButton addTab(RadioGroup parent, @DrawableRes int icon, String name, String tag) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RadioButton tabButton = (RadioButton) inflater.inflate(R.layout.trinity_tab_main, parent, false);
        tabButton.setText(name);
        tabButton.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        tabButton.setTag(tag);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        params.gravity = Gravity.BOTTOM;
        parent.addView(tabButton, params);
        return tabButton;
    }

    public FragmentSwitcher initHelper() {
        if (fragmentSwitcher == null) {
            fragmentSwitcher = new FragmentSwitcher(this, R.id.main_container);
        }
        return fragmentSwitcher;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
        // The tag was set by addTab. A tag matching none of the four cases checks the button but
        // leaves the shown fragment unchanged.
        View tabView = radioGroup.findViewById(i);
        String tag = (String) tabView.getTag();
        // Each case shows its fragment class under the tab's tag and sets the status bar mode.
        // Every case except the service tab also logs a click event.
        switch (tag) {
            case "TAB_MAIN_HOME":
                //首页
                initHelper().showFragment(HomeFragmentSub.class, tag);
                StatusBarHelper.setStatusBarDarkMode(this, false);
                AnalyticsHelper.logEvent(activity, "Home_click");
                break;
            case "TAB_MAIN_NEAR":
                //附近
                initHelper().showFragment(ParkNearViewFragmentSub.class, tag);
                StatusBarHelper.setStatusBarDarkMode(this, true);
                AnalyticsHelper.logEvent(activity, "Nearby_click");
                break;
            case "TAB_MAIN_SERVICE":
                //服务
                initHelper().showFragment(ParkServiceFragment.class, tag);
                StatusBarHelper.setStatusBarDarkMode(this, true);
                break;
            case "TAB_MAIN_MINE":
                //我的
                initHelper().showFragment(MineFragmentSub.class, tag);
                StatusBarHelper.setStatusBarDarkMode(this, false);
                AnalyticsHelper.logEvent(activity, "Me_click");
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always returns true, so the default back handling never runs and
        // handleBackPress decides instead. Other keys keep the default behaviour.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                handleBackPress();
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;

    }

    public void handleBackPress() {
        // Example: with lastBackPressTime 0, a press at uptime 10000 gives 10000 > 1500, so it
        // toasts and stores 10000. A second press at 11000 gives 1000 and exits. A press at 12000
        // instead gives 2000 and toasts again.
        if (SystemClock.uptimeMillis() - lastBackPressTime > BACK_PRESS_INTERVAL) {
            ToastUtil.showToast(this, "再按一次退出" + getResources().getString(com.wang.avi.R.string.app_name));
            lastBackPressTime = SystemClock.uptimeMillis();
        } else {
            EparkApplication.getInstance().exitApp(this);
        }
    }

    @RxBusReact(clazz = ResPromotionEntity.class, tag = "RX_FLAG_REGISTER_SUCC")
    public void onRegisterSuccess(final ResPromotionEntity entity) {
        // The popup is posted 1000 ms later through the radio group. If the group is not bound,
        // the event is dropped.
        if (mRadioGroup != null) mRadioGroup.postDelayed(new Runnable() {
            @Override
            public void run() {
                promotionPresenter.showPromotionDialog(helper, entity);
            }
        }, 1000);
    }

    @RxBusReact(clazz = ResPromotionEntity.class, tag = "RX_MAIN_PROMO_DATA")
    public void onPromotionData(ResPromotionEntity data) {
        // Null payloads are ignored.
        if (data != null) {
            showPromotionPopup(data);
        }
    }

    @Override
    public void showUpdate(@NonNull ResAppUpdate info) {
        // Both update callbacks ignore info and request storage permission. Once it is granted,
        // storageWithPermission reads the update info back from updatePresenter.
        MainActivityPermissionsDispatcher.storageWithPermissionWithPermissionCheck(this);
    }

    @Override
    public void showForceUpdate(ResAppUpdate info) {
        MainActivityPermissionsDispatcher.storageWithPermissionWithPermissionCheck(this);
    }

    @Override
    public void dismissUpdate() {

    }


    @NeedsPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION)
    void locateWithPermission() {
        ToastUtil.showToast("permi---getPermission");
    }

    @OnShowRationale(android.Manifest.permission.ACCESS_COARSE_LOCATION)
    void showLocationRationale(final PermissionRequest request) {
        // Proceeds at once without asking the user, unlike the storage rationale below.
        request.proceed();
        ToastUtil.showToast("permi---showRationaleForCallPhone");
    }

    @OnPermissionDenied(android.Manifest.permission.ACCESS_COARSE_LOCATION)
    void onLocationDenied() {
        ToastUtil.showToast("permishow--showDeniedForCallPhone");
    }

    @OnNeverAskAgain(android.Manifest.permission.ACCESS_COARSE_LOCATION)
    void onLocationNeverAskAgain() {
        ToastUtil.showToast("permi---showNeverAskForPhoneCall");
        onSettingsReturn(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the dispatcher call the granted, denied or never-ask-again
        // method for the request.
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    @NeedsPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void storageWithPermission() {
        ToastUtil.showToast("permi---getStoragePermission");
        // Uses the update info held by the presenter, not the object passed to showUpdate.
        TitleBarUtil.setupTitleBar(updatePresenter.getUpdateInfo(), this);
    }

    @OnShowRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showStorageRationale(final PermissionRequest request) {
        ToastUtil.showToast("permi---showRationaleForStorage");
        // Confirming proceeds with the system request, while the second callback cancels it.
        // PermissionsDispatcher handles a cancel by calling onStorageDenied.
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

    @OnPermissionDenied(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onStorageDenied() {
        ToastUtil.showToast("permishow--showDeniedForStorage");
    }

    @OnNeverAskAgain(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onStorageNeverAskAgain() {
        ToastUtil.showToast("permi---showNeverAskForStorage");
        onSettingsReturn(this);
    }

    public void onSettingsReturn(Activity activity) {
    }

    public void showPromotionPopup(ResPromotionEntity data) {
        // The entity is used only when the dialog is first built.
        if (promotionDialog == null) promotionDialog = PromotionDialog2.show(activity, data, "2");
        else promotionDialog.show();
        // Logged on every popup, including reshows.
        AnalyticsHelper.logEvent(activity, "Home_popup");
    }

}
