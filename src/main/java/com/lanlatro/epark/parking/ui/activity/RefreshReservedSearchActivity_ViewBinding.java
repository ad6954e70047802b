/*
 * Binds the search screen's four view fields by id and attaches the cancel button's click to the
 * activity's click method. It keeps the cancel view so that unbind can remove its listener. unbind
 * clears the fields and the listener, and throws if called twice. With the one-argument
 * constructor the root is the decor view, so the content view must be set first.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

public class RefreshReservedSearchActivity_ViewBinding implements Unbinder {
  private RefreshReservedSearchActivity target;

  /**
   * Kept only so unbind can detach the listener set on it.
   */
  private View cancelView;

  @UiThread
  public RefreshReservedSearchActivity_ViewBinding(
      RefreshReservedSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefreshReservedSearchActivity_ViewBinding(final RefreshReservedSearchActivity target,
      View source) {
    this.target = target;

    View view;
    target.ptrCoupon = Utils.findRequiredViewAsType(source, R.id.ptr_coupon_search, "field 'ptrCoupon'", PullToRefreshRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.coupon_no_data, "field 'emptyView'", ListNoDataView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_reserved_search, "field 'etSearch'", EditText.class);
    target.llFilterView = Utils.findRequiredView(source, R.id.ll_has_no_filter, "field 'llFilterView'");
    // The cancel button is found as a plain View; the description string names the method it
    // drives, for the exception text.
    view = Utils.findRequiredView(source, R.id.tx_reserved_cancel, "method 'click'");
    cancelView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards the clicked view so click can switch on its id.
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RefreshReservedSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrCoupon = null;
    target.emptyView = null;
    target.etSearch = null;
    target.llFilterView = null;

    // Detaching the listener drops its reference to the activity, which the anonymous class
    // captures.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
