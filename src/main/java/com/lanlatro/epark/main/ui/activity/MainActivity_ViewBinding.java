/*
 * Binds MainActivity's groupTab field to the required view with id groupTab, looked up in the
 * given view or by default in the window's decor view, and unbind sets the field back to null.
 */
package com.lanlatro.epark.main.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.view.GroupTabView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.groupTab = Utils.findRequiredViewAsType(source, R.id.groupTab, "field 'groupTab'", GroupTabView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call throws, because the first one already cleared the target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.groupTab = null;
  }
}
