/*
 * Binds the home fragment's views from a root view and releases them again, through ButterKnife's
 * Unbinder. The constructor looks up each required view by id and stores it in the fragment. For
 * share, scan and location it also attaches a click listener that forwards to the fragment's
 * onClickEvent. Those three views are kept in this binding so that unbind can detach their
 * listeners. unbind may run only once per binding; a second call throws.
 */
package com.lanlatro.epark.trinity.main.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;
import com.szchmtech.erefreshlib.library.PullToRefreshScrollView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a repeated unbind is detected.
   */
  private HomeFragment target;

  /**
   * Kept only so unbind can remove the listener; the fragment's own reference is cleared
   * separately.
   */
  private View shareView;

  private View scanView;

  private View locationView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the message names the field
    // it was meant for.
    target.mTitle = Utils.findRequiredView(source, R.id.home_title, "field 'mTitle'");
    view = Utils.findRequiredView(source, R.id.home_share, "field 'mShare' and method 'onClickEvent'");
    target.mShare = view;
    shareView = view;
    // The debouncing listener drops a tap that arrives while the previous one is still being
    // handled, so fast double taps reach onClickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_scan, "field 'mScan' and method 'onClickEvent'");
    target.mScan = view;
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_location, "field 'mLocation' and method 'onClickEvent'");
    // The fragment's field is cast to TextView, while the uncast reference is kept for removing
    // the listener later.
    target.mLocation = Utils.castView(view, R.id.home_location, "field 'mLocation'", TextView.class);
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEvent(clicked);
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.home_scroll_view, "field 'mScrollView'", PullToRefreshScrollView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.home_empty_view, "field 'mEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.mTitle = null;
    target.mShare = null;
    target.mScan = null;
    target.mLocation = null;
    target.mScrollView = null;
    target.mRecyclerView = null;
    target.mEmptyView = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment, so a detached view
    // no longer keeps it reachable.
    shareView.setOnClickListener(null);
    shareView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    locationView.setOnClickListener(null);
    locationView = null;
  }
}
