/*
 * Looks up eleven views of the alarm-settings layout by resource id, casts each to the widget type
 * its field expects, and writes it straight into a field of the activity; unbind later nulls the
 * same eleven fields. The one-argument constructor searches the window's decor view and the
 * two-argument one searches any given root, so the layout must already be inflated when the
 * binding is built. The fields are assigned from another class, so in the activity they must stay
 * at least package-visible.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.view.SwitchButton;

/**
 * Binds the AlarmSetActivity view fields to their layout views and clears them again on unbind; each
 * instance serves one bind/unbind cycle.
 */
public class AlarmSetActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null marks the binding as already cleared.
   */
  private AlarmSetActivity target;

  @UiThread
  public AlarmSetActivity_ViewBinding(AlarmSetActivity target) {
    // The decor view is the search root, so every bound view must already be part of the
    // activity's content when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmSetActivity_ViewBinding(AlarmSetActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name if the id is absent or the view has
    // another type, so the layout must contain all eleven ids.
    target.Message_Switch = Utils.findRequiredViewAsType(source, R.id.Message_Switch, "field 'Message_Switch'", SwitchButton.class);
    target.Message_soundSwitch = Utils.findRequiredViewAsType(source, R.id.Message_soundSwitch, "field 'Message_soundSwitch'", SwitchButton.class);
    target.Message_shockSwitch = Utils.findRequiredViewAsType(source, R.id.Message_shockSwitch, "field 'Message_shockSwitch'", SwitchButton.class);
    target.Clock_Switch = Utils.findRequiredViewAsType(source, R.id.Clock_Switch, "field 'Clock_Switch'", SwitchButton.class);
    target.Clock_shockSwitch = Utils.findRequiredViewAsType(source, R.id.Clock_shockSwitch, "field 'Clock_shockSwitch'", SwitchButton.class);
    target.Message_linear = Utils.findRequiredViewAsType(source, R.id.Message_linear, "field 'Message_linear'", LinearLayout.class);
    target.Clock_linear = Utils.findRequiredViewAsType(source, R.id.Clock_linear, "field 'Clock_linear'", LinearLayout.class);
    target.Clock_remindreal = Utils.findRequiredViewAsType(source, R.id.Clock_remindreal, "field 'Clock_remindreal'", RelativeLayout.class);
    target.Clock_soundreal = Utils.findRequiredViewAsType(source, R.id.Clock_soundreal, "field 'Clock_soundreal'", RelativeLayout.class);
    target.Clock_ReodeTime = Utils.findRequiredViewAsType(source, R.id.Clock_ReodeTime, "field 'Clock_ReodeTime'", TextView.class);
    target.Clock_belldis = Utils.findRequiredViewAsType(source, R.id.Clock_belldis, "field 'Clock_belldis'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmSetActivity target = this.target;
    // A second unbind fails loudly here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views, so the old view tree is not
    // kept alive by the activity after unbind.
    target.Message_Switch = null;
    target.Message_soundSwitch = null;
    target.Message_shockSwitch = null;
    target.Clock_Switch = null;
    target.Clock_shockSwitch = null;
    target.Message_linear = null;
    target.Clock_linear = null;
    target.Clock_remindreal = null;
    target.Clock_soundreal = null;
    target.Clock_ReodeTime = null;
    target.Clock_belldis = null;
  }
}
