/*
 * Binds the road record fragment's pull-to-refresh list and empty-state view from an inflated
 * layout, then detaches them on unbind. The constructor must run before the fragment uses either
 * field, and unbind may run only once.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshListView;

public class RecordStopRoadFragment_ViewBinding implements Unbinder {
  private RecordStopRoadFragment target;

  @UiThread
  public RecordStopRoadFragment_ViewBinding(RecordStopRoadFragment target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or has the wrong view type, so layout mismatches
    // surface at bind time.
    target.ptrListviewStop = Utils.findRequiredViewAsType(source, R.id.stop_ptr_listview, "field 'ptrListviewStop'", PullToRefreshListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.stopDetail_linear, "field 'emptyView'", ListNoDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordStopRoadFragment target = this.target;
    // A repeated unbind throws, and the target is released before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrListviewStop = null;
    target.emptyView = null;
  }
}
