/*
 * Connects LoginActivity's annotated view fields to the views of a layout and releases them again.
 * The one-argument constructor searches the window's decor view, and the two-argument one searches
 * any given root. unbind() sets each field back to null.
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

import com.lanlatro.epark.pub.shangrao.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field description when the ID is missing. The two
        // views used only as View skip the type check; the rest are cast to the listed class.
        target.ivClose = Utils.findRequiredView(source, R.id.iv_login_close, "field 'ivClose'");
        target.ivHead = Utils.findRequiredView(source, R.id.iv_login_head, "field 'ivHead'");
        target.etName = Utils.findRequiredViewAsType(source, R.id.login_name, "field 'etName'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.login_pw, "field 'etPwd'", EditText.class);
        target.tx_forget = Utils.findRequiredViewAsType(source, R.id.tx_forget, "field 'tx_forget'", TextView.class);
        target.tx_register = Utils.findRequiredViewAsType(source, R.id.tx_register_tips, "field 'tx_register'", TextView.class);
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'btnLogin'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // target is cleared before the fields are, so a second unbind() reaches this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity holds no references to the layout's views.
        target.ivClose = null;
        target.ivHead = null;
        target.etName = null;
        target.etPwd = null;
        target.tx_forget = null;
        target.tx_register = null;
        target.btnLogin = null;
    }
}
