/*
 * Binds the nine annotated TextView fields of ECountTimeView from a source view when constructed,
 * and clears them on unbind.
 */
package com.lanlatro.epark.view.time;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;

public class ECountTimeView_ViewBinding implements Unbinder {
  private ECountTimeView target;

  @UiThread
  public ECountTimeView_ViewBinding(ECountTimeView target) {
    // Uses the view itself as the source in which the ids are searched.
    this(target, target);
  }

  @UiThread
  public ECountTimeView_ViewBinding(ECountTimeView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is absent from the
    // source or is not a TextView.
    target.txStubDay1 = Utils.findRequiredViewAsType(source, R.id.tx_stub_day_1, "field 'txStubDay1'", TextView.class);
    target.txStubDay2 = Utils.findRequiredViewAsType(source, R.id.tx_stub_day_2, "field 'txStubDay2'", TextView.class);
    target.txStubDayUnit = Utils.findRequiredViewAsType(source, R.id.tx_stub_day_unit, "field 'txStubDayUnit'", TextView.class);
    target.txStubHour1 = Utils.findRequiredViewAsType(source, R.id.tx_stub_hour_1, "field 'txStubHour1'", TextView.class);
    target.txStubHour2 = Utils.findRequiredViewAsType(source, R.id.tx_stub_hour_2, "field 'txStubHour2'", TextView.class);
    target.txStubHourUnit = Utils.findRequiredViewAsType(source, R.id.tx_stub_hour_unit, "field 'txStubHourUnit'", TextView.class);
    target.txStubMin1 = Utils.findRequiredViewAsType(source, R.id.tx_stub_min_1, "field 'txStubMin1'", TextView.class);
    target.txStubMin2 = Utils.findRequiredViewAsType(source, R.id.tx_stub_min_2, "field 'txStubMin2'", TextView.class);
    target.txStubMinUnit = Utils.findRequiredViewAsType(source, R.id.tx_stub_min_unit, "field 'txStubMinUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ECountTimeView target = this.target;
    // A second unbind throws, because the target reference also acts as the "still bound" marker.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are nulled, so any later unbind call hits the check
    // above.
    this.target = null;

    target.txStubDay1 = null;
    target.txStubDay2 = null;
    target.txStubDayUnit = null;
    target.txStubHour1 = null;
    target.txStubHour2 = null;
    target.txStubHourUnit = null;
    target.txStubMin1 = null;
    target.txStubMin2 = null;
    target.txStubMinUnit = null;
  }
}
