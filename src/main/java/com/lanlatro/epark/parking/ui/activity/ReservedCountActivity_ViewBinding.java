/*
 * Binds the countdown screen's eight views to the activity's fields and routes the end-reservation
 * button to click; unbind clears them.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.lanlatro.epark.pub.shangrao.R;

public class ReservedCountActivity_ViewBinding implements Unbinder {
  private ReservedCountActivity target;

  /**
   * The end button has no field in the activity, so this is the only reference unbind can use to
   * detach its listener.
   */
  private View viewEndReserved;

  @UiThread
  public ReservedCountActivity_ViewBinding(ReservedCountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReservedCountActivity_ViewBinding(final ReservedCountActivity target, View source) {
    this.target = target;

    View view;
    target.txCountLoc = Utils.findRequiredViewAsType(source, R.id.tx_reserved_count_loc, "field 'txCountLoc'", TextView.class);
    target.txBerthType = Utils.findRequiredViewAsType(source, R.id.tx_berth_type, "field 'txBerthType'", TextView.class);
    target.txBerthNum = Utils.findRequiredViewAsType(source, R.id.tx_berth_num, "field 'txBerthNum'", TextView.class);
    target.txCarNum = Utils.findRequiredViewAsType(source, R.id.tx_car_num, "field 'txCarNum'", TextView.class);
    target.txReservedPrice = Utils.findRequiredViewAsType(source, R.id.tx_reserved_price, "field 'txReservedPrice'", TextView.class);
    target.txReservedCountTip = Utils.findRequiredViewAsType(source, R.id.tx_reserved_count_tip, "field 'txReservedCountTip'", TextView.class);
    // The field is a plain View, so no type cast is needed.
    target.rlReservedCount = Utils.findRequiredView(source, R.id.rl_reserved_count, "field 'rlReservedCount'");
    target.cvReserved = Utils.findRequiredViewAsType(source, R.id.tx_reserved_counting_time, "field 'cvReserved'", CountdownView.class);
    // Found only for its click; a missing id throws.
    view = Utils.findRequiredView(source, R.id.btn_end_reserved, "method 'click'");
    viewEndReserved = view;
    // Debounced so quick repeat taps are damped before they reach click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservedCountActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txCountLoc = null;
    target.txBerthType = null;
    target.txBerthNum = null;
    target.txCarNum = null;
    target.txReservedPrice = null;
    target.txReservedCountTip = null;
    target.rlReservedCount = null;
    target.cvReserved = null;

    // Removing the listener drops the button's reference to the activity.
    viewEndReserved.setOnClickListener(null);
    viewEndReserved = null;
  }
}
