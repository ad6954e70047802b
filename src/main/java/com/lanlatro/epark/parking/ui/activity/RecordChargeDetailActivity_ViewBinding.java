/*
 * Binds thirteen views of RecordChargeDetailActivity's layout onto the activity's fields: eleven
 * as TextView and the two panels as plain View. No click listeners are set here. unbind nulls the
 * target first and then every bound field, so the activity stops referencing the views.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;

public class RecordChargeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private RecordChargeDetailActivity target;

  @UiThread
  public RecordChargeDetailActivity_ViewBinding(RecordChargeDetailActivity target) {
    // Uses the window's decor view as the search root, so the content layout must be in place
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordChargeDetailActivity_ViewBinding(RecordChargeDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong type; the quoted string
    // names the field in that error.
    target.txPlace = Utils.findRequiredViewAsType(source, R.id.record_details_place, "field 'txPlace'", TextView.class);
    target.txStatus = Utils.findRequiredViewAsType(source, R.id.record_details_status, "field 'txStatus'", TextView.class);
    target.txChargeCode = Utils.findRequiredViewAsType(source, R.id.record_details_charge_code, "field 'txChargeCode'", TextView.class);
    target.txStartTime = Utils.findRequiredViewAsType(source, R.id.record_details_start_time, "field 'txStartTime'", TextView.class);
    target.txEndTime = Utils.findRequiredViewAsType(source, R.id.record_details_end_time, "field 'txEndTime'", TextView.class);
    target.txChargeTime = Utils.findRequiredViewAsType(source, R.id.record_details_charge_duration, "field 'txChargeTime'", TextView.class);
    target.txChargePower = Utils.findRequiredViewAsType(source, R.id.record_details_charge_power, "field 'txChargePower'", TextView.class);
    target.txPayAmount = Utils.findRequiredViewAsType(source, R.id.record_details_pay_amount, "field 'txPayAmount'", TextView.class);
    target.txDiscount = Utils.findRequiredViewAsType(source, R.id.record_details_discount, "field 'txDiscount'", TextView.class);
    target.txCoupon = Utils.findRequiredViewAsType(source, R.id.record_details_coupon, "field 'txCoupon'", TextView.class);
    target.txActuallyAmount = Utils.findRequiredViewAsType(source, R.id.record_details_actually_amount, "field 'txActuallyAmount'", TextView.class);
    // The panels are only shown or hidden, so no cast beyond View is needed.
    target.panelDiscount = Utils.findRequiredView(source, R.id.record_details_discount_panel, "field 'panelDiscount'");
    target.panelCoupon = Utils.findRequiredView(source, R.id.record_details_coupon_panel, "field 'panelCoupon'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordChargeDetailActivity target = this.target;
    // Guards against a second unbind, which would otherwise find the fields already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txPlace = null;
    target.txStatus = null;
    target.txChargeCode = null;
    target.txStartTime = null;
    target.txEndTime = null;
    target.txChargeTime = null;
    target.txChargePower = null;
    target.txPayAmount = null;
    target.txDiscount = null;
    target.txCoupon = null;
    target.txActuallyAmount = null;
    target.panelDiscount = null;
    target.panelCoupon = null;
  }
}
