/*
 * Shows the berth reservation screen: a swipeable pager of reservation records above a
 * pull-to-refresh list of reservable areas grouped into collapsible sections. Each onStart asks
 * ReservationPresenter for reservation details, and the presenter answers through
 * showReservedDetail, which rebuilds the pager with one page per record. A page whose countdown
 * ends triggers another reload. The list is run by a PtrListPresenter backed by ReservedAreaApi;
 * each response passes through groupSections, and the flattened result lands in stopInfos, which
 * toggleGroup edits in place when a group row is tapped. Stop info posted over RxBus with this
 * class's tag is passed to the presenter for checking.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.lanlatro.epark.mine.model.ReservedAreaApi;
import com.lanlatro.epark.parking.adapter.rv.rerservedstop.ReservedSearchAdapter;
import com.lanlatro.epark.parking.adapter.rv.rerservedstop.ReservedVPRcordAdapter;
import com.lanlatro.epark.parking.api.BerthBookRequest;
import com.lanlatro.epark.parking.entity.ResReservedDetailInfo;
import com.lanlatro.epark.parking.entity.ResReservedStopInfo;
import com.lanlatro.epark.parking.presenter.ReservationPresenter;
import com.lanlatro.epark.parking.ui.dialog.ReservedDetailView;
import com.lanlatro.epark.parking.view.ReservedDetailContract;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.callback.DataView;
import com.lanlatro.epark.publics.helper.list.DefaultListCallback;
import com.lanlatro.epark.publics.helper.list.ItemClickListener;
import com.lanlatro.epark.publics.helper.mvp.model.ListModel;
import com.lanlatro.epark.publics.helper.mvp.ptr.PtrListPresenter;
import com.lanlatro.epark.publics.helper.mvp.presenter.ListPresenter;
import com.lanlatro.epark.util.NavigationHelper;
import com.lanlatro.epark.util.TitleBarUtil;
import com.lanlatro.epark.view.ListNoDataView;
import com.rd.PageIndicatorView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

/**
 * Reservation
 */
public class ReservedStopActivity extends BasisActivity<ListPresenter> implements View.OnClickListener, ReservedDetailContract.View2 {
    public static final String RX_TAG_TO_RESERVED = "RX_FLAG_TO_RESERVED";

    @BindView(R.id.ptr_coupon_stop)
    PullToRefreshRecyclerView ptrCoupon;
    @BindView(R.id.coupon_no_data)
    ListNoDataView emptyView;
    @BindView(R.id.rl_viewpager)
    View rootPager;
    @BindView(R.id.rl_indicator)
    View rlIndicator;
    @BindView(R.id.vp_reserved)
    ViewPager viewPager;
    @BindView(R.id.view_indicator)
    PageIndicatorView indicatorView;
    @BindView(R.id.ll_reserved_search)
    View llSearch;

    private ReservedVPRcordAdapter recordAdapter;

    /**
     * Holds the flattened rows: each group row followed by its section rows, as produced by
     * groupSections. It is null until the first load, and toggleGroup flips flags on these same
     * objects.
     */
    private List<ResReservedStopInfo> stopInfos;

    /**
     * Created in initHelper during initEvent and released in onDestroy.
     */
    private PtrListPresenter<ResReservedStopInfo> listHelper;

