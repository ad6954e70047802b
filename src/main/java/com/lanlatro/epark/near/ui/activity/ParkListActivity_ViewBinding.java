/*
 * Butter Knife view binding for ParkListActivity: the constructor looks up the list view and the
 * no-data view under the given root, which defaults to the window's decor view. It assigns them to
 * the activity's fields and fails if either is missing or of the wrong type. unbind clears both
 * fields.
 */
package com.lanlatro.epark.near.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.view.ListNoDataView;

public class ParkListActivity_ViewBinding implements Unbinder {
  private ParkListActivity target;

  @UiThread
  public ParkListActivity_ViewBinding(ParkListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParkListActivity_ViewBinding(ParkListActivity target, View source) {
    this.target = target;

    target.mNearParkLv = Utils.findRequiredViewAsType(source, R.id.near_park_lv, "field 'mNearParkLv'", ListView.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.list_no_data, "field 'mNoDataView'", ListNoDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkListActivity target = this.target;
    // A second unbind throws because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNearParkLv = null;
    target.mNoDataView = null;
  }
}
