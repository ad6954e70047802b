/*
 * Wires the reservation screen's views to the activity's fields and routes clicks on the bind
 * prompt and the apply button to its click method; unbind reverses both.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;

public class ReservedApplyActivity_ViewBinding implements Unbinder {
  private ReservedApplyActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's fields are cleared.
   */
  private View viewToApply;

  private View viewCarBind;

  @UiThread
  public ReservedApplyActivity_ViewBinding(ReservedApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReservedApplyActivity_ViewBinding(final ReservedApplyActivity target, View source) {
    this.target = target;

    View view;
    target.txBerthLoc = Utils.findRequiredViewAsType(source, R.id.tx_reserved_berth_loc, "field 'txBerthLoc'", TextView.class);
    target.txBerthNum = Utils.findRequiredViewAsType(source, R.id.tx_reserved_berth, "field 'txBerthNum'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_reserved, "field 'radioGroup'", RadioGroup.class);
    // This view is both a field and a click target, so it is found untyped, cast separately, and
    // the same reference is stored for unbind.
    view = Utils.findRequiredView(source, R.id.tx_car_bind, "field 'txCarBind' and method 'click'");
    target.txCarBind = Utils.castView(view, R.id.tx_car_bind, "field 'txCarBind'", TextView.class);
    viewCarBind = view;
    // DebouncingOnClickListener ignores repeat clicks until its posted reset runs on the main
    // thread, which damps double taps before they reach click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.rvReservedApply = Utils.findRequiredViewAsType(source, R.id.rv_reserved_apply, "field 'rvReservedApply'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_to_apply, "field 'btnToApply' and method 'click'");
    target.btnToApply = Utils.castView(view, R.id.btn_to_apply, "field 'btnToApply'", Button.class);
    viewToApply = view;
    // Both click targets share the one click method, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.txTipTitle = Utils.findRequiredViewAsType(source, R.id.tx_has_pay_tip_title, "field 'txTipTitle'", TextView.class);
    target.txTip = Utils.findRequiredViewAsType(source, R.id.tx_has_pay_tip, "field 'txTip'", TextView.class);
    target.rlTips = Utils.findRequiredViewAsType(source, R.id.rl_reserved_apply_tips, "field 'rlTips'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservedApplyActivity target = this.target;
    // Calling unbind twice throws, since target is nulled here on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txBerthLoc = null;
    target.txBerthNum = null;
    target.radioGroup = null;
    target.txCarBind = null;
    target.rvReservedApply = null;
    target.btnToApply = null;
    target.txTipTitle = null;
    target.txTip = null;
    target.rlTips = null;

    // Removing the listeners drops the views' references to the activity.
    viewCarBind.setOnClickListener(null);
    viewCarBind = null;
    viewToApply.setOnClickListener(null);
    viewToApply = null;
  }
}
