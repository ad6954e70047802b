/*
 * Binds five views of the search screen into MonthCardSearchActivity, looking each one up by id
 * under a root view: the refreshable list, the no-data view, the search box, the progress bar and
 * the clear button. Only fields are bound. The activity sets its own click and text listeners, so
 * unbind just nulls the five fields, and a second call throws.
 */
package com.lanlatro.epark.trinity.parking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

public class MonthCardSearchActivity_ViewBinding implements Unbinder {
  private MonthCardSearchActivity target;

  @UiThread
  public MonthCardSearchActivity_ViewBinding(MonthCardSearchActivity target) {
    // Searches from the decor view, which covers the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonthCardSearchActivity_ViewBinding(MonthCardSearchActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has a different type, so a layout
    // mismatch fails at bind time rather than on first use.
    target.mPullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.month_card_search_list, "field 'mPullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    target.mNoneData = Utils.findRequiredViewAsType(source, R.id.month_card_none_data, "field 'mNoneData'", ListNoDataView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.month_card_search, "field 'mSearchEt'", EditText.class);
    target.mSearchPb = Utils.findRequiredViewAsType(source, R.id.month_card_search_loading, "field 'mSearchPb'", ProgressBar.class);
    // The clear button is bound as a plain View because the activity only sets its visibility and
    // click listener.
    target.mSearchClose = Utils.findRequiredView(source, R.id.month_card_search_close, "field 'mSearchClose'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthCardSearchActivity target = this.target;
    // target is set to null just below, so a repeated unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullToRefreshRecyclerView = null;
    target.mNoneData = null;
    target.mSearchEt = null;
    target.mSearchPb = null;
    target.mSearchClose = null;
  }
}
