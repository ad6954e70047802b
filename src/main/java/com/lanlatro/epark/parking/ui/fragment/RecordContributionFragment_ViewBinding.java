/*
 * Assigns RecordContributionFragment's refresh list, empty view and tips text from an inflated
 * layout, and nulls those fields on unbind.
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
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

public class RecordContributionFragment_ViewBinding implements Unbinder {
  private RecordContributionFragment target;

  @UiThread
  public RecordContributionFragment_ViewBinding(RecordContributionFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has another type, naming the field in the
    // message, so all three views must exist in the layout.
    target.ptrRv = Utils.findRequiredViewAsType(source, R.id.ptr_rv, "field 'ptrRv'", PullToRefreshRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.list_no_data, "field 'emptyView'", ListNoDataView.class);
    target.txTips = Utils.findRequiredViewAsType(source, R.id.tx_contribute_tips, "field 'txTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordContributionFragment target = this.target;
    // Guards against unbinding twice by throwing once the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrRv = null;
    target.emptyView = null;
    target.txTips = null;
  }
}
