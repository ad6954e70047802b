/*
 * Wires PayResultActivity to its layout. payView is looked up by id, and the back and confirm
 * buttons get debounced listeners that forward to target.onClick, where both close the page.
 * unbind reverses this and clears the target.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.view.ListNoDataView;

public class PayResultActivity_ViewBinding implements Unbinder {
  private PayResultActivity target;

  /**
   * Kept so that unbind can detach the listeners set in the constructor.
   */
  private View backBtn;
  private View emptySubmitBtn;

  @UiThread
  public PayResultActivity_ViewBinding(PayResultActivity target) {
    // Searches the window's decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
    this.target = target;

    View view;
    target.payView = Utils.findRequiredViewAsType(source, R.id.pay_state_data, "field 'payView'", ListNoDataView.class);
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
  }

  @Override
  @CallSuper
  public void unbind() {
    PayResultActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payView = null;

    backBtn.setOnClickListener(null);
    backBtn = null;
    emptySubmitBtn.setOnClickListener(null);
    emptySubmitBtn = null;
  }
}
