/*
 * Links ArrearsRecordActivity's tab layout and view pager fields to the views with the matching
 * ids, then sets them back to null on unbind. The one-argument constructor searches the window's
 * decor view. findRequiredViewAsType fails with an error naming the field if an id is missing or
 * has the wrong type.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;
import com.flyco.tablayout.SlidingTabLayout;

public class ArrearsRecordActivity_ViewBinding implements Unbinder {
  private ArrearsRecordActivity target;

  @UiThread
  public ArrearsRecordActivity_ViewBinding(ArrearsRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArrearsRecordActivity_ViewBinding(ArrearsRecordActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArrearsRecordActivity target = this.target;
    // A binding can be cleared only once: the first unbind nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
