/*
 * Attaches the activity's two AlarmTimeSelectView fields to views looked up by id, and detaches
 * them on unbind. The one-argument constructor searches the window's decor view, so the activity's
 * layout must already be set.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.view.AlarmTimeSelectView;

public class AlarmTimeSelectActivity_ViewBinding implements Unbinder {
  private AlarmTimeSelectActivity target;

  @UiThread
  public AlarmTimeSelectActivity_ViewBinding(AlarmTimeSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmTimeSelectActivity_ViewBinding(AlarmTimeSelectActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or the view is not an
    // AlarmTimeSelectView.
    target.mFirstItem = Utils.findRequiredViewAsType(source, R.id.atsv_first_item, "field 'mFirstItem'", AlarmTimeSelectView.class);
    target.mSecendItem = Utils.findRequiredViewAsType(source, R.id.atsv_secend_item, "field 'mSecendItem'", AlarmTimeSelectView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmTimeSelectActivity target = this.target;
    // The first unbind clears target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFirstItem = null;
    target.mSecendItem = null;
  }
}
