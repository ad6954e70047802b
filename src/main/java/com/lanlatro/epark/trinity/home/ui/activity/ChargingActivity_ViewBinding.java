/*
 * Butter Knife binder for ChargingActivity. It fills the four text fields and the end button, and
 * routes clicks from both the end button and the back button to onClickEvent, which tells them
 * apart by id. unbind nulls the fields, detaches both listeners and may run only once.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;

public class ChargingActivity_ViewBinding implements Unbinder {
  private ChargingActivity target;

  private View endButtonView;

  private View backView;

  @UiThread
  public ChargingActivity_ViewBinding(ChargingActivity target) {
    // Falls back to the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargingActivity_ViewBinding(final ChargingActivity target, View source) {
    this.target = target;

    View view;
    target.mDegree = Utils.findRequiredViewAsType(source, R.id.fast_charge_degree, "field 'mDegree'", TextView.class);
    target.mAmount = Utils.findRequiredViewAsType(source, R.id.fast_charge_amount, "field 'mAmount'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.fast_charge_consuming_time, "field 'mTime'", TextView.class);
    target.mElectricQuantity = Utils.findRequiredViewAsType(source, R.id.fast_charge_electric_quantity, "field 'mElectricQuantity'", TextView.class);
    // The end button is both a field and a click source, so the raw view is kept in endButtonView
    // for unbind.
    view = Utils.findRequiredView(source, R.id.fast_charge_btn, "field 'mBtnEnd' and method 'onClickEvent'");
    target.mBtnEnd = Utils.castView(view, R.id.fast_charge_btn, "field 'mBtnEnd'", TextView.class);
    endButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    // The back button has no field, only a click hook, so backView is the only reference kept for
    // detaching its listener.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClickEvent'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargingActivity target = this.target;
    // A repeated unbind throws here; target is nulled right after so the check holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDegree = null;
    target.mAmount = null;
    target.mTime = null;
    target.mElectricQuantity = null;
    target.mBtnEnd = null;

    // Both listeners are removed so no late click reaches a released activity.
    endButtonView.setOnClickListener(null);
    endButtonView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
