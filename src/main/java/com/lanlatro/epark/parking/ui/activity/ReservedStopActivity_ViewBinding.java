/*
 * Connects ReservedStopActivity's annotated view fields to the views found under a root view, and
 * routes clicks on the search row to the activity's viewClick method. The constructor does every
 * lookup at once, so every listed id must be present in the layout or the lookup fails. unbind
 * reverses the work: it clears the fields and the search row's listener so the views no longer
 * reach the activity, and it may run only once per binding.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.view.ListNoDataView;
import com.rd.PageIndicatorView;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

public class ReservedStopActivity_ViewBinding implements Unbinder {
  private ReservedStopActivity target;

  /**
   * The search row is kept separately because unbind needs it to remove the click listener after
   * the activity's fields are cleared.
   */
  private View llSearchView;

  @UiThread
  public ReservedStopActivity_ViewBinding(ReservedStopActivity target) {
    // Uses the window's decor view as the root, so the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReservedStopActivity_ViewBinding(final ReservedStopActivity target, View source) {
    this.target = target;

    View view;
    target.ptrCoupon = Utils.findRequiredViewAsType(source, R.id.ptr_coupon_stop, "field 'ptrCoupon'", PullToRefreshRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.coupon_no_data, "field 'emptyView'", ListNoDataView.class);
    target.rootPager = Utils.findRequiredView(source, R.id.rl_viewpager, "field 'rootPager'");
    target.rlIndicator = Utils.findRequiredView(source, R.id.rl_indicator, "field 'rlIndicator'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_reserved, "field 'viewPager'", ViewPager.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.view_indicator, "field 'indicatorView'", PageIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.ll_reserved_search, "field 'llSearch' and method 'viewClick'");
    target.llSearch = view;
    llSearchView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before calling viewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservedStopActivity target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrCoupon = null;
    target.emptyView = null;
    target.rootPager = null;
    target.rlIndicator = null;
    target.viewPager = null;
    target.indicatorView = null;
    target.llSearch = null;

    llSearchView.setOnClickListener(null);
    llSearchView = null;
  }
}
