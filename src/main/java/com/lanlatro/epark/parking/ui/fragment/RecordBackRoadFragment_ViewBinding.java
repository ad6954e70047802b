/*
 * Butter Knife binding for RecordBackRoadFragment. The constructor assigns the list, the empty
 * view and the total text from source, failing on a missing or mistyped view. unbind nulls them
 * and throws if called a second time.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshListView;

public class RecordBackRoadFragment_ViewBinding implements Unbinder {
  private RecordBackRoadFragment target;

  @UiThread
  public RecordBackRoadFragment_ViewBinding(RecordBackRoadFragment target, View source) {
    this.target = target;

    // Each lookup is checked by class; the description string names the field in the error.
    target.ptrListviewStop = Utils.findRequiredViewAsType(source, R.id.stop_ptr_listview, "field 'ptrListviewStop'", PullToRefreshListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.stopDetail_linear, "field 'emptyView'", ListNoDataView.class);
    target.txBackTotal = Utils.findRequiredViewAsType(source, R.id.tx_back_total, "field 'txBackTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordBackRoadFragment target = this.target;
    // target is nulled on the first call, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrListviewStop = null;
    target.emptyView = null;
    target.txBackTotal = null;
  }
}
