/*
 * Second step of password recovery. It reads the phone from the launching intent, enables the
 * confirm button once at least six characters are typed, and passes phone and password to
 * ResetPasswordPresenter. The close icon finishes the screen without resetting.
 */
package com.lanlatro.epark.login.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.lanlatro.epark.login.contract.ForgetPasswordContract;
import com.lanlatro.epark.login.presenter.ResetPasswordPresenter;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;
import com.lanlatro.epark.view.SimpleTextWatcher;
import com.nineoldandroids.animation.ValueAnimator;

public class Forget_TwoStepActivity extends BasisActivity<ResetPasswordPresenter> implements View.OnClickListener, ForgetPasswordContract.View {
    private ValueAnimator animator;
    @BindView(R.id.iv_forget_two_close)
    View ivClose;
    @BindView(R.id.iv_forget_two_head)
    View ivHead;
    @BindView(R.id.et_pwd_two)
    EditText etPwdTwo;
    @BindView(R.id.fgtwo_btn)
    Button btnNext;
    private String phoneNum;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_twostep;
    }

    @Override
    public void initView() {
        // The presenter gets this activity as both context and view, with no model.
        presenter = new ResetPasswordPresenter(this, this, null);
    }

    @Override
    protected void initListener() {

    }
    @Override
    public void initEvent() {
        ivClose.setOnClickListener(this);
        // Read under the key "phonenun"; if the launcher used another key, phoneNum is null and
        // goes to resetPassword as is.
        phoneNum = getIntent().getStringExtra("phonenun");
        btnNext.setOnClickListener(this);
        btnNext.setEnabled(false);

        etPwdTwo.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                super.onTextChanged(charSequence, start, before, count);
                // The check is length only: 5 characters keep the button disabled and 6 enable it.
                if (etPwdTwo.getText().toString().length() >= 6) {
                    btnNext.setEnabled(true);
                } else {
                    btnNext.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                super.beforeTextChanged(charSequence, start, count, after);
            }
        });
        AnalyticsHelper.logEvent(activity,"Password_setting");
    }

    /**
     * 控件点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_forget_two_close:
                this.finish();
                break;
            case R.id.fgtwo_btn:
                String pwd=etPwdTwo.getText().toString();
                // No further check here; the typed password goes untrimmed to the presenter, and
                // the event below is logged whatever the reset's outcome.
                presenter.resetPassword(phoneNum,pwd);
                AnalyticsHelper.logEvent(activity,"Password_ascertaining");
                break;
            default:
                break;
        }
    }

}
