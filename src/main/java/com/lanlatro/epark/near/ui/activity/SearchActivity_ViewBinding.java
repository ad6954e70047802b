/*
 * Butter Knife binding for SearchActivity. The constructor looks up each bound id under the given
 * root view and assigns the typed view to the activity's field, and unbind clears those fields.
 * The one-argument constructor searches the window's decor view, so the content view has to be set
 * first. Binding has to happen before any of these fields are used, and unbind may run only once.
 */
package com.lanlatro.epark.near.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.activity.base.BaseListView;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.view.refresh.SwipeToRefreshLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing and, for typed lookups, if the view has the
    // wrong class; the message names the field.
    target.search_none_data_iv = Utils.findRequiredView(source, R.id.search_none_data_iv, "field 'search_none_data_iv'");
    target.pb_search_loadding = Utils.findRequiredViewAsType(source, R.id.pb_search_loadding, "field 'pb_search_loadding'", ProgressBar.class);
    target.mBtnClearSearchText = Utils.findRequiredViewAsType(source, R.id.btn_clear_search_text, "field 'mBtnClearSearchText'", ImageView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.baseListView = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'baseListView'", BaseListView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.llay_public_swipe, "field 'mSwipeLayout'", SwipeToRefreshLayout.class);
    target.btnBack = Utils.findRequiredView(source, R.id.back_btn, "field 'btnBack'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind throws instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_none_data_iv = null;
    target.pb_search_loadding = null;
    target.mBtnClearSearchText = null;
    target.mEtSearch = null;
    target.baseListView = null;
    target.mSwipeLayout = null;
    target.btnBack = null;
  }
}
