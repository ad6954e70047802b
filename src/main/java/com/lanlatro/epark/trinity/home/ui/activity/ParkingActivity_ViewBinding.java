/*
 * Binds ParkingActivity's layout views to its fields and sends clicks on the back button to
 * onClickEvent. The constructor looks each view up from the source view, and unbind clears those
 * fields and the back button's listener. unbind may run only once per binding.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.trinity.widget.FollowViewPager;
import com.lanlatro.epark.trinity.widget.ViewPagerIndicator;

public class ParkingActivity_ViewBinding implements Unbinder {
    private ParkingActivity target;

    /**
     * The back button is kept here so that unbind can still remove its listener after the
     * activity's fields are nulled.
     */
    private View viewBackBtn;

    @UiThread
    public ParkingActivity_ViewBinding(ParkingActivity target) {
        // Uses the window's decor view as the lookup root, so the content view must already be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ParkingActivity_ViewBinding(final ParkingActivity target, View source) {
        this.target = target;

        View view;
        // A missing back_btn id throws here, and the message names both the field and the click
        // method.
        view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBtn' and method 'onClickEvent'");
        // castView checks that the found view is an ImageView and throws if it is not.
        target.mBtn = Utils.castView(view, R.id.back_btn, "field 'mBtn'", ImageView.class);
        viewBackBtn = view;
        // The debouncing listener lets through only one click of a rapid burst, so onClickEvent
        // and its finish call run once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        target.mNestedScrollLayout = Utils.findRequiredViewAsType(source, R.id.parking_nested_layout, "field 'mNestedScrollLayout'", LinearLayout.class);
        target.mTopLayout = Utils.findRequiredView(source, R.id.nested_top_layout, "field 'mTopLayout'");
        target.mTopView = Utils.findRequiredView(source, R.id.top_view, "field 'mTopView'");
        target.mBalanceEnoughLayout = Utils.findRequiredView(source, R.id.parking_balance_enough_layout, "field 'mBalanceEnoughLayout'");
        target.mBalanceEnoughTv = Utils.findRequiredViewAsType(source, R.id.parking_balance_enough_tv, "field 'mBalanceEnoughTv'", TextView.class);
        target.mBalanceEnoughIv = Utils.findRequiredView(source, R.id.parking_balance_enough_iv, "field 'mBalanceEnoughIv'");
        target.mViewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.parking_pager_indicator_top, "field 'mViewPagerIndicator'", ViewPagerIndicator.class);
        target.mTopPager = Utils.findRequiredViewAsType(source, R.id.parking_pager_top, "field 'mTopPager'", FollowViewPager.class);
        target.mBottomPager = Utils.findRequiredViewAsType(source, R.id.parking_pager_bottom, "field 'mBottomPager'", FollowViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ParkingActivity target = this.target;
        // A second unbind throws before any field is changed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtn = null;
        target.mNestedScrollLayout = null;
        target.mTopLayout = null;
        target.mTopView = null;
        target.mBalanceEnoughLayout = null;
        target.mBalanceEnoughTv = null;
        target.mBalanceEnoughIv = null;
        target.mViewPagerIndicator = null;
        target.mTopPager = null;
        target.mBottomPager = null;

        // The listener holds the activity through the captured target, so it is removed here to
        // stop the view from keeping the activity reachable.
        viewBackBtn.setOnClickListener(null);
        viewBackBtn = null;
    }
}
