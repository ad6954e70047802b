/*
 * Connects ParkServiceFragment's fields to its layout for ButterKnife. The constructor looks up
 * each required view and assigns it to the fragment. It also attaches debouncing click listeners
 * to the two header views, which forward to onViewClick. Those two clickable views are kept here
 * so unbind can detach their listeners after clearing the fragment fields.
 */
package com.lanlatro.epark.main.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

public class ParkServiceFragment_ViewBinding implements Unbinder {
  private ParkServiceFragment fragment;

  /**
   * Held only so unbind can remove the click listener set in the constructor.
   */
  private View headSearchView;
  private View txHeadRightView;

  @UiThread
  public ParkServiceFragment_ViewBinding(ParkServiceFragment fragment, View source) {
    this.fragment = fragment;

    View view;
    view = Utils.findRequiredView(source, R.id.head_right_search, "field 'headSearch' and method 'onViewClick'");
    fragment.headSearch = view;
    headSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_right_tv, "field 'txHeadRigh' and method 'onViewClick'");
    // The view is found once for both the listener and the field, then cast to TextView. A view of
    // another type fails with an exception that names the field.
    fragment.txHeadRigh = Utils.castView(view, R.id.head_right_tv, "field 'txHeadRigh'", TextView.class);
    txHeadRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onViewClick(clicked);
      }
    });
    fragment.ptrCoupon = Utils.findRequiredViewAsType(source, R.id.ptr_mcoupon, "field 'ptrCoupon'", PullToRefreshRecyclerView.class);
    fragment.emptyView = Utils.findRequiredViewAsType(source, R.id.coupon_no_data, "field 'emptyView'", ListNoDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkServiceFragment fragment = this.fragment;
    // Calling unbind twice fails here, since the first call clears the fragment reference.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.headSearch = null;
    fragment.txHeadRigh = null;
    fragment.ptrCoupon = null;
    fragment.emptyView = null;

    headSearchView.setOnClickListener(null);
    headSearchView = null;
    txHeadRightView.setOnClickListener(null);
    txHeadRightView = null;
  }
}
