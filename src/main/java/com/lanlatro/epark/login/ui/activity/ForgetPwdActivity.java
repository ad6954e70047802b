/*
 * First step of password recovery. It collects the phone number, an optional image code and the
 * SMS code, and the phone can be prefilled in masked form from the intent. A shared text watcher
 * enables the get-code and next buttons only when the lengths fit. The get-code click checks the
 * phone and calls checkRegisterStatus, and next hands phone and code to checkPhoneAndNext. The
 * SendCodeHelper is shared with the presenter so both can see the countdown.
 */
package com.lanlatro.epark.login.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.login.presenter.ForgetPasswordPresenter;
import com.lanlatro.epark.login.view.EImgVeriCodeView;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.mvp.presenter.SendCodeHelper;
import com.lanlatro.epark.service.SMSBroadcastReceiver;
import com.lanlatro.epark.util.DurationFormatter;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;
import com.lanlatro.epark.view.SimpleTextWatcher;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 登录--忘记密码
 */
public class ForgetPwdActivity extends BasisActivity<ForgetPasswordPresenter> implements View.OnClickListener {
    /**
     * onActivityResult closes this screen only when this request code comes back with RESULT_OK.
     */
    public static final int REQUEST_CODE = 1;
    @BindView(R.id.iv_forget_pwd_close)
    View ivClose;
    @BindView(R.id.iv_forget_pwd_head)
    View ivHead;
    @BindView(R.id.et_phone_num)
    EditText txPhoneNum;
    @BindView(R.id.evc_view)
    EImgVeriCodeView evcView;
    @BindView(R.id.code_tx)
    EditText etMsgCode;
    @BindView(R.id.code_btn)
    TextView btnGetCode;
    @BindView(R.id.btn_forget_next)
    Button btnNext;
    /**
     * Registered in initListener and unregistered in onDestroy.
     */
    SMSBroadcastReceiver smsReceiver = new SMSBroadcastReceiver();
    private SendCodeHelper sendCodeHelper;
    private String phoneNum;
    private String maskedPhoneNum;
    private ValueAnimator countdownAnimator;
    /**
     * False until initHelper reads the configuration.
     */
    private boolean graphicCodeNeeded;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initView() {
        // The helper drives btnGetCode. It is added as a presenter and also given to
        // ForgetPasswordPresenter as its countdown view.
        sendCodeHelper = new SendCodeHelper(this, null, null, btnGetCode);
        addPresenter(sendCodeHelper);
        presenter = new ForgetPasswordPresenter(this, this, null);
        presenter.setCountdownView(sendCodeHelper);
    }

    @Override
    protected void initListener() {
        phoneNum = getIntent().getStringExtra("phoneNum");
        if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11) {
            // An 11-character number such as 13812345678 becomes 138****5678; any other length, or
            // null, is kept as given.
            maskedPhoneNum = phoneNum.substring(0, 3) + "****" + phoneNum.substring(7, phoneNum.length());
        } else {
            maskedPhoneNum = phoneNum;
        }
        // The SMS receiver is given etMsgCode as its target field.
        smsReceiver.registerSmsListener(this, etMsgCode);
    }

    @Override
    public void initEvent() {
        ivClose.setOnClickListener(this);
        btnGetCode.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        // Stays disabled until the watcher sees a 6-character code and an 11-character phone.
        btnNext.setEnabled(false);

        // The prefill only happens for a valid number, and the cursor goes to the end of the
        // masked text.
        if (!TextUtils.isEmpty(maskedPhoneNum) && DurationFormatter.isValidPhone(phoneNum)) {
            txPhoneNum.setText(maskedPhoneNum);
            txPhoneNum.setSelection(maskedPhoneNum.length());
        }
        // One watcher serves both fields, so a change in either re-evaluates both buttons.
        etMsgCode.addTextChangedListener(phoneTextWatcher);
        txPhoneNum.addTextChangedListener(phoneTextWatcher);
        // Must run before the next line, because it sets graphicCodeNeeded, which
        // updateEnabledState reads.
        initHelper();
        evcView.updateEnabledState(graphicCodeNeeded, btnGetCode);
        AnalyticsHelper.logEvent(activity, "Password_forgot");
    }

    /**
     * If the field holds a '*' but no longer equals the masked prefill, it is cleared. So any edit
     * to a masked number wipes it, and the setText call fires this watcher again with empty text.
     * The get-code button is left to evcView only at 11 characters and while no countdown runs;
     * otherwise it is disabled.
     */
    private TextWatcher phoneTextWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            String inputPhoneNum = txPhoneNum.getText().toString();
            if (inputPhoneNum.contains("*")) {
                if (TextUtils.isEmpty(maskedPhoneNum) || !inputPhoneNum.equals(maskedPhoneNum))
                    txPhoneNum.setText(null);
            }
            String phoneContent = txPhoneNum.getText().toString();
            if (phoneContent.length() == 11) {
                // Skipping this during a countdown keeps the watcher from re-enabling the button
                // mid-count.
                if (sendCodeHelper == null || !sendCodeHelper.isCountingDown()) {
                    evcView.updateEnabledState(graphicCodeNeeded, btnGetCode);
                }
            } else {
                btnGetCode.setEnabled(false);
            }

            // For example, code 123456 with an 11-digit phone lets evcView decide on next; a
            // 5-digit code disables it.
            if (etMsgCode.getText().toString().length() == 6 && phoneContent.length() == 11) {
                evcView.updateEnabledState(graphicCodeNeeded, btnNext);
            } else {
                btnNext.setEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            super.beforeTextChanged(charSequence, start, count, after);
        }
    };

    /**
     * When the image code is needed, its input also drives phoneTextWatcher, so typing it
     * re-checks the buttons.
     */
    private void initHelper() {
        graphicCodeNeeded = ConfigureLoader.getSupport().isNeedGraphicVeriCode();
        evcView.setVisibility(graphicCodeNeeded ? View.VISIBLE : View.GONE);
        if (graphicCodeNeeded) {
            evcView.addTextWatcher(phoneTextWatcher);
        }
    }

    /**
     * An unchanged masked prefill is swapped back to the full number from the intent; any other
     * text is used as typed. Spaces are removed in both cases.
     */
    public String getPhoneNumber() {
        String inputPhoneNumber = txPhoneNum.getText().toString();
        if (inputPhoneNumber.contains("*") && !TextUtils.isEmpty(phoneNum)
                && !TextUtils.isEmpty(maskedPhoneNum)) {
            if (inputPhoneNumber.equals(maskedPhoneNum)) {
                inputPhoneNumber = phoneNum;
            }
        }
        return DurationFormatter.removeSpaces(inputPhoneNumber);
    }

    /**
     * 控件点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_forget_pwd_close:
                this.finish();
                break;
            case R.id.code_btn:
                final String phone = getPhoneNumber();
                // The empty check comes first, so an empty field gets its own message before the
                // format check.
                if (TextUtils.isEmpty(phone)) {
                    onError("请输入手机号码");
                } else if (!DurationFormatter.isValidPhone(phone)) {
                    onError("请输入正确的手机号码");
                } else {
                    presenter.checkRegisterStatus(phone);
                }
                break;
            case R.id.btn_forget_next:
                String msgCode = etMsgCode.getText().toString().trim();
                // Unlike the code button, no phone check happens here; both values go straight to
                // the presenter.
                presenter.checkPhoneAndNext(getPhoneNumber(), msgCode);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen when the step launched with REQUEST_CODE reports RESULT_OK.
        if (resultCode == Activity.RESULT_OK
                && requestCode == REQUEST_CODE) this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
        }
    }
}
