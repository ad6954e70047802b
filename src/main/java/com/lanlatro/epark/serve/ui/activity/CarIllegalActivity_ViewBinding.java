/*
 * Binds CarIllegalActivity's head_add field to the head_right_add view and later releases it. The
 * one-argument constructor searches the activity's window decor view, and unbind nulls both the
 * field and the stored target, so it can run only once.
 */
package com.lanlatro.epark.serve.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;

public class CarIllegalActivity_ViewBinding implements Unbinder {
  private CarIllegalActivity target;

  @UiThread
  public CarIllegalActivity_ViewBinding(CarIllegalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarIllegalActivity_ViewBinding(CarIllegalActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the layout lacks head_right_add, naming the field in its message.
    target.head_add = Utils.findRequiredView(source, R.id.head_right_add, "field 'head_add'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CarIllegalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_add = null;
  }
}
