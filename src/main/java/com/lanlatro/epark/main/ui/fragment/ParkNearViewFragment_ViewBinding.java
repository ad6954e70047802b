/*
 * Binds and releases the view pager of ParkNearViewFragment for ButterKnife. The constructor looks
 * up frag_viewpager in the inflated layout and stores it in the fragment, and unbind clears it.
 */
package com.lanlatro.epark.main.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;

public class ParkNearViewFragment_ViewBinding implements Unbinder {
  private ParkNearViewFragment fragment;

  @UiThread
  public ParkNearViewFragment_ViewBinding(ParkNearViewFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mViewPager = Utils.findRequiredViewAsType(source, R.id.frag_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkNearViewFragment fragment = this.fragment;
    // A second unbind call finds the reference already nulled and fails here rather than silently
    // succeeding.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.mViewPager = null;
  }
}
