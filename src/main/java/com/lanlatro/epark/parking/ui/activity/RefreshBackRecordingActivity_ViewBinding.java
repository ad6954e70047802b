/*
 * Binds the tab strip and pager of RefreshBackRecordingActivity, searching the window's decor view
 * by default, and nulls both on unbind. A missing id or a wrong class throws during binding, and a
 * second unbind throws.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;
import com.flyco.tablayout.SlidingTabLayout;

public class RefreshBackRecordingActivity_ViewBinding implements Unbinder {
  private RefreshBackRecordingActivity target;

  @UiThread
  public RefreshBackRecordingActivity_ViewBinding(RefreshBackRecordingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefreshBackRecordingActivity_ViewBinding(RefreshBackRecordingActivity target, View source) {
    this.target = target;

    // The class check requires the view with this id to be the FlycoTabLayout SlidingTabLayout.
    target.tablayoutStop = Utils.findRequiredViewAsType(source, R.id.tablayout_stop, "field 'tablayoutStop'", SlidingTabLayout.class);
    target.viewPagerStop = Utils.findRequiredViewAsType(source, R.id.view_pager_stop, "field 'viewPagerStop'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefreshBackRecordingActivity target = this.target;
    // This guard makes unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayoutStop = null;
    target.viewPagerStop = null;
  }
}
