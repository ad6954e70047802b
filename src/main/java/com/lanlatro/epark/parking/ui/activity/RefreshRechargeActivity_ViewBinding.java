/*
 * Binds RefreshRechargeActivity's five annotated view fields by looking up each id in a root view,
 * and clears them again in unbind. The one-argument constructor uses the activity's decor view as
 * the root, so the content view must already be set when binding happens. unbind may run only once
 * per binding.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

public class RefreshRechargeActivity_ViewBinding implements Unbinder {
  private RefreshRechargeActivity target;

  @UiThread
  public RefreshRechargeActivity_ViewBinding(RefreshRechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefreshRechargeActivity_ViewBinding(RefreshRechargeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type, so a layout change fails when the screen opens instead of later.
    target.ptrListViewRecharge = Utils.findRequiredViewAsType(source, R.id.recharge_refresh_ptr_listview, "field 'ptrListViewRecharge'", PullToRefreshRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.recharge_refresh_no_data, "field 'emptyView'", ListNoDataView.class);
    // Bound as a plain View with no cast, because the activity only toggles its visibility.
    target.llChangeTotol = Utils.findRequiredView(source, R.id.ll_recharge_total, "field 'llChangeTotol'");
    target.txRechargeTotal = Utils.findRequiredViewAsType(source, R.id.tx_recharge, "field 'txRechargeTotal'", TextView.class);
    target.txConsumeTotal = Utils.findRequiredViewAsType(source, R.id.tx_consume, "field 'txConsumeTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefreshRechargeActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first, so the null check above also catches re-entry.
    this.target = null;

    target.ptrListViewRecharge = null;
    target.emptyView = null;
    target.llChangeTotol = null;
    target.txRechargeTotal = null;
    target.txConsumeTotal = null;
  }
}
