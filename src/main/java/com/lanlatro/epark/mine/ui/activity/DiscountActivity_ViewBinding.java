/*
 * Binds DiscountActivity's six view fields to views looked up by id, and clears them on unbind.
 * The single-argument constructor searches the window's decor view, so the activity's layout must
 * already be set.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;

public class DiscountActivity_ViewBinding implements Unbinder {
  private DiscountActivity target;

  @UiThread
  public DiscountActivity_ViewBinding(DiscountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscountActivity_ViewBinding(DiscountActivity target, View source) {
    this.target = target;

    // The first three fields are plain View references, so only their presence is checked. The
    // last three must also be TextViews, or binding throws.
    target.list_no_data = Utils.findRequiredView(source, R.id.list_no_data, "field 'list_no_data'");
    target.layout_discount_panel = Utils.findRequiredView(source, R.id.layout_discount_panel, "field 'layout_discount_panel'");
    target.iv_discount_valid = Utils.findRequiredView(source, R.id.iv_discount_valid, "field 'iv_discount_valid'");
    target.tx_discount_rate = Utils.findRequiredViewAsType(source, R.id.tx_discount_rate, "field 'tx_discount_rate'", TextView.class);
    target.tx_discount_name = Utils.findRequiredViewAsType(source, R.id.tx_discount_name, "field 'tx_discount_name'", TextView.class);
    target.tx_discount_time = Utils.findRequiredViewAsType(source, R.id.tx_discount_time, "field 'tx_discount_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscountActivity target = this.target;
    // After the first unbind, target is null, so a repeated call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to views that are no longer bound.
    target.list_no_data = null;
    target.layout_discount_panel = null;
    target.iv_discount_valid = null;
    target.tx_discount_rate = null;
    target.tx_discount_name = null;
    target.tx_discount_time = null;
  }
}
