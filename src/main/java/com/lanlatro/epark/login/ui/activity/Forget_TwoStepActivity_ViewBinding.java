/*
 * Connects Forget_TwoStepActivity's four annotated fields to their views by id under a root view.
 * unbind sets them to null, and a second call throws.
 */
package com.lanlatro.epark.login.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;

public class Forget_TwoStepActivity_ViewBinding implements Unbinder {
    private Forget_TwoStepActivity activity;

    @UiThread
    public Forget_TwoStepActivity_ViewBinding(Forget_TwoStepActivity target) {
        // The decor view of the activity's window is the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Forget_TwoStepActivity_ViewBinding(Forget_TwoStepActivity target, View source) {
        this.activity = target;

        target.ivClose = Utils.findRequiredView(source, R.id.iv_forget_two_close, "field 'ivClose'");
        target.ivHead = Utils.findRequiredView(source, R.id.iv_forget_two_head, "field 'ivHead'");
        target.etPwdTwo = Utils.findRequiredViewAsType(source, R.id.et_pwd_two, "field 'etPwdTwo'", EditText.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.fgtwo_btn, "field 'btnNext'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Forget_TwoStepActivity target = this.activity;
        // Guards against a second unbind after the reference was cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.ivClose = null;
        target.ivHead = null;
        target.etPwdTwo = null;
        target.btnNext = null;
    }
}
