/*
 * Routes taps on SelectCityActivity's current-city label to its onClick, and removes that route in
 * unbind. Only this one view is bound here. The activity finds its other views itself.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;

public class SelectCityActivity_ViewBinding implements Unbinder {
  private SelectCityActivity target;

  private View cityCurrentView;

  @UiThread
  public SelectCityActivity_ViewBinding(SelectCityActivity target) {
    // Searches the whole window, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCityActivity_ViewBinding(final SelectCityActivity target, View source) {
    this.target = target;

    View view;
    // The label gets only a click binding. The activity assigns its tvCityCurrent field separately
    // in initEvent.
    view = Utils.findRequiredView(source, R.id.tv_city_current, "method 'onClick'");
    cityCurrentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCityActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener drops the reference it holds to the activity.
    cityCurrentView.setOnClickListener(null);
    cityCurrentView = null;
  }
}
