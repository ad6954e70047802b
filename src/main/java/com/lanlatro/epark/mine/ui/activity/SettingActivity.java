/*
 * Settings screen for a logged-in user, with an auto-pay toggle, bell settings, password change,
 * personal info, a push-message toggle and logout. The presenter built in initView carries the
 * auto-pay requests from onResume and from the toggle click, and answers through showAutoPay.
 * Auto-pay state lives in two places: the status stored in AppSettings, from which the next
 * request is computed, and the server value that showAutoPay shows and writes back to storage.
 * Push state is kept only in AppSettings and is bound or unbound with PushNotifier whenever the
 * toggle changes.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.configure.model.PushConfigure;
import com.lanlatro.epark.login.ui.activity.ModifyLoginPwdActivity;
import com.lanlatro.epark.mine.contract.AutoPayContract;
import com.lanlatro.epark.mine.entity.ResAutoPay;
import com.lanlatro.epark.mine.model.AutoPayApi;
import com.lanlatro.epark.mine.presenter.AutoPayPresenter;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.prefs.AppSettings;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.publics.helper.mvp.popup.ActionDialog;
import com.lanlatro.epark.publics.helper.mvp.popup.PlatePopupPresenter;
import com.lanlatro.epark.push.PushNotifier;
import com.lanlatro.epark.util.NavigationHelper;
import com.lanlatro.epark.util.TitleBarUtil;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

/**
 * 设置界面。
 */
public class SettingActivity extends BasisActivity<AutoPayPresenter> implements View.OnClickListener, AutoPayContract.AutoPayView {

    @BindView(R.id.img_auto_pay)
    ImageView ivAutoPay;
    @BindView(R.id.rl_auto_pay)
    RelativeLayout rlAutoPay;
    @BindView(R.id.rl_bell)
    RelativeLayout rlBell;
    @BindView(R.id.iv_push_message)
    View mIvPushMessage;
    @BindView(R.id.layout_push_message)
    View mLayoutPushMessage;

