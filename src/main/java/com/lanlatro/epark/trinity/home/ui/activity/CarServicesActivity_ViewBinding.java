/*
 * Links CarServicesActivity's banner, service list and empty view fields to the views with the
 * matching ids, and sets them back to null on unbind. The one-argument constructor searches the
 * window's decor view. Each lookup fails with an error naming the field if its id is missing or
 * has the wrong type.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.view.ListNoDataView;
import com.youth.banner.Banner;

public class CarServicesActivity_ViewBinding implements Unbinder {
  private CarServicesActivity target;

  @UiThread
  public CarServicesActivity_ViewBinding(CarServicesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarServicesActivity_ViewBinding(CarServicesActivity target, View source) {
    this.target = target;

    target.mBanner = Utils.findRequiredViewAsType(source, R.id.car_services_banner, "field 'mBanner'", Banner.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.car_services_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.car_services_no_data, "field 'mNoDataView'", ListNoDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarServicesActivity target = this.target;
    // Clearing is allowed once: target is nulled first, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.mRecyclerView = null;
    target.mNoDataView = null;
  }
}
