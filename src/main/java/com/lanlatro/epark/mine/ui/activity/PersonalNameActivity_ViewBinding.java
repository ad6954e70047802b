/*
 * Binds PersonalNameActivity's two view fields by id from a root view and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as the root;
 * findRequiredViewAsType fails when a view is missing or of the wrong type, so after binding both
 * fields are non-null.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.view.ClearEditText;

public class PersonalNameActivity_ViewBinding implements Unbinder {
    private PersonalNameActivity target;

    @UiThread
    public PersonalNameActivity_ViewBinding(PersonalNameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalNameActivity_ViewBinding(PersonalNameActivity target, View source) {
        this.target = target;

        target.mChangeName = Utils.findRequiredViewAsType(source, R.id.name_change, "field 'mChangeName'", ClearEditText.class);
        target.txTitleRight = Utils.findRequiredViewAsType(source, R.id.head_right_text, "field 'txTitleRight'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalNameActivity target = this.target;
        // target is nulled on the first unbind, so a second call is rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mChangeName = null;
        target.txTitleRight = null;
    }
}
