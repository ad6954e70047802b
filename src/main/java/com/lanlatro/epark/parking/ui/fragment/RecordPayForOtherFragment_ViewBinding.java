/*
 * Assigns RecordPayForOtherFragment's list, empty view, plate field, clear button and search tips
 * from an inflated layout, and nulls all of them on unbind.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

public class RecordPayForOtherFragment_ViewBinding implements Unbinder {
  private RecordPayForOtherFragment target;

  @UiThread
  public RecordPayForOtherFragment_ViewBinding(RecordPayForOtherFragment target, View source) {
    this.target = target;

    // Every lookup throws if its id is missing, so the layout must contain all five views; the
    // typed lookups also throw on a class mismatch, with the quoted field name in the message.
    target.ptrListViewPayOther = Utils.findRequiredViewAsType(source, R.id.pay_other_ptr_listview, "field 'ptrListViewPayOther'", PullToRefreshRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.pay_other_no_data, "field 'emptyView'", ListNoDataView.class);
    target.etPlate = Utils.findRequiredViewAsType(source, R.id.et_pay_other_plate_search, "field 'etPlate'", EditText.class);
    // btnClear is looked up as a plain View without a type check, since the fragment only changes
    // its visibility and click listener.
    target.btnClear = Utils.findRequiredView(source, R.id.btn_clear_search_text, "field 'btnClear'");
    target.txSearchTips = Utils.findRequiredViewAsType(source, R.id.tx_pay_other_search_tips, "field 'txSearchTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordPayForOtherFragment target = this.target;
    // Unbinding twice throws IllegalStateException because the target was cleared by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrListViewPayOther = null;
    target.emptyView = null;
    target.etPlate = null;
    target.btnClear = null;
    target.txSearchTips = null;
  }
}
