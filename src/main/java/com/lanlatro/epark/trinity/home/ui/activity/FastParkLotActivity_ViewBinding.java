/*
 * Binds the views of FastParkLotActivity's layout to the activity's fields and routes clicks on
 * five views to its onClickEvent method. The two-argument constructor does all the lookups from a
 * source view, and the one-argument form uses the window's decor view as that source.
 * Listener-bearing views are also kept in private fields so that unbind can detach their listeners
 * after clearing the activity's references. unbind may run only once per binding, because it nulls
 * the target and then throws on any later call.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.trinity.widget.FollowViewPager;
import com.lanlatro.epark.trinity.widget.NestedScrollLayout;
import com.lanlatro.epark.trinity.widget.ViewPagerIndicator;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

public class FastParkLotActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity, set in the constructor and nulled by unbind; a null value here is what
     * marks the binding as already cleared.
     */
    private FastParkLotActivity target;

    /**
     * Views that get click listeners are kept here as well as on the activity, so unbind can still
     * reach them after it has nulled the activity's fields.
     */
    private View viewBackBtnBottom;

    private View viewBackBtn;

    private View viewDownArrow;

    private View viewUpArrow;

    private View viewLocation;

    @UiThread
    public FastParkLotActivity_ViewBinding(FastParkLotActivity target) {
        // Looks up views from the whole window's view tree. This means setContentView must already
        // have run, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FastParkLotActivity_ViewBinding(final FastParkLotActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is not found, and the quoted text names the field in
        // that error. So any layout change that drops one of these ids fails the screen at bind
        // time, not later.
        target.mRootView = Utils.findRequiredView(source, R.id.park_lot_root_view, "field 'mRootView'");
        // The id comes from the com.zhy.adapter library's R class instead of the app's R class, so
        // the layout must contain a view with that library's id.
        target.mTitle = Utils.findRequiredView(source, com.zhy.adapter.R.id.title, "field 'mTitle'");
        // One view serves both as the mBackBtnBottom field and as a click source. It is stored in
        // viewBackBtnBottom too, for listener removal in unbind.
        view = Utils.findRequiredView(source, R.id.back_btn_bottom, "field 'mBackBtnBottom' and method 'onClickEvent'");
        target.mBackBtnBottom = view;
        viewBackBtnBottom = view;
        // A DebouncingOnClickListener lets through only one click of a rapid burst, so quick
        // double taps do not call onClickEvent twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        // findRequiredViewAsType also checks the view's class and throws if the view is not an
        // EditText.
        target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.park_lot_search, "field 'mSearchEt'", EditText.class);
        target.mSearchPb = Utils.findRequiredViewAsType(source, R.id.park_lot_search_loading, "field 'mSearchPb'", ProgressBar.class);
        target.mSearchClose = Utils.findRequiredView(source, R.id.park_lot_search_close, "field 'mSearchClose'");
        target.mNestedScrollLayout = Utils.findRequiredViewAsType(source, R.id.park_lot_nested_layout, "field 'mNestedScrollLayout'", NestedScrollLayout.class);
        target.mLayoutTop = Utils.findRequiredView(source, R.id.park_lot_head_layout, "field 'mLayoutTop'");
        // The down-arrow and up-arrow views below follow the same pattern: a field plus a click
        // handler, also stored locally for unbinding.
        view = Utils.findRequiredView(source, R.id.park_lot_pager_down_arraw, "field 'mBtnDownArrow' and method 'onClickEvent'");
        target.mBtnDownArrow = view;
        viewDownArrow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        target.mTopPager = Utils.findRequiredViewAsType(source, R.id.park_list_pager_top, "field 'mTopPager'", FollowViewPager.class);
        target.mLayoutBottom = Utils.findRequiredView(source, R.id.park_lot_bottom_layout, "field 'mLayoutBottom'");
        target.mBottomPager = Utils.findRequiredViewAsType(source, R.id.park_list_pager_bottom, "field 'mBottomPager'", FollowViewPager.class);
        view = Utils.findRequiredView(source, R.id.park_lot_pager_up_arrow, "field 'mBtnUpArrow' and method 'onClickEvent'");
        target.mBtnUpArrow = view;
        viewUpArrow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        target.mBalanceEnoughLayout = Utils.findRequiredView(source, R.id.parking_balance_enough_layout, "field 'mBalanceEnoughLayout'");
        target.mBalanceEnoughTv = Utils.findRequiredViewAsType(source, R.id.parking_balance_enough_tv, "field 'mBalanceEnoughTv'", TextView.class);
        target.mBalanceEnoughIv = Utils.findRequiredView(source, R.id.parking_balance_enough_iv, "field 'mBalanceEnoughIv'");
        target.mNoneData = Utils.findRequiredViewAsType(source, R.id.park_lot_none_data, "field 'mNoneData'", ListNoDataView.class);
        target.mPullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.park_list_recycler_view, "field 'mPullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
        target.mViewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.park_list_pager_indicator_top, "field 'mViewPagerIndicator'", ViewPagerIndicator.class);
        // back_btn is bound only for its click handler and gets no activity field, so viewBackBtn
        // is the only reference kept to it.
        view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClickEvent'");
        viewBackBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        // The location view likewise only forwards clicks to onClickEvent.
        view = Utils.findRequiredView(source, R.id.park_lot_location, "method 'onClickEvent'");
        viewLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FastParkLotActivity target = this.target;
        // A second unbind call fails here, before anything else is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a failure partway through still leaves the
        // binding marked as cleared.
        this.target = null;

        target.mRootView = null;
        target.mTitle = null;
        target.mBackBtnBottom = null;
        target.mSearchEt = null;
        target.mSearchPb = null;
        target.mSearchClose = null;
        target.mNestedScrollLayout = null;
        target.mLayoutTop = null;
        target.mBtnDownArrow = null;
        target.mTopPager = null;
        target.mLayoutBottom = null;
        target.mBottomPager = null;
        target.mBtnUpArrow = null;
        target.mBalanceEnoughLayout = null;
        target.mBalanceEnoughTv = null;
        target.mBalanceEnoughIv = null;
        target.mNoneData = null;
        target.mPullToRefreshRecyclerView = null;
        target.mViewPagerIndicator = null;

        // The listeners are removed because each one holds the activity through the captured
        // target. Leaving them in place would keep the activity reachable from its views.
        viewBackBtnBottom.setOnClickListener(null);
        viewBackBtnBottom = null;
        viewDownArrow.setOnClickListener(null);
        viewDownArrow = null;
        viewUpArrow.setOnClickListener(null);
        viewUpArrow = null;
        viewBackBtn.setOnClickListener(null);
        viewBackBtn = null;
        viewLocation.setOnClickListener(null);
        viewLocation = null;
    }
}
