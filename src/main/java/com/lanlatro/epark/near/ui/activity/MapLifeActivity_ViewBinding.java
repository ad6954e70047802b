/*
 * Connects MapLifeActivity's @BindView fields to their views. The constructors look up
 * head_right_tv and ll_title under a source view, which is the window's decor view by default, and
 * assign them; unbind clears both fields.
 */
package com.lanlatro.epark.near.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;

public class MapLifeActivity_ViewBinding implements Unbinder {
  private MapLifeActivity target;

  @UiThread
  public MapLifeActivity_ViewBinding(MapLifeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapLifeActivity_ViewBinding(MapLifeActivity target, View source) {
    this.target = target;

    target.headRightTv = Utils.findRequiredViewAsType(source, R.id.head_right_tv, "field 'headRightTv'", TextView.class);
    target.title = Utils.findRequiredView(source, R.id.ll_title, "field 'title'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MapLifeActivity target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headRightTv = null;
    target.title = null;
  }
}
