/*
 * Shows a pager that holds a single RecordBackRoadFragment; the tab strip is hidden because there
 * is only one page. initListener creates the fragment list. initEvent then fills it, builds the
 * adapter from the fragments and titles, and attaches the pager, so initListener must run first.
 * The tab-selection callbacks do nothing.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.lanlatro.epark.parking.ui.fragment.RecordBackRoadFragment;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.view.adapter.TabLayoutPagerAdapter;
import com.lanlatro.epark.util.TitleBarUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class RefreshBackRecordingActivity extends BasisActivity implements OnTabSelectListener {

    @BindView(R.id.tablayout_stop)
    SlidingTabLayout tablayoutStop;
    @BindView(R.id.view_pager_stop)
    ViewPager viewPagerStop;
    /**
     * Null until initListener runs; initEvent adds the one fragment to it.
     */
    private ArrayList<BasisFragment> fragments;
    private TabLayoutPagerAdapter pagerAdapter;
    /**
     * Cleared at the start of initEvent, so the single title is not duplicated if initEvent runs
     * again.
     */
    private List<String> titles = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_stoprecording_refresh_new;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initListener() {
        fragments = new ArrayList<>();
    }

    @Override
    public void initEvent() {
        // Null is passed where the detail screens pass themselves as the listener.
        TitleBarUtil.setupTitleBar("欠费补缴", this, true, null);

        titles.clear();
        titles.add("路边");
        RecordBackRoadFragment roadFragment = new RecordBackRoadFragment();
        fragments.add(roadFragment);

        // The fragments and titles lists line up by index: one title for one fragment.
        pagerAdapter = new TabLayoutPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPagerStop.setAdapter(pagerAdapter);

        // Only one tab, so the tab strip stays hidden
        tablayoutStop.setViewPager(viewPagerStop);
        tablayoutStop.setOnTabSelectListener(this);
        tablayoutStop.setVisibility(View.GONE);
    }

    @Override
    public void onTabSelect(int position) {
    }

    @Override
    public void onTabReselect(int position) {
    }

    /**
     * Replaces any existing arguments with a new Bundle that holds one CharSequence under key.
     */
    public void addArguments(Fragment fragment, String key, String var) {
        Bundle mBundle = new Bundle();
        mBundle.putCharSequence(key, var);
        fragment.setArguments(mBundle);
    }
}
