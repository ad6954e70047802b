/*
 * Binds RegisterActivity's eleven annotated fields to views found under a layout root, which is
 * the window's decor view unless another is given. unbind() releases them all.
 */
package com.lanlatro.epark.login.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.login.view.EImgVeriCodeView;
import com.lanlatro.epark.pub.shangrao.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;

        // The close and head views are looked up as plain View with no cast. Each fails with its
        // description if the ID is missing.
        target.backBtn = Utils.findRequiredView(source, R.id.iv_register_close, "field 'backBtn'");
        target.ivHead = Utils.findRequiredView(source, R.id.iv_register_head, "field 'ivHead'");
        // Typed lookups fail if the view is absent or of the wrong class. btnSecurityCode only
        // needs to be a TextView, and evcView must be an EImgVeriCodeView.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etSecurityCode = Utils.findRequiredViewAsType(source, R.id.code_tx, "field 'etSecurityCode'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'etInviteCode'", EditText.class);
        target.btnSecurityCode = Utils.findRequiredViewAsType(source, R.id.code_btn, "field 'btnSecurityCode'", TextView.class);
        target.evcView = Utils.findRequiredViewAsType(source, R.id.evc_view, "field 'evcView'", EImgVeriCodeView.class);
        target.cbSave = Utils.findRequiredViewAsType(source, R.id.save_check, "field 'cbSave'", CheckBox.class);
        target.txRegisterUrl = Utils.findRequiredViewAsType(source, R.id.tx_register_url, "field 'txRegisterUrl'", TextView.class);
        target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity target = this.target;
        // A second unbind() throws here because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields are nulled, so a repeated or overlapping call
        // cannot clear them twice.
        this.target = null;

        // Every bound field is set to null, so the activity keeps no references to the views it
        // was bound to.
        target.backBtn = null;
        target.ivHead = null;
        target.etPhone = null;
        target.etSecurityCode = null;
        target.etPwd = null;
        target.etInviteCode = null;
        target.btnSecurityCode = null;
        target.evcView = null;
        target.cbSave = null;
        target.txRegisterUrl = null;
        target.btnCommit = null;
    }
}
