/*
 * Connects each PayActivity view field to its layout id in the constructor and clears them all in
 * unbind. Utils.findRequiredView and findRequiredViewAsType fail when a view is missing, naming
 * the field in the message.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.lanlatro.epark.pub.shangrao.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity bindingActivity;

  @UiThread
  public PayActivity_ViewBinding(PayActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  /**
   * Searches the given root view, which the one-argument form takes as the window's decor view.
   */
  @UiThread
  public PayActivity_ViewBinding(PayActivity activity, View view) {
    this.bindingActivity = activity;
    activity.mPayMoneyTv = Utils.findRequiredViewAsType(view, R.id.pay_money_tv, "field 'mPayMoneyTv'", TextView.class);
    activity.mAddressTv = Utils.findRequiredViewAsType(view, R.id.address_tv, "field 'mAddressTv'", TextView.class);
    activity.mBalanceMoneyTv = Utils.findRequiredViewAsType(view, R.id.balance_money_tv, "field 'mBalanceMoneyTv'", TextView.class);
    activity.mBalanceRl = Utils.findRequiredView(view, R.id.balance_layout_rl, "field 'mBalanceRl'");
    activity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.pay_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    activity.mPayBtn = Utils.findRequiredViewAsType(view, R.id.pay_btn, "field 'mPayBtn'", TextView.class);
    activity.llPyaCoundDown = Utils.findRequiredView(view, R.id.ll_pay_countdown, "field 'llPyaCoundDown'");
    activity.cvPay = Utils.findRequiredViewAsType(view, R.id.cv_countdownViewTest, "field 'cvPay'", CountdownView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity activity = this.bindingActivity;
    // A second unbind throws IllegalStateException because the activity reference is cleared on
    // the first call.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.bindingActivity = null;
    // After this, the activity's view fields are null, so a callback that still touches them
    // throws NullPointerException.
    activity.mPayMoneyTv = null;
    activity.mAddressTv = null;
    activity.mBalanceMoneyTv = null;
    activity.mBalanceRl = null;
    activity.mRecyclerView = null;
    activity.mPayBtn = null;
    activity.llPyaCoundDown = null;
    activity.cvPay = null;
  }
}
