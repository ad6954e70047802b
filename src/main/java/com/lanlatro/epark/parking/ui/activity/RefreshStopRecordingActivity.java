/*
 * Builds the order-record screen: a tab strip over a ViewPager whose pages are record fragments
 * for roadside parking, parking lots and charging. initEvent reads the trinity list from the main
 * configure and, for each shown item, appends the matching tab in list order; without a usable
 * list it tries all three in a fixed order. Each add method appends a title and a fragment
 * together, so tabTitles and fragments keep equal length and matching indexes, which both the
 * pager adapter and onTabSelect rely on. Tab clicks and page swipes both end in onTabSelect, which
 * logs an analytics event chosen by the selected fragment's class.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.configure.model.MainConfigure;
import com.lanlatro.epark.parking.ui.fragment.RecordChargeFragment;
import com.lanlatro.epark.parking.ui.fragment.RecordStopParkLotFragment;
import com.lanlatro.epark.parking.ui.fragment.RecordStopRoadFragment;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.view.adapter.TabLayoutPagerAdapter;
import com.lanlatro.epark.util.TitleBarUtil;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 新停车订单记录
 */

public class RefreshStopRecordingActivity extends BasisActivity implements ViewPager.OnPageChangeListener, com.flyco.tablayout.listener.OnTabSelectListener {

    @BindView(R.id.tablayout_stop)
    SlidingTabLayout tablayoutStop;
    @BindView(R.id.view_pager_stop)
    ViewPager viewPagerStop;

    /**
     * Created in initListener and appended to by the add methods during initEvent, so it must
     * exist before initEvent runs; entry i is page i and pairs with tabTitles entry i.
     */
    protected ArrayList<BasisFragment> fragments;
    /**
     * Cleared at the start of initEvent so the titles are rebuilt from scratch each time it runs.
     */
    protected List<String> tabTitles = new ArrayList<>();
    private TabLayoutPagerAdapter pagerAdapter;

    @Override
    public void initView() {

    }

    @Override
    protected void initListener() {
        fragments = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_stoprecording_refresh_new;
    }

    @Override
    public void initEvent() {
        TitleBarUtil.initTitleBarWithFlag("\u8ba2\u5355\u8bb0\u5f55", this,true, null);
        tabTitles.clear();
        // Stays null when the configure has no main section, which sends control to the fallback
        // branch below.
        List<ItemConfigure> configureList = null;
        MainConfigure main = ConfigureLoader.getConfigure().getMain();
        if (main != null) {
            configureList = main.getTrinityList();
        }
        if (configureList != null && !configureList.isEmpty()) {

            // Lets only one analytics event be logged on open: the one for the first shown item
            // whose type is recognised.
            boolean isFirst = true;
            for (ItemConfigure item : configureList) {
                if (item.isShow()) {
                    String type = item.getType();
                    // A type that appears twice in the list adds its tab twice; unknown types add
                    // nothing.
                    if ("TYPE_PARK_ROAD".equals(type)) {
                        initHelper();
                        if (isFirst) {
                            AnalyticsHelper. logEvent(activity, "Rec_onstreetlist");
                            isFirst = false;
                        }
                    } else if ("TYPE_PARKING_LOT".equals(type)) {
                        addParkLotTab();
                        if (isFirst) {
                            AnalyticsHelper. logEvent(activity, "Rec_offstreetlsit");
                            isFirst = false;
                        }
                    } else if ("TYPE_PARK_CHARGE".equals(type)) {
                        addChargeTab();
                        if (isFirst) {
                            AnalyticsHelper. logEvent(activity, "Rec_chargelist");
                            isFirst = false;
                        }
                    }
                }
            }
        } else {
            // The fallback order is road, lot, charge, and each still depends on its support flag,
            // so zero to three tabs can result.
            initHelper();
            addParkLotTab();
            addChargeTab();
            AnalyticsHelper.logEvent(activity, "Rec_onstreetlist");
        }

        pagerAdapter = new TabLayoutPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        // With a limit of 3, every page of a three-tab setup stays in memory after its first load,
        // so swiping back does not rebuild it.
        viewPagerStop.setOffscreenPageLimit(3);
        viewPagerStop.setAdapter(pagerAdapter);
        tablayoutStop.setViewPager(viewPagerStop);
        tablayoutStop.setOnTabSelectListener(this);
        viewPagerStop.setOnPageChangeListener(this);
        // With zero or one page the tab strip is hidden; the pager still shows a single page.
        if (fragments.size() <= 1) {
            tablayoutStop.setVisibility(View.GONE);
        }
    }


    /**
     * 路边记录添加
     */
    protected void initHelper() {
        // Title and fragment are added together and only when road parking is supported, so the
        // two lists stay aligned.
        if (ConfigureLoader.getSupport().isSupportRoadParking()) {
            tabTitles.add("\u8def\u8fb9");
            RecordStopRoadFragment recordStopFragment = new RecordStopRoadFragment();
            fragments.add(recordStopFragment);

        }
    }

    /**
     * 添加停车场记录
     */
    protected void addParkLotTab() {
        // Skipped entirely when parking lots are unsupported, so no title is left without a page.
        if (ConfigureLoader.getSupport().isSupportParkingLot()) {
            tabTitles.add("\u505c\u8f66\u573a");
            RecordStopParkLotFragment recordStopFragment = new RecordStopParkLotFragment();
            fragments.add(recordStopFragment);

        }
    }

    /**
     * 添加充电订单记录
     */
    protected void addChargeTab() {
        // Added only when charging is supported; title and fragment go in together.
        if (ConfigureLoader.getSupport().isSupportCharging()) {
            tabTitles.add("\u5145\u7535\u6869");
            RecordChargeFragment recordChargeFragment = new RecordChargeFragment();
            fragments.add(recordChargeFragment);
        }
    }

    @Override
    public void onTabSelect(int position) {
        // Guards against a position past the last page; no event is logged then.
        if(fragments.size()>position){
            BasisFragment basisFragment = fragments.get(position);
            if(basisFragment instanceof RecordStopRoadFragment){
                AnalyticsHelper.logEvent(activity, "Rec_onstreetlist");
            }else if(basisFragment instanceof RecordStopParkLotFragment){
                AnalyticsHelper.logEvent(activity, "Rec_offstreetlsit");
            }else if(basisFragment instanceof RecordChargeFragment){
                AnalyticsHelper.logEvent(activity, "Rec_chargelist");
            }
        }
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Swipes go through onTabSelect so they log the same events as tab clicks.
     */
    @Override
    public void onPageSelected(int position) {
          onTabSelect(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
