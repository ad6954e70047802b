/*
 * Binds the no-data view and the recycler view of the month card list into MonthCardListActivity,
 * and routes taps on the btn_month_card button to onViewClick. Lookups fail at bind time if an id
 * is missing or the view has another type. unbind clears the fields and detaches the listener, and
 * a second call throws.
 */
package com.lanlatro.epark.trinity.parking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.view.ListNoDataView;

public class MonthCardListActivity_ViewBinding implements Unbinder {
  private MonthCardListActivity target;

  /**
   * Held only so unbind can remove the listener; the button has no field in the activity.
   */
  private View viewBtnMonthCard;

  @UiThread
  public MonthCardListActivity_ViewBinding(MonthCardListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonthCardListActivity_ViewBinding(final MonthCardListActivity target, View source) {
    this.target = target;

    View view;
    target.mListNoDataView = Utils.findRequiredViewAsType(source, R.id.month_card_no_data, "field 'mListNoDataView'", ListNoDataView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.month_card_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // Looked up as a plain View because only its click is bound, not a field.
    view = Utils.findRequiredView(source, R.id.btn_month_card, "method 'onViewClick'");
    viewBtnMonthCard = view;
    // Debouncing drops repeat taps that arrive before the first is handled, so rapid taps are less
    // likely to open the search screen more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthCardListActivity target = this.target;
    // Guards against unbinding twice, since target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListNoDataView = null;
    target.mRecyclerView = null;

    viewBtnMonthCard.setOnClickListener(null);
    viewBtnMonthCard = null;
  }
}
