/*
 * Connects nine of ParkUserFragment's annotated view fields to views in an inflated layout, and
 * later disconnects them. The constructor looks up each view by id and assigns it to the target;
 * unbind releases the target and nulls every field.
 */
package com.lanlatro.epark.main.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;

public class ParkUserFragment_ViewBinding implements Unbinder {
  private ParkUserFragment target;

  /**
   * findRequiredView and findRequiredViewAsType throw when an id is absent or has the wrong type,
   * so the layout must contain all nine ids.
   */
  @UiThread
  public ParkUserFragment_ViewBinding(ParkUserFragment target, View source) {
    this.target = target;

    target.txCouponCount = Utils.findRequiredViewAsType(source, R.id.tx_coupon_count, "field 'txCouponCount'", TextView.class);
    target.txDiscountCount = Utils.findRequiredViewAsType(source, R.id.tx_discount_count, "field 'txDiscountCount'", TextView.class);
    target.txIntegralCount = Utils.findRequiredViewAsType(source, R.id.tx_intergral_count, "field 'txIntegralCount'", TextView.class);
    target.coupon_item = Utils.findRequiredView(source, R.id.coupon_item, "field 'coupon_item'");
    target.integral_item = Utils.findRequiredView(source, R.id.integral_item, "field 'integral_item'");
    target.discount_item = Utils.findRequiredView(source, R.id.discount_item, "field 'discount_item'");
    target.line_coupon = Utils.findRequiredView(source, R.id.line_coupon, "field 'line_coupon'");
    target.line_discount = Utils.findRequiredView(source, R.id.line_discount, "field 'line_discount'");
    target.line_integer = Utils.findRequiredView(source, R.id.line_integer, "field 'line_integer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkUserFragment target = this.target;
    // Clearing the target first makes a second unbind call throw instead of silently running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txCouponCount = null;
    target.txDiscountCount = null;
    target.txIntegralCount = null;
    target.coupon_item = null;
    target.integral_item = null;
    target.discount_item = null;
    target.line_coupon = null;
    target.line_discount = null;
    target.line_integer = null;
  }
}
