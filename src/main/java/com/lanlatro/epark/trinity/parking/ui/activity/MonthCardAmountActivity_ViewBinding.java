/*
 * Wires the views and the transact button of the month card amount screen into
 * MonthCardAmountActivity, and clears them again. The constructor looks up each field by id under
 * a root view and fails if one is missing or has the wrong type. It also routes button clicks to
 * the activity's onClick. unbind undoes both and may run only once.
 */
package com.lanlatro.epark.trinity.parking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;

public class MonthCardAmountActivity_ViewBinding implements Unbinder {
  private MonthCardAmountActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View viewBtnTransact;

  @UiThread
  public MonthCardAmountActivity_ViewBinding(MonthCardAmountActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonthCardAmountActivity_ViewBinding(final MonthCardAmountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not a
    // TextView, so a layout change shows up here at bind time rather than later.
    target.mTextUnitPrice = Utils.findRequiredViewAsType(source, R.id.month_card_details_price, "field 'mTextUnitPrice'", TextView.class);
    target.mTextValidTime = Utils.findRequiredViewAsType(source, R.id.month_card_details_valid_time, "field 'mTextValidTime'", TextView.class);
    target.mTextTimeStart = Utils.findRequiredViewAsType(source, R.id.month_card_details_start_time, "field 'mTextTimeStart'", TextView.class);
    target.mTextTimeEnd = Utils.findRequiredViewAsType(source, R.id.month_card_details_end_time, "field 'mTextTimeEnd'", TextView.class);
    target.mTextAmount = Utils.findRequiredViewAsType(source, R.id.month_card_details_amount, "field 'mTextAmount'", TextView.class);
    // The button is both a field and a click target, so it is found once, cast for the field and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_transact, "field 'mBtnTransact' and method 'onClick'");
    target.mBtnTransact = Utils.castView(view, R.id.btn_transact, "field 'mBtnTransact'", TextView.class);
    viewBtnTransact = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled, which limits duplicate transact requests from fast taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthCardAmountActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextUnitPrice = null;
    target.mTextValidTime = null;
    target.mTextTimeStart = null;
    target.mTextTimeEnd = null;
    target.mTextAmount = null;
    target.mBtnTransact = null;

    // Removing the listener stops the button from keeping a reference to the activity after the
    // bindings are cleared.
    viewBtnTransact.setOnClickListener(null);
    viewBtnTransact = null;
  }
}
