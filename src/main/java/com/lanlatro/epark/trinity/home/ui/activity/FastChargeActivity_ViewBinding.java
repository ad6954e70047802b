/*
 * Butter Knife binder that fills FastChargeActivity's back button and header title by view id. It
 * sets no click listener, because the activity attaches its own. unbind nulls both fields and may
 * run only once.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;

public class FastChargeActivity_ViewBinding implements Unbinder {
  private FastChargeActivity target;

  @UiThread
  public FastChargeActivity_ViewBinding(FastChargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FastChargeActivity_ViewBinding(FastChargeActivity target, View source) {
    this.target = target;

    // Kept as a plain View, since only its visibility and click listener are used.
    target.backBtn = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FastChargeActivity target = this.target;
    // Throws on a second unbind, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.headTitle = null;
  }
}
