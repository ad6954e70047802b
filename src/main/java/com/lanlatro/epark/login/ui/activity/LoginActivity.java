/*
 * Signs a user in by phone number and password. initEvent fills the form from launch extras or
 * stored credentials. inputWatcher keeps the login button in step with both fields, and the login
 * button sends the phone and a password value through LoginPresenter. A stored password appears in
 * the field as the placeholder fakePwdToken and a stored phone in masked form; login() and
 * getPhone() swap these back for the stored values. onLoginSuccess saves the account, reports
 * RESULT_OK and finishes, and a register or reset screen that returns RESULT_OK closes this one
 * too.
 */
package com.lanlatro.epark.login.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlatro.epark.http.entity.ResLoginInfo;
import com.lanlatro.epark.login.contract.LoginContract;
import com.lanlatro.epark.login.model.LoginModel;
import com.lanlatro.epark.login.presenter.LoginPresenter;
import com.lanlatro.epark.main.presenter.ParkingPresenter;
import com.lanlatro.epark.main.ui.activity.MainActivity;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.prefs.AppSettings;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.push.PushNotifier;
import com.lanlatro.epark.util.DurationFormatter;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.NetworkUtils;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;
import com.lanlatro.epark.view.SimpleTextWatcher;
import com.nineoldandroids.animation.ValueAnimator;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

public class LoginActivity extends BasisActivity<LoginPresenter> implements View.OnClickListener, View.OnFocusChangeListener, LoginContract.View2 {

    @BindView(R.id.iv_login_close)
    View ivClose;
    @BindView(R.id.iv_login_head)
    View ivHead;
    @BindView(R.id.tx_forget)
    TextView tx_forget;
    @BindView(R.id.tx_register_tips)
    TextView tx_register;
    @BindView(R.id.login_btn)
    Button btnLogin;
    @BindView(R.id.login_name)
    EditText etName;
    @BindView(R.id.login_pw)
    EditText etPwd;

    private AppPrefs userCache;
    private ValueAnimator animator;

    /**
     * Masked phone put into the name field at start, or empty if none was filled in. The watcher
     * and getPhone() compare the field with it to tell whether the user still holds that value.
     */
    private String savedAccount = "";
    public static boolean sRememberAccount = false;

