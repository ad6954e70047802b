/*
 * Binds the record screen's list and empty view by id from a root view, which is the decor view
 * when only the activity is given. unbind nulls both fields and throws if called a second time.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

public class RefreshReservedRecordActivity_ViewBinding implements Unbinder {
  private RefreshReservedRecordActivity target;

  @UiThread
  public RefreshReservedRecordActivity_ViewBinding(RefreshReservedRecordActivity target) {
    // The activity's content view must be in place before this runs, or the required lookups below
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefreshReservedRecordActivity_ViewBinding(RefreshReservedRecordActivity target,
      View source) {
    this.target = target;

    // The description string only labels the field in the exception thrown when the view is absent
    // or of another type.
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PullToRefreshRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.list_no_data, "field 'emptyView'", ListNoDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefreshReservedRecordActivity target = this.target;
    // Guards against clearing twice, because the target is dropped just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptr = null;
    target.emptyView = null;
  }
}