    private ReservationPresenter reservationPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_reserved_stop;
    }

    @Override
    public void initView() {
        // Created here so it exists before onStart, which calls loadReservedStops on reservationPresenter.
        reservationPresenter = new ReservationPresenter(activity, this, new BerthBookRequest());
        addPresenter(reservationPresenter);
    }

    @Override
    protected void initListener() {
        registerRxBus();
    }

    @Override
    public void initEvent() {

        TitleBarUtil.initTitleBar("车位预定", this, this);
        initHelper();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so the pager is rebuilt whenever the screen becomes visible
        // again, for example after returning from the search or count screens.
        loadReservedStops();
    }


    private void initHelper() {
        PtrListPresenter.Builder builder = new PtrListPresenter.Builder();

        PtrParamInfo ptrParamInfo = new PtrParamInfo();

        // Mode.BOTH enables both pull-down refresh and pull-up loading on the list.
        builder.setView((DataView) this)
                .setActivity(activity)
                .setRefreshView(ptrCoupon)
                .setEmptyView(emptyView)
                .setLayoutType(1)
                .setRefreshMode(PullToRefreshBase.Mode.BOTH);
        // The anonymous subclass supplies the data source (ReservedAreaApi) and the row adapter
        // (ReservedSearchAdapter) that the helper uses for every page it loads.
        listHelper = new PtrListPresenter<ResReservedStopInfo>(builder, ptrParamInfo) {

            @Override
            public ListModel createModel() {
                return new ReservedAreaApi();
            }

            @Override
            public MultiItemTypeAdapter<ResReservedStopInfo> createAdapter(Activity activity, List<ResReservedStopInfo> Infos) {
                return new ReservedSearchAdapter(activity, Infos);
            }
        };
        // The tapped position is used directly as an index into stopInfos to collapse or expand
        // that group.
        listHelper.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                super.onItemClick(view, holder, position);
                toggleGroup(position);
            }
        });
        // filter reshapes each response with groupSections before the rows reach the list, and
        // onDataChanged receives the resulting row list.
        listHelper.setModelListener(new DefaultListCallback(true) {
            @Override
            public ResBaseList filter(ResBaseList resBase) {

                return groupSections(resBase);
            }

            @Override
            public void onError(ResBaseList resBase) {
            }

            @Override
            public void onDataChanged(List couponInfoList) {
                // Keeps the helper's own row list so toggleGroup can change those objects and push
                // the same list back with setItems.
                stopInfos = couponInfoList;

                onDataLoaded();
            }
        });
    }

    private void onDataLoaded() {
    }

    /**
     * 分组折叠
     */
    private void toggleGroup(int position) {

        // Nothing to toggle before the first load.
        if (stopInfos == null) {
            return;
        }
        int itemCount = stopInfos.size();

        // Positions past the end of the row list are ignored.
        if (position >= itemCount) {
            return;
        }

        int changeCount = 0;

        ResReservedStopInfo infoInfo = stopInfos.get(position);
        // Only group rows toggle; tapping a section row does nothing.
        if (!infoInfo.isGroup()) {
            return;
        }

        // Children are the rows after the group, up to the next group row or the end of the list.
        // For example, with rows [G1, a, b, G2, c], tapping 0 flips a and b, stops at G2, and
        // leaves changeCount at 2.
        for (int i = position + 1; i < itemCount; i++) {

            ResReservedStopInfo child = stopInfos.get(i);
            if (child.isGroup()) {
                break;
            }

            child.setVisiChanged();
            changeCount++;
        }

        // A group with no children, such as G1 in [G1, G2], keeps its arrow and skips the redraw.
        if (changeCount > 0) {

            infoInfo.setArrowChanged();

            // Resubmits the same list so the adapter redraws with the new visibility and arrow
            // state.
            listHelper.setItems(stopInfos);
        }
    }

    /**
     * 分组
     */
    private ResBaseList groupSections(ResBaseList resBase) {

        // The cast requires the model's response to be a ResReservedStopInfo whose data holds the
        // groups.
        ResReservedStopInfo infos = (ResReservedStopInfo) resBase;
        List<ResReservedStopInfo> listGroup = new ArrayList<>();

        if (infos.data != null && !infos.data.isEmpty()) {
            // Each group is marked as a group row and followed by its sectionlist entries, all
            // hidden, so the list starts fully collapsed. For example, A(a1, a2) and B(b1) become
            // [A, a1, a2, B, b1], with a1, a2 and b1 hidden.
            for (ResReservedStopInfo info : infos.data) {

                List<ResReservedStopInfo> infoInfos = info.sectionlist;
                info.setItemToGroup();
                listGroup.add(info);

                for (ResReservedStopInfo info2 : infoInfos) {

                    info2.setGone();
                }
                listGroup.addAll(infoInfos);
            }
        }
        // Null or empty data becomes an empty list rather than null.
        infos.data = listGroup;

        return infos;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @OnClick({R.id.ll_reserved_search})
    public void viewClick(View view) {

        switch (view.getId()) {
            //查询可用区域
            case R.id.ll_reserved_search:
                // On return, the pager is refreshed by onStart, not by the result of this request.
                NavigationHelper.launchActivityForResult(activity, RefreshReservedSearchActivity.class, 10);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (listHelper != null) {
            // The null check covers the case where the activity is destroyed before initEvent
            // created the helper.
            listHelper.release();
        }
    }

    @RxBusReact(clazz = ResReservedStopInfo.class, tag = RX_TAG_TO_RESERVED)
    public void onReservedStopReceived(ResReservedStopInfo Info) {

        reservationPresenter.checkStopInfo(Info);
    }

    private void loadReservedStops() {

        // The presenter answers through showReservedDetail.
        reservationPresenter.loadReserveDetail();
    }

    @Override
    public void showReservedDetail(final ResReservedDetailInfo detail) {

        // Builds one ReservedDetailView page per record; null data gives zero pages.
        List viewList = new ArrayList<>();
        if (detail.data != null) {
            for (int index = 0; index < detail.data.size(); index++) {
                // A final copy of the index lets the anonymous click listener look up its own
                // record.
                final int position = index;
                viewList.add(new ReservedDetailView(detail.data.get(index), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle bundle = new Bundle();
                        // Opens ReservedCountActivity with the record's bookrecordid under
                        // "reserved_id", and marks this activity's result as OK for whichever
                        // screen started it.
                        bundle.putString("reserved_id", (detail.data.get(position)).bookrecordid);
                        NavigationHelper.launchActivityWithExtras(activity, ReservedCountActivity.class, bundle);
                        activity.setResult(Activity.RESULT_OK);
                    }
                }, new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        // When a page's countdown finishes, reloads the details so the pager is
                        // rebuilt from fresh data.
                        loadReservedStops();
                    }
                }));
            }
        }

        // A new adapter replaces every page on each call.
        recordAdapter = new ReservedVPRcordAdapter(viewList);
        viewPager.setAdapter(recordAdapter);

        int size = viewList.size();
        // The indicator is hidden for one page and shows the page count for two or more. With zero
        // pages it is left as it was, but the whole pager is hidden below.
        if (size == 1) {
            rlIndicator.setVisibility(View.GONE);
        } else if (size > 1) {
            rlIndicator.setVisibility(View.VISIBLE);
            indicatorView.setCount(size);
        }

        rootPager.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
    }
}
