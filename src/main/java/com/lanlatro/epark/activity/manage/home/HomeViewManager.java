/*
 * Builds and maintains the pager at the top of the home screen, with one page per active parking
 * record and a HomeItemViewManager driving each page. Construction creates a single empty page and
 * posts InitRunnable to the container, which inflates the title layout and attaches the pager,
 * then sets up the handler and subscribes the count bridge, in that order. Each record list that
 * arrives goes to resetControls, which recounts roadside and parking-lot records, adds or removes
 * pages to match, and updates the page indicator. homeViews and pageViews are kept in step index
 * for index, and pageViews is what the pager adapter receives.
 */
package com.lanlatro.epark.activity.manage.home;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.lanlatro.epark.activity.manage.AbstractCountManager;
import com.lanlatro.epark.http.mode.HomeControllSizeInfo;
import com.lanlatro.epark.http.mode.ResTimeInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.util.TitleBarUtil;
import com.lanlatro.epark.util.ToastUtil;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class HomeViewManager extends AbstractCountManager implements
        ViewPager.OnPageChangeListener {

    private Activity activity;
    private List<View> pageViews;
    private List<AbstractHomeItemManager> homeViews;
    private PagerAdapter pagerAdapter;
    private PageIndicatorView indicator;
    private ViewGroup container;

    /**
     * The counts last applied to the pages; each new count is compared with it to decide how many
     * pages to add or remove.
     */
    private HomeControllSizeInfo sizeInfo;
    private int scrollInterval = 5000;
    private boolean pendingReset = true;
    private View indicatorLayout;
    private ViewPager pager;
    private View countPanel;
    public static int count = 0;

    public HomeViewManager(ViewGroup container, Activity activity,
                           HomeControllSizeInfo sizeInfo) {
        this.container = container;
        this.activity = activity;
        this.sizeInfo = sizeInfo;

        initLists();
        postSetup();
    }

    private void initLists() {
        homeViews = new ArrayList<>();
        pageViews = new ArrayList<>();
        addHomeView(0, HomeItemViewManager.TYPE_EMPTY);
    }

    private void postSetup() {
        container.post(new InitRunnable());
    }

    private void setupViews() {
        bindViews();
        setupPager();
    }

    private void bindViews() {
        // Clears the container first, so a rerun does not stack a second title layout.
        container.removeAllViews();

        final View titleView = inflateTitleView();
        countPanel = titleView.findViewById(R.id.rl_count_home_pager);
        applyTheme();

        pager = (ViewPager) titleView.findViewById(R.id.center_view_pager);
        container.addView(titleView);

        indicatorLayout = titleView.findViewById(R.id.rl_indicator);
        indicator = (PageIndicatorView) titleView.findViewById(R.id.view_indicator);
    }

    private void applyTheme() {
        if("renqiu".equals("shangrao")) {
            final int basicColor = activity.getResources().getColor(R.color.theme_01);
            final int mixedColor1 = TitleBarUtil.withAlpha(1.0f, basicColor);
            final int mixedColor2 = TitleBarUtil.withAlpha(0.7f, basicColor);
            final int colors1[] = {mixedColor1, mixedColor2};
            final GradientDrawable drawable1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors1);
            countPanel.setBackgroundDrawable(drawable1);
        }
    }

    public View inflateTitleView() {
        return activity.getLayoutInflater().inflate(R.layout.view_count_home_title_pager, null);
    }

    private void setupPager() {
        // pageViews is passed to the adapter, and later changes to it are announced with
        // notifyDataSetChanged in resetControls.
        pagerAdapter = new HomeHeaderAdapter(pageViews);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);
    }

    private void initPlaceholder() {

    }

    @Override
    protected void onTimeCountChanged(Object data) {
        // data must be a List<ResTimeInfo>; the cast is unchecked.
        resetControls((List<ResTimeInfo>) data);
    }

    /**
     * infos must be non-null, since its size is read after counting. The indicator appears only
     * when there is more than one record, and INVISIBLE keeps its space. With no records, page 0
     * switches to its no-parking state on the pager's next message-loop turn.
     */
    public synchronized void resetControls(final List<ResTimeInfo> infos) {
        ToastUtil.logDebug("HomeViewManager：resetControls");

        final HomeControllSizeInfo _sizeInfo = countParkingSizes(infos);
        if (updateViewCount(_sizeInfo, infos)) {
            ToastUtil.logDebug("HomeViewManager：viewpager 刷新");

            pagerAdapter.notifyDataSetChanged();
        }

        final int size = infos.size();
        indicatorLayout.setVisibility(size > 1 ? View.VISIBLE : View.INVISIBLE);
        indicator.setCount(_sizeInfo.getTotalSize());
        pager.post(new Runnable() {

            @Override
            public void run() {
                if (infos.size() <= 0) {
                    updateFirstView();
                }

            }
        });
    }

    /**
     * Returns true only when pages were added or removed, and zero records count as one roadside
     * slot so the first page stays. Example: old total 1 and records typed "1","2","1" give differ
     * 2, so pages are added at indexes 1 and 2, typed as parking lot and roadside. Old total 3
     * with no records becomes total 1, and the last two pages are removed. Equal totals leave the
     * pages unchanged.
     */
    private synchronized boolean updateViewCount(
            HomeControllSizeInfo _sizeInfo, List<ResTimeInfo> infos) {
        boolean changed = false;
        int _size = _sizeInfo.sizeRoadSide + _sizeInfo.sizeParkLot;
        int oldSize = sizeInfo.sizeRoadSide + sizeInfo.sizeParkLot;

        if (_size != oldSize) {
            if (_size == 0) {
                _sizeInfo.sizeRoadSide = 1;
                _size = _sizeInfo.sizeRoadSide + _sizeInfo.sizeParkLot;
                pendingReset = true;
            }
            if (_size != oldSize) {
                changed = true;
                sizeInfo = _sizeInfo;
                int differ = _size - oldSize;

                if (differ > 0) {
                    boolean isRoadside = false;
                    for (int i = 0; i < differ; i++) {
                        // Reads the record at the new page's index, so infos must have at least as
                        // many entries as there are pages after adding.
                        isRoadside = "1".equals(infos.get(homeViews.size()).parktype);
                        addHomeView(homeViews.size(), isRoadside ? HomeItemViewManager.TYPE_ROAD_SIDE : HomeItemViewManager.TYPE_PARK_LOT);
                    }
                } else if (differ < 0) {
                    differ = Math.abs(differ);
                    for (int i = 0; i < differ; i++) {
                        removeLastHomeView();
                    }
                }
            } else {
                sizeInfo = _sizeInfo;
            }
        }

        return changed;
    }

    private synchronized void addHomeView(int index, int type) {
        // Each page gets its own item manager, and postSetIndex subscribes it to its own channel
        // once its view's queue runs.
        final AbstractHomeItemManager homeView = new HomeItemViewManager(activity, index, type);

        homeViews.add(homeView);
        pageViews.add(homeView.getItemView());

        homeView.postSetIndex(index);
    }

    private synchronized void removeLastHomeView() {
        final int index = homeViews.size() - 1;
        // Index 0 is never removed, so the pager always keeps at least one page.
        if (index > 0) {
            AbstractHomeItemManager manager = homeViews.remove(index);
            manager.release();
            pageViews.remove(index);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Stops the shared bridge and releases the subscriptions of every page.
     */
    public void release() {
        stopCountService(activity);
        for (AbstractHomeItemManager manager : homeViews) {
            manager.release();
        }
    }

    public void setVisible(boolean visible) {
    }

    /**
     * Views are built before initHandler and bindCountService, so updates start only once the
     * pager and indicator exist.
     */
    private class InitRunnable implements Runnable {
        @Override
        public void run() {
            setupViews();
            initPlaceholder();
            initHandler(activity);
            bindCountService(activity);
        }
    }

    /**
     * Puts page 0 in its no-parking state through updateVisibility(true).
     */
    public void updateFirstView() {
        if (homeViews.size() > 0) {
            homeViews.get(0).updateVisibility(true);
        }

    }
}
