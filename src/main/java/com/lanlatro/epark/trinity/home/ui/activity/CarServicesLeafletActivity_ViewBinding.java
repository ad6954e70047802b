/*
 * Butter Knife binder that fills the leaflet activity's progress, image and button fields from the
 * view tree. It also routes button clicks to onViewClick. unbind nulls those fields and removes
 * the click listener, and it may run only once.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;

public class CarServicesLeafletActivity_ViewBinding implements Unbinder {
  private CarServicesLeafletActivity target;

  private View buttonView;

  @UiThread
  public CarServicesLeafletActivity_ViewBinding(CarServicesLeafletActivity target) {
    // The single-argument form uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarServicesLeafletActivity_ViewBinding(final CarServicesLeafletActivity target,
      View source) {
    this.target = target;

    View view;
    target.mProgress = Utils.findRequiredView(source, R.id.car_services_leaflet_progress, "field 'mProgress'");
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.car_services_leaflet_image, "field 'mImageView'", ImageView.class);
    // One lookup serves both the field and the click hook. The view is kept in buttonView so that
    // unbind can detach the listener even after target.mButton is nulled.
    view = Utils.findRequiredView(source, R.id.car_services_leaflet_btn, "field 'mButton' and method 'onViewClick'");
    target.mButton = Utils.castView(view, R.id.car_services_leaflet_btn, "field 'mButton'", TextView.class);
    buttonView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarServicesLeafletActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgress = null;
    target.mImageView = null;
    target.mButton = null;

    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