    /**
     * Despite its name, login() stores the encoded (or stored) password here, and onLoginSuccess
     * saves it.
     */
    private String loginName = "";
    /**
     * Despite its name, login() stores the phone number here, and onLoginSuccess saves it as the
     * account.
     */
    private String loginPwd = "";
    /**
     * Written into the password field when a stored password exists. login() compares the field
     * with it to decide whether to send the stored value instead of encoding the typed text.
     */
    private String fakePwdToken = "&&%%$$&&&&";

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        presenter = new LoginPresenter(this, this, new LoginModel());
    }

    @Override
    protected void initListener() {
        registerRxBus();
    }

    @Override
    public void initEvent() {
        userCache = AppPrefs.getInstance();
        ivClose.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        btnLogin.setEnabled(false);

        tx_register.setOnClickListener(this);
        tx_forget.setOnClickListener(this);
        // STATUS 1 means the caller supplied a phone number. The password field is cleared and
        // focused so only the password is left to type.
        if (getIntent().getIntExtra("STATUS", 0) == 1) {
            etName.setText(getIntent().getStringExtra("phonenumber"));
            etPwd.setText("");
            etPwd.requestFocus();
        } else if (!"".equals(userCache.getUserPhoneNumber()) && !"".equals(userCache.getUserPassword())) {
            savedAccount = userCache.getMaskedPhoneNumber();
            etName.setText(savedAccount);
            etPwd.setText(fakePwdToken);
        } else if (!"".equals(userCache.getUserPhoneNumber())) {
            savedAccount = userCache.getMaskedPhoneNumber();
            etName.setText(savedAccount);
            etPwd.setText("");
            etPwd.requestFocus();
        }
        // The watcher is not attached yet, so the button state is set here once from the filled-in
        // password. The placeholder is longer than six characters and turns it on.
        if (getPassword().length() > 6) {
            btnLogin.setEnabled(true);
        }
        // The watchers are attached only after the setText calls above, so the masked text just
        // placed is not cleared by them.
        etName.addTextChangedListener(inputWatcher);
        etPwd.addTextChangedListener(inputWatcher);
        etName.setOnFocusChangeListener(this);
        etPwd.setOnFocusChangeListener(this);

        // Opening this screen drops the current push binding and analytics identity;
        // onLoginSuccess sets both again.
        PushNotifier.unbind(this);
        AnalyticsHelper.signOff();
        AnalyticsHelper.logEvent(activity, "Login_page");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AnalyticsHelper.logEvent(activity, "Login_return");
    }

    /**
     * Any edit that leaves a starred name different from savedAccount empties the name field,
     * because getPhone() maps only the exact masked value back to the stored number. For example,
     * deleting one character of the mask clears it. The button needs a password of at least six
     * characters and an 11-character phone from getPhone().
     */
    private TextWatcher inputWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String account = etName.getText().toString();
            if (account.contains("*") && (TextUtils.isEmpty(savedAccount) || !account.equals(savedAccount))) {
                // Clearing fires this watcher again with empty text, which has no star, so it does
                // not repeat.
                etName.setText(null);
            }
            if (getPassword().length() >=6 && getPhone().length() == 11) {
                btnLogin.setEnabled(true);
            } else {
                btnLogin.setEnabled(false);
            }
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            super.beforeTextChanged(s, start, before, count);
        }
    };

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_login_close:
                finish();
                AnalyticsHelper.logEvent(activity, "Login_return");
                break;
            case R.id.login_btn:
                if (!NetworkUtils.isNetworkAvailable(this)){
                    ToastUtil.show(this,"无法连接网络");
                }
                AnalyticsHelper.logEvent(activity, "Login_submit");
                login(getPhone(), getPassword());
                break;
            case R.id.tx_forget:
                // The reset screen gets the current phone, which is the stored number while the
                // mask is unchanged. Request code 1 is shared with the register screen.
                Intent intent = new Intent(this, ForgetPwdActivity.class);
                intent.putExtra("phoneNum", getPhone());
                startActivityForResult(intent, 1);
                break;

            case R.id.tx_register_tips:
                Intent intent1 = new Intent(this, RegisterActivity.class);
                startActivityForResult(intent1, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either child screen that returns RESULT_OK also closes the login screen.
        if (1 == requestCode && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * 登录
     *
     * @param phone
     * @param pwd
     */
    private void login(String phone, String pwd) {
        // The placeholder is sent as the stored password value unchanged. Any typed password goes
        // through MoneyUtils.encodePassword first. Both results are kept in fields for
        // onLoginSuccess.
        if (pwd.equals(fakePwdToken)) {
            loginName = userCache.getUserPassword();
        } else {
            loginName = MoneyUtils.encodePassword(pwd);
        }
        loginPwd = phone;
        presenter.login(phone, loginName);

    }

    @Override
    public String getPhone() {
        String account = etName.getText().toString();
        // Only the exact masked value is replaced by the stored number. Any other text, even with
        // stars, is used as typed.
        if (account.contains("*") && !TextUtils.isEmpty(savedAccount) && account.equals(savedAccount)) {
            account = userCache.getUserPhoneNumber();
        }
        return DurationFormatter.removeSpaces(account);
    }

    @Override
    public String getPassword() {
        return etPwd.getText().toString();
    }

    @Override
    public void onLoginSuccess(ResLoginInfo userInfo) {
        // Tells RxBus subscribers on the tag LOGIN_EXIT_FLAG that a login happened.
        RxBus.getDefault().post(true, "LOGIN_EXIT_FLAG");
        // Drops any cached parking order from an earlier session and resets the parking flag with
        // it.
        if (MainActivity.parkingOrder != null) {
            MainActivity.parkingOrder = null;
            ParkingPresenter.isParking = false;
        }
        // Saves the phone and the password value that was actually sent, with an empty third
        // argument.
        userCache.saveAccount(loginPwd,loginName,"");
        // Then overwrites phone and nickname with the values returned by the server.
        saveUserInfo(userInfo);
        setResult(RESULT_OK);
        AnalyticsHelper.signIn(userCache.getUKey());
        //通知推送
        if (AppSettings.isPushEnabled(this)) {
            PushNotifier.bind(this, userCache.getUKey());
        }
        finish();
    }

    private void saveUserInfo(ResLoginInfo userInfo) {
        userCache.setUserPhoneNumber(userInfo.getUserPhoneNum());
        userCache.setUserNickName(userInfo.getNickname());
    }
}
