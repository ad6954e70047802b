/*
 * Binds CarWashActivity's headRightSearch field to the head_right_search view and later releases
 * it. The one-argument constructor searches the activity's window decor view, and unbind nulls
 * both the field and the stored target, so it can run only once.
 */
package com.lanlatro.epark.serve.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;

public class CarWashActivity_ViewBinding implements Unbinder {
  private CarWashActivity target;

  @UiThread
  public CarWashActivity_ViewBinding(CarWashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarWashActivity_ViewBinding(CarWashActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the layout lacks head_right_search, naming the field in its
    // message.
    target.headRightSearch = Utils.findRequiredView(source, R.id.head_right_search, "field 'headRightSearch'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CarWashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headRightSearch = null;
  }
}
