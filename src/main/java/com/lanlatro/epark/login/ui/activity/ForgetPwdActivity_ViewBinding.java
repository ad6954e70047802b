/*
 * Connects ForgetPwdActivity's annotated fields to the views of its layout, using the Butterknife
 * pattern. The constructor looks up each id under the given root and assigns it to the field.
 * unbind sets the fields back to null and refuses a second call.
 */
package com.lanlatro.epark.login.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.login.view.EImgVeriCodeView;
import com.lanlatro.epark.pub.shangrao.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
    private ForgetPwdActivity activity;

    @UiThread
    public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target, View source) {
        this.activity = target;

        // findRequiredView throws if the id is missing, so a layout without any of these views
        // fails at bind time.
        target.ivClose = Utils.findRequiredView(source, R.id.iv_forget_pwd_close, "field 'ivClose'");
        target.ivHead = Utils.findRequiredView(source, R.id.iv_forget_pwd_head, "field 'ivHead'");
        target.txPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'txPhoneNum'", EditText.class);
        target.evcView = Utils.findRequiredViewAsType(source, R.id.evc_view, "field 'evcView'", EImgVeriCodeView.class);
        target.etMsgCode = Utils.findRequiredViewAsType(source, R.id.code_tx, "field 'etMsgCode'", EditText.class);
        target.btnGetCode = Utils.findRequiredViewAsType(source, R.id.code_btn, "field 'btnGetCode'", TextView.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_forget_next, "field 'btnNext'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgetPwdActivity target = this.activity;
        // A second unbind throws, because the first one dropped the reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.ivClose = null;
        target.ivHead = null;
        target.txPhoneNum = null;
        target.evcView = null;
        target.etMsgCode = null;
        target.btnGetCode = null;
        target.btnNext = null;
    }
}
