/*
 * Binds the fifteen view fields of RecordRoadDetailActivity from its layout and clears them on
 * unbind. All lookups run in the two-argument constructor; the one-argument form passes the
 * window's decor view as the root. A missing id or a view of the wrong class makes ButterKnife's
 * Utils throw, with the field name in the message. unbind works once; afterwards the binding holds
 * no target and the activity's fields are null.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;

public class RecordRoadDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and null after unbind.
   */
  private RecordRoadDetailActivity target;

  @UiThread
  public RecordRoadDetailActivity_ViewBinding(RecordRoadDetailActivity target) {
    // Searching from the decor view covers everything in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordRoadDetailActivity_ViewBinding(RecordRoadDetailActivity target, View source) {
    this.target = target;

    target.txPlace = Utils.findRequiredViewAsType(source, R.id.record_details_place, "field 'txPlace'", TextView.class);
    target.txStatus = Utils.findRequiredViewAsType(source, R.id.record_details_status, "field 'txStatus'", TextView.class);
    // The plate, discount and coupon panels are plain View fields, so they are found without a
    // class check.
    target.panelPlate = Utils.findRequiredView(source, R.id.record_details_car_plate_panel, "field 'panelPlate'");
    target.txPlate = Utils.findRequiredViewAsType(source, R.id.record_details_car_plate, "field 'txPlate'", TextView.class);
    target.txBerthCode = Utils.findRequiredViewAsType(source, R.id.record_details_berth_code, "field 'txBerthCode'", TextView.class);
    target.txStartTime = Utils.findRequiredViewAsType(source, R.id.record_details_start_time, "field 'txStartTime'", TextView.class);
    target.txBillTime = Utils.findRequiredViewAsType(source, R.id.record_details_bill_time, "field 'txBillTime'", TextView.class);
    target.txEndTime = Utils.findRequiredViewAsType(source, R.id.record_details_end_time, "field 'txEndTime'", TextView.class);
    target.txBillDuration = Utils.findRequiredViewAsType(source, R.id.record_details_bill_duration, "field 'txBillDuration'", TextView.class);
    target.txPayAmount = Utils.findRequiredViewAsType(source, R.id.record_details_pay_amount, "field 'txPayAmount'", TextView.class);
    target.txDiscount = Utils.findRequiredViewAsType(source, R.id.record_details_discount, "field 'txDiscount'", TextView.class);
    target.txCoupon = Utils.findRequiredViewAsType(source, R.id.record_details_coupon, "field 'txCoupon'", TextView.class);
    target.txActuallyAmount = Utils.findRequiredViewAsType(source, R.id.record_details_actually_amount, "field 'txActuallyAmount'", TextView.class);
    target.panelDiscount = Utils.findRequiredView(source, R.id.record_details_discount_panel, "field 'panelDiscount'");
    target.panelCoupon = Utils.findRequiredView(source, R.id.record_details_coupon_panel, "field 'panelCoupon'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordRoadDetailActivity target = this.target;
    // Throws on a second unbind instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here, so a new binding there needs a matching
    // line here.
    target.txPlace = null;
    target.txStatus = null;
    target.panelPlate = null;
    target.txPlate = null;
    target.txBerthCode = null;
    target.txStartTime = null;
    target.txBillTime = null;
    target.txEndTime = null;
    target.txBillDuration = null;
    target.txPayAmount = null;
    target.txDiscount = null;
    target.txCoupon = null;
    target.txActuallyAmount = null;
    target.panelDiscount = null;
    target.panelCoupon = null;
  }
}
