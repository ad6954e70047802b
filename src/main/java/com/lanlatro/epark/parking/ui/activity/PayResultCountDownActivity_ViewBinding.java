/*
 * Wires PayResultCountDownActivity to its layout. payView is looked up as a PayResultView, and
 * three buttons get debounced listeners that all forward to target.onClick, where each one closes
 * the page. unbind detaches the listeners and clears the target and payView.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.view.PayResultView;

public class PayResultCountDownActivity_ViewBinding implements Unbinder {
  private PayResultCountDownActivity target;

  private View backBtn;
  private View emptySubmitBtn;
  /**
   * Each button is kept so that unbind can remove its listener.
   */
  private View payResultSubmitBtn;

  @UiThread
  public PayResultCountDownActivity_ViewBinding(PayResultCountDownActivity target) {
    // Looks views up in the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayResultCountDownActivity_ViewBinding(final PayResultCountDownActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a PayResultView; the string names the field
    // in that error.
    target.payView = Utils.findRequiredViewAsType(source, R.id.pay_state_data, "field 'payView'", PayResultView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    backBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_empty_submit, "method 'onClick'");
    emptySubmitBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_resutl_submit, "method 'onClick'");
    payResultSubmitBtn = view;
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
    PayResultCountDownActivity target = this.target;
    // Nulling target on the first call makes any later unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payView = null;

    backBtn.setOnClickListener(null);
    backBtn = null;
    emptySubmitBtn.setOnClickListener(null);
    emptySubmitBtn = null;
    payResultSubmitBtn.setOnClickListener(null);
    payResultSubmitBtn = null;
  }
}
