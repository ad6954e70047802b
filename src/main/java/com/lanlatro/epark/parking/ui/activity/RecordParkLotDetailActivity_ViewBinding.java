/*
 * Looks up the views of the parking-lot record detail screen, stores them in the activity's
 * fields, and clears them again on unbind. The one-argument constructor uses the window's decor
 * view as the search root and hands off to the two-argument constructor, which fills every field.
 * Each lookup goes through ButterKnife's Utils, which throws when an id is missing or a view has
 * the wrong class, so the layout must contain all thirteen ids. After unbind the activity's fields
 * are null, and a second unbind throws.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;

public class RecordParkLotDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private RecordParkLotDetailActivity target;

  @UiThread
  public RecordParkLotDetailActivity_ViewBinding(RecordParkLotDetailActivity target) {
    // The decor view is the window's root, so ids anywhere in the activity's content are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordParkLotDetailActivity_ViewBinding(RecordParkLotDetailActivity target, View source) {
    this.target = target;

    // The quoted field name goes into the exception message if the view is absent or is not a
    // TextView.
    target.txPlace = Utils.findRequiredViewAsType(source, R.id.record_details_place, "field 'txPlace'", TextView.class);
    target.txStatus = Utils.findRequiredViewAsType(source, R.id.record_details_status, "field 'txStatus'", TextView.class);
    target.txCarPlate = Utils.findRequiredViewAsType(source, R.id.record_details_car_plate, "field 'txCarPlate'", TextView.class);
    target.txStartTime = Utils.findRequiredViewAsType(source, R.id.record_details_start_time, "field 'txStartTime'", TextView.class);
    target.txEndTime = Utils.findRequiredViewAsType(source, R.id.record_details_end_time, "field 'txEndTime'", TextView.class);
    target.txBillDuration = Utils.findRequiredViewAsType(source, R.id.record_details_bill_duration, "field 'txBillDuration'", TextView.class);
    target.txPayWay = Utils.findRequiredViewAsType(source, R.id.record_details_pay_way, "field 'txPayWay'", TextView.class);
    target.txPayAmount = Utils.findRequiredViewAsType(source, R.id.record_details_pay_amount, "field 'txPayAmount'", TextView.class);
    target.txDiscount = Utils.findRequiredViewAsType(source, R.id.record_details_discount, "field 'txDiscount'", TextView.class);
    target.txCoupon = Utils.findRequiredViewAsType(source, R.id.record_details_coupon, "field 'txCoupon'", TextView.class);
    target.txActuallyAmount = Utils.findRequiredViewAsType(source, R.id.record_details_actually_amount, "field 'txActuallyAmount'", TextView.class);
    // The two panels are only shown or hidden, so they are bound as plain View without a class
    // check.
    target.panelDiscount = Utils.findRequiredView(source, R.id.record_details_discount_panel, "field 'panelDiscount'");
    target.panelCoupon = Utils.findRequiredView(source, R.id.record_details_coupon_panel, "field 'panelCoupon'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordParkLotDetailActivity target = this.target;
    // A second call finds target null and throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txPlace = null;
    target.txStatus = null;
    target.txCarPlate = null;
    target.txStartTime = null;
    target.txEndTime = null;
    target.txBillDuration = null;
    target.txPayWay = null;
    target.txPayAmount = null;
    target.txDiscount = null;
    target.txCoupon = null;
    target.txActuallyAmount = null;
    target.panelDiscount = null;
    target.panelCoupon = null;
  }
}
