/*
 * Lets a signed-in user change the login password. Two watchers keep the submit button enabled
 * only while both fields hold more than five characters. The click handler rejects a new password
 * that matches the old one or fails validation, then passes the stored phone number and both
 * passwords to ModifyPasswordPresenter.
 */
package com.lanlatro.epark.login.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.lanlatro.epark.login.presenter.ModifyPasswordPresenter;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;

import com.rengwuxian.materialedittext.MaterialEditText;

public class ModifyLoginPwdActivity extends BasisActivity<ModifyPasswordPresenter> implements View.OnClickListener {
    @BindView(R.id.et_old_pwd)
    MaterialEditText etOldPwd;
    @BindView(R.id.et_new_pwd)
    MaterialEditText etNewPwd;
    @BindView(R.id.btn_modify_pwd)
    Button btnModifyPwd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_login_pwd2;
    }

    @Override
    public void initView() {
        // The presenter gets this activity as context and view, with no model.
        presenter = new ModifyPasswordPresenter(this, this, null);
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void initEvent() {
        // The close icon is found by ID here rather than through a bound field.
        findViewById(R.id.iv_change_pwd_close).setOnClickListener(this);
        // Sets the button from the current text before any edit has fired a watcher.
        updateButtonState(etOldPwd.getText().toString(), etNewPwd);
        //动态监听两个密码是否都符合要求
        btnModifyPwd.setOnClickListener(this);
        etOldPwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each watcher passes the text that changed and the other field, so both fields
                // are always checked.
                updateButtonState(s, etNewPwd);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etNewPwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateButtonState(s, etOldPwd);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Enables the button only when s has more than five characters and the other field, trimmed,
     * does too. s is not trimmed. For example, old "abc123" with new " ab12 " gives a trimmed
     * other of "ab12", length 4, so the button is disabled.
     */
    private void updateButtonState(CharSequence s, MaterialEditText anotherEditText) {
        if (s.length() > 5) {
            String text = anotherEditText.getText().toString().trim();
            if (text.length() > 5) {
                btnModifyPwd.setEnabled(true);
            } else {
                btnModifyPwd.setEnabled(false);
            }

        } else {
            btnModifyPwd.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_change_pwd_close:
                finish();
                break;
            case R.id.btn_modify_pwd:
                AnalyticsHelper.logEvent(activity, "Me_passwordchange");
                String oldPwd = etOldPwd.getText().toString();
                String newPwd = etNewPwd.getText().toString();
                String phoneNum = AppPrefs.getInstance().getUserPhoneNumber();
                // Compares the raw texts before the validity check, so an unchanged password gets
                // this message first.
                if (oldPwd.equals(newPwd)) {
                    onError("新密码不能与原密码相同");
                    return;
                }
                //有效性校验
                if (!MoneyUtils.isValidPassword(newPwd)) {
                    // Clearing the new password fires its watcher, which disables the button until
                    // a new one is typed.
                    etNewPwd.setText("");
                    onError("密码至少包含字母、数字或符号中的两种字符");
                    return;
                }
                //发起请求
                presenter.modifyPassword(phoneNum, oldPwd, newPwd);
                break;
        }
    }
}
