/*
 * Shows the user's invoices as tabs in a ViewPager, with one tab per parking kind that the
 * configuration enables both for parking and for invoicing. initListener creates the fragment
 * list, and initEvent fills it through addTabs and hands it with the titles to the pager adapter,
 * so the list must exist before initEvent runs. With fewer than two tabs the tab strip is hidden.
 * Activity results are passed on to every tab fragment, and page scrolls and tab taps both feed
 * onTabSelect, which logs an analytics event for the road tab.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.mine.ui.fragment.ElectronicInvoiceParkFragment;
import com.lanlatro.epark.mine.ui.fragment.ElectronicInvoiceRoadFragment;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.helper.mvp.presenter.ListPresenter;
import com.lanlatro.epark.publics.view.adapter.TabLayoutPagerAdapter;
import com.lanlatro.epark.util.TitleBarUtil;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/** 查看开票界面 */
public class ElectronicInvoiceAreaActivity extends BasisActivity<ListPresenter> implements
        ViewPager.OnPageChangeListener, OnTabSelectListener {
    @BindView(R.id.tab_layout_electronic)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.view_pager_electronic)
    ViewPager mViewPager;

    /**
     * Kept index-aligned with tabTitles: addTabs appends to both lists in the same order, so title
     * i labels fragment i.
     */
    private ArrayList<BasisFragment> fragments;
    private List<String> tabTitles = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_electronic_invoice;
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
        //标题栏
        TitleBarUtil.setupTitleBar("开具发票", this, true, null);

        tabTitles.clear();
        addTabs(tabTitles, fragments);

        TabLayoutPagerAdapter adapter = new TabLayoutPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        // Keeps every tab's fragment alive off screen, with a floor of 1 when no tab was added;
        // with two tabs the limit is 2, so swiping never recreates a fragment.
        int size = fragments.size() >= 1 ? fragments.size() : 1;
        mViewPager.setOffscreenPageLimit(size);
        mViewPager.setAdapter(adapter);
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setOnTabSelectListener(this);
        mViewPager.setOnPageChangeListener(this);

        // For example, if only road parking invoicing is enabled, there is one "路边" tab and the
        // strip is hidden, leaving just that list.
        if (fragments.size() <= 1) {
            mTabLayout.setVisibility(View.GONE);
        }
        AnalyticsHelper.logEvent(activity, "invoice_list");
    }

    /**
     * Road tab first, then parking lot; each needs both the general support flag and its invoice
     * flag. Being protected, a subclass can change which tabs appear.
     */
    protected void addTabs(List<String> titles, ArrayList<BasisFragment> fragmentList) {
        if (ConfigureLoader.getSupport().isSupportRoadParking()
                && ConfigureLoader.getSupport().isSupportRoadParkingInvoice()) {
            titles.add("路边");
            fragmentList.add(new ElectronicInvoiceRoadFragment());
        }
        if (ConfigureLoader.getSupport().isSupportParkingLot()
                && ConfigureLoader.getSupport().isSupportParkingLotInvoice()) {
            titles.add("停车场");
            fragmentList.add(new ElectronicInvoiceParkFragment());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each fragment receives every result, so each must filter by requestCode itself.
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Runs on every scroll step, not only once a page settles, so onTabSelect may be called
        // many times while the user swipes; position is the page at the left edge of the scroll.
        onTabSelect(position);
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabSelect(int position) {
        // Guards against an index past the list, e.g. position 0 when no tab was added.
        if (fragments.size() <= position) {
            return;
        }
        BasisFragment basisFragment = fragments.get(position);
        if (basisFragment instanceof ElectronicInvoiceRoadFragment) {
            AnalyticsHelper.logEvent(activity, "invoice_list");
        } else if (basisFragment instanceof ElectronicInvoiceParkFragment) {
        }
    }

    @Override
    public void onTabReselect(int position) {

    }
}
