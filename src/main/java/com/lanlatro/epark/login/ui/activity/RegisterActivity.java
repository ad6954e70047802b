/*
 * Registers an account with phone number, SMS code and password, with a graphic verification code
 * when configured. Each field edit and each checkbox change runs updateCommitState. The watcher
 * also decides whether the send-code button may be used, leaving it alone during VeriCodeHelper's
 * countdown and otherwise deferring to EImgVeriCodeView. The send-code button asks
 * RegisterPresenter to check the phone, and its callback is veriCodeHelper. The commit button
 * sends the cleaned inputs to register, and the agreement link loads through ProtocolPresenter.
 */
package com.lanlatro.epark.login.ui.activity;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.login.contract.RegisterContract;
import com.lanlatro.epark.login.model.RegisterModel;
import com.lanlatro.epark.login.presenter.RegisterPresenter;
import com.lanlatro.epark.login.view.EImgVeriCodeView;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.mvp.presenter.ProtocolPresenter;
import com.lanlatro.epark.publics.helper.mvp.presenter.VeriCodeHelper;
import com.lanlatro.epark.util.DurationFormatter;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;
import com.lanlatro.epark.view.SimpleTextWatcher;
import com.nineoldandroids.animation.ValueAnimator;

public class RegisterActivity extends BasisActivity<RegisterPresenter> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, RegisterContract.View2 {
    public static final String RX_FLAG_REGISTER_SUCC = "RX_FLAG_REGISTER_SUCC";

    @BindView(R.id.tx_register_url)
    TextView txRegisterUrl;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.code_tx)
    EditText etSecurityCode;
    @BindView(R.id.code_btn)
    TextView btnSecurityCode;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.et_invite_code)
    EditText etInviteCode;
    @BindView(R.id.evc_view)
    EImgVeriCodeView evcView;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.save_check)
    CheckBox cbSave;

    @BindView(R.id.iv_register_close)
    View backBtn;
    @BindView(R.id.iv_register_head)
    View ivHead;

    /**
     * Drives the countdown on btnSecurityCode. The watcher checks isCounting() before touching
     * that button.
     */
    private VeriCodeHelper veriCodeHelper;
    private ProtocolPresenter registerHelper;
    private ValueAnimator animator;
    /**
     * Set once in initHelper from configuration. It controls evcView's visibility and is passed to
     * each of its enable checks.
     */
    private boolean needVeriCode;


    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        // The helper gets btnSecurityCode to drive and is registered with the base activity
        // through addPresenter, as registerHelper is below.
        veriCodeHelper = new VeriCodeHelper(this, null, null, btnSecurityCode);
        addPresenter(veriCodeHelper);

        presenter = new RegisterPresenter(this, this, new RegisterModel());
        // Results of RegisterPresenter's code steps are reported to veriCodeHelper.
        presenter.setCallback(veriCodeHelper);
        registerHelper = new ProtocolPresenter(this, this, null);
        addPresenter(registerHelper);
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void initEvent() {
        if("xuzhou".equals("shangrao")){//徐州版本需要此字段  其余的版本不需要
            etInviteCode.setVisibility(View.VISIBLE);
        }else{
            etInviteCode.setVisibility(View.GONE);
        }

        btnCommit.setOnClickListener(this);
        btnCommit.setEnabled(false);
        cbSave.setOnCheckedChangeListener(this);
        btnSecurityCode.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        txRegisterUrl.setOnClickListener(this);

        // The graphic code input joins this watcher in initHelper, but only when it is required.
        etPhone.addTextChangedListener(inputWatcher);
        etSecurityCode.addTextChangedListener(inputWatcher);
        etPwd.addTextChangedListener(inputWatcher);
        btnCommit.setEnabled(false);
        initHelper();
    }
    //根据配置信息决定是否显示验证码功能
    private void initHelper() {
        needVeriCode = ConfigureLoader.getSupport().isNeedGraphicVeriCode();
        evcView.setVisibility(needVeriCode ? View.VISIBLE : View.GONE);
        if (needVeriCode) {
            evcView.addTextWatcher(inputWatcher);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AnalyticsHelper.logEvent(activity, "Register_return");
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        updateCommitState();
    }

    /**
     * Runs after each edit to phone, SMS code, password and, when shown, the graphic code.
     */
    private TextWatcher inputWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateCommitState();
            String phone = etPhone.getText().toString();
            if (DurationFormatter.isMobileNumber(phone)) {
                //判断验证码是否在倒计时
                if (veriCodeHelper != null && veriCodeHelper.isCounting()) {
                } else {
                    // With a valid phone, evcView decides the send-code button using needVeriCode.
                    evcView.updateEnabledState(needVeriCode, btnSecurityCode);
                }
            } else {
                btnSecurityCode.setEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            super.beforeTextChanged(s, start, before, count);
        }
    };

    /**
     * Accepts any non-empty string of six or more characters. Callers pass trimmed text, so "
     * 12345 " fails and "123456" passes.
     */
    public boolean isPasswordValid(String password) {
        return !TextUtils.isEmpty(password) && password.length() >= 6;
    }

    private void updateCommitState() {
        String phoneNum = etPhone.getText().toString();
        String code = etSecurityCode.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        boolean checked = cbSave.isChecked();

        // Phone, checked agreement, non-empty code and valid password must all hold. Even then
        // evcView makes the final call on btnCommit.
        if (!DurationFormatter.isMobileNumber(phoneNum)  //校验手机号合法性
                || !checked
                || TextUtils.isEmpty(code)
                || !(isPasswordValid(pwd))
                ) {
            btnCommit.setEnabled(false);
        } else {
            //尝试更新 图形验证码 状态
            evcView.updateEnabledState(needVeriCode, btnCommit);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit://注册
                String phone = etPhone.getText().toString();
                // Password and code are trimmed. The phone only goes through
                // DurationFormatter.removeSpaces, as with the check request below.
                final String pwd = etPwd.getText().toString().trim();
                final String code = etSecurityCode.getText().toString().trim();
                final String inviteCode = etInviteCode.getText().toString().trim();

                presenter.register(DurationFormatter.removeSpaces(phone), pwd, code,inviteCode);

                AnalyticsHelper.logEvent(activity, "Register_submit");
                break;
            case R.id.code_btn://获取验证码
                String phoneNum = etPhone.getText().toString();
                // An empty phone and a malformed one get different messages. The analytics event
                // is logged only when the check request is actually sent.
                if (TextUtils.isEmpty(phoneNum)) {
                    showError("请输入手机号码");
                } else if (!DurationFormatter.isMobileNumber(phoneNum)) {
                    showError("请输入正确的手机号码");
                } else {
                    presenter.checkPhone(DurationFormatter.removeSpaces(etPhone.getText().toString()));
                    AnalyticsHelper.logEvent(activity, "Register_sendcode");
                }
                break;
            case R.id.iv_register_close:
                finish();
                AnalyticsHelper.logEvent(activity, "Register_return");
                break;
            case R.id.tx_register_url://用户协议
                // The type string selects which protocol ProtocolPresenter loads.
                openProtocol("userprotocol");
                break;
        }
    }

    /**
     * The register presenter reports each step through showError; this screen has no no-data view,
     * so the message is shown as a toast.
     */
    @Override
    public void showError(String msg) {
        onError(msg);
    }

    private void openProtocol(String type) {
        registerHelper.loadProtocol(type);
    }

}