    private ActionDialog exitDialog;
    /**
     * True when the screen was opened with the set_auto_pay extra; a missing extra counts as
     * false. While true, every auto-pay result also posts IS_MONEY_ENOUGH on the bus.
     */
    private boolean openedForAutoPay;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_info;
    }

    @Override
    public void initView() {
        // loadAutoPay and setAutoPay both call this presenter, so it has to exist before onResume
        // or any click.
        presenter = new AutoPayPresenter(this, this, new AutoPayApi());
    }

    @Override
    protected void initListener() {
        openedForAutoPay = getIntent().getBooleanExtra("set_auto_pay", false);
    }

    @Override
    public void initEvent() {
        TitleBarUtil.showTitleBar("设置", this, true, null);

        findViewById(R.id.update_login_pwd).setOnClickListener(this);
        rlBell.setOnClickListener(this);
        findViewById(R.id.quit_item).setOnClickListener(this);
        findViewById(R.id.set_person_item).setOnClickListener(this);

        // initHelper first shows the locally stored status; the server value from showAutoPay
        // replaces it after each load.
        initHelper();
        //泰州、洛阳的设置界面去掉 自动缴费 和响铃设置
        if ("shangrao".equals("taizhou") || "shangrao".equals("luoyang")){
            rlAutoPay.setVisibility(View.GONE);
            rlBell.setVisibility(View.GONE);
        }

        if ("shangrao".equals("xian")){
            rlAutoPay.setVisibility(View.GONE);
        }

        // 推送消息设置
        mIvPushMessage.setSelected(AppSettings.isPushEnabled(this));
        mIvPushMessage.setOnClickListener(this);

        PushConfigure config = ConfigureLoader.getConfigure().getPush();
        // The row is hidden when no push configuration is loaded or it is disabled; the toggle
        // state above is set either way.
        mLayoutPushMessage.setVisibility(config != null && config.isEnable() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen refreshes the toggle from the
        // server; false is passed as isShowDialog.
        loadAutoPay(false);
    }

    private void initHelper() {
        // Only status 1 shows the toggle as on; any other stored value shows it off.
        ivAutoPay.setSelected(AppSettings.getAutoPayStatus(this) == 1);
        ivAutoPay.setOnClickListener(this);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.quit_item:
                AnalyticsHelper.logEvent(activity, "Me_logout");
                showLogoutDialog();
                break;
            case R.id.update_login_pwd://密码修改
                AnalyticsHelper.logEvent(activity, "Me_accountinfochange");
                startActivity(new Intent(this,ModifyLoginPwdActivity.class));
                break;
            case R.id.img_auto_pay:
                // Requests the opposite of the stored status: 1 sends 2, any other value sends 1.
                // The toggle is not flipped here; it changes only when showAutoPay receives the
                // result.
                setAutoPay(AppSettings.getAutoPayStatus(this) == 1 ? 2 : 1);
                break;
            // The braces keep this intent variable local, so the next case can declare its own
            // intent.
            case R.id.rl_bell: {
                Intent intent = new Intent(this, AlarmSetActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.set_person_item:
                Intent intent = new Intent(this, PersonalInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_push_message:
                // Flips the stored flag, then reads it back to decide between binding push with
                // the user key and unbinding.
                boolean selected = AppSettings.isPushEnabled(this);
                AppSettings.setPushEnabled(this, !selected);
                mIvPushMessage.setSelected(!selected);
                if (AppSettings.isPushEnabled(this)) {
                    PushNotifier.bind(this, AppPrefs.getInstance().getUKey());
                } else {
                    PushNotifier.unbind(this);
                }
                break;
        }
    }

    private void showLogoutDialog() {
        // Built once and reused on later logout taps; the listener passes the chosen item index to
        // onLogoutConfirmed.
        if (exitDialog == null) {
            List<String> items = new ArrayList<>();
            items.add("确定");
            items.add("取消");
            exitDialog = new PlatePopupPresenter(this, items);
            exitDialog.setListener(new ActionDialog.ActionListener() {
                @Override
                public void onItemSelected(int tag) {
                    onLogoutConfirmed(tag);
                }
            });
        }
        exitDialog.show();
        exitDialog.showTip("亲，您确定退出么?");
    }

    private void onLogoutConfirmed(int tag) {
        // Index 0 is the first item added, 确定, and 1 is 取消; any other index does nothing.
        if (tag == 0) {
            AnalyticsHelper.logEvent(activity, "Me_logout_done");
            AnalyticsHelper.signOff();
            // Push is unbound and stored user data cleared before the logout flag is posted and
            // the login screen is opened.
            PushNotifier.unbind(this);
            AppPrefs.getInstance().clearUserData(true);
            //发送退出登录完成消息
            RxBus.getDefault().post(false, "LOGIN_EXIT_FLAG");
            NavigationHelper.startLoginActivity(this);
            DialogHelper.logoutUser(this);
            finish();
        } else if (tag == 1) {
            exitDialog.dismiss();
        }
    }

    /**
     * isShowDialog is passed to the presenter unchanged.
     */
    public void loadAutoPay(boolean isShowDialog) {
        presenter.loadAutoPayStatus(isShowDialog);
    }

    public void setAutoPay(int autoPaytype) {
        presenter.changeAutoPay(autoPaytype);
    }

    @Override
    public void showAutoPay(ResAutoPay autoPay) {
        // Server value 1 selects the toggle, and the resulting selected state decides which
        // analytics event is logged.
        ivAutoPay.setSelected(autoPay.isautopay == 1);
        if (ivAutoPay.isSelected()) {
            AnalyticsHelper.logEvent(activity, "Me_autopayon");
        } else {
            AnalyticsHelper.logEvent(activity, "Me_autopayoff");
        }
        // Stores the server value so the next toggle click computes its request from it.
        AppSettings.setAutoPayStatus(this, autoPay.isautopay);

        // Runs on every result, including the plain load from onResume, not only after a change.
        if (openedForAutoPay) {
            RxBus.getDefault().post(false, "IS_MONEY_ENOUGH");
        }

        NavigationHelper.postParkSuccessEvent();
    }

}
