/*
 * Search screen for reservable parking spots. initView creates a ReservationPresenter, and
 * initListener resets the shared keyword and subscribes to the RxBus. initEvent builds a
 * PtrListPresenter over ReservedAreaApi, attaches the text and key listeners, and runs a first
 * search. Every loaded response is flattened by filterStops. Every edit stores the trimmed text in
 * the static searchKeyword, sets which of the list, the empty view and the no-match view are
 * visible, and refreshes the adapter's filter. A stop posted on the RxBus under
 * SEARCH_TO_RESERVED_TAG is passed to the reservation presenter's checkStopInfo.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlatro.epark.mine.model.ReservedAreaApi;
import com.lanlatro.epark.parking.adapter.rv.rerservedstop.ReservedSearchAdapter;
import com.lanlatro.epark.parking.api.BerthBookRequest;
import com.lanlatro.epark.parking.entity.ResReservedDetailInfo;
import com.lanlatro.epark.parking.entity.ResReservedStopInfo;
import com.lanlatro.epark.parking.presenter.ReservationPresenter;
import com.lanlatro.epark.parking.view.ReservedDetailContract;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.list.DefaultListCallback;
import com.lanlatro.epark.publics.helper.mvp.model.ListModel;
import com.lanlatro.epark.publics.helper.mvp.presenter.ListPresenter;
import com.lanlatro.epark.publics.helper.mvp.ptr.PtrListPresenter;
import com.lanlatro.epark.util.TitleBarUtil;
import com.lanlatro.epark.view.ListNoDataView;
import com.lanlatro.epark.view.SimpleTextWatcher;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

/**
 * 车位预定搜索页面
 */
public class RefreshReservedSearchActivity extends BasisActivity<ListPresenter> implements View.OnClickListener, ReservedDetailContract.View2{
    @BindView(R.id.ptr_coupon_search)
    PullToRefreshRecyclerView ptrCoupon;
    @BindView(R.id.coupon_no_data)
    ListNoDataView emptyView;
    @BindView(R.id.et_reserved_search)
    EditText etSearch;
    @BindView(R.id.ll_has_no_filter)
    View llFilterView;

    public static final String SEARCH_TO_RESERVED_TAG = "RX_FLAG_SEARCH_TO_RESERVED";

    private ReservedSearchAdapter adapter;

    private PtrListPresenter<ResReservedStopInfo> listPresenter;

    /**
     * Static, so the keyword is shared by every instance of the class; initListener resets it so a
     * newly opened screen starts unfiltered.
     */
    public static String searchKeyword = "";
    private ReservationPresenter reservationPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_reserved_search;
    }

    @Override
    public void initView() {
        // This presenter handles the reservation side (checkStopInfo) and is separate from the
        // list presenter that loads the stops.
        reservationPresenter = new ReservationPresenter(activity, this, new BerthBookRequest());
        addPresenter(reservationPresenter);
    }

    @Override
    protected void initListener() {
        // 初始化查询关键字
        searchKeyword ="";
        // Needed for onSearchToReserved to receive bus events.
        registerRxBus();
    }

    @Override
    public void initEvent() {
        TitleBarUtil.initTitleBar("车位预定", this,this);

        initHelper();

        initSearchListener();

        // The first call runs with an empty field, so the list starts hidden and the empty view is
        // shown until the user types.
        search();
    }

    private void initHelper() {
        PtrListPresenter.Builder builder = new PtrListPresenter.Builder();
        PtrParamInfo ptrParamInfo = new PtrParamInfo();
        // Only pull-from-end is enabled and pages hold 5000 items, so one request is meant to
        // fetch the whole set that the adapter then filters locally.
        builder.setView(this).setActivity(activity)
                .setRefreshView(ptrCoupon)
                .setEmptyView(emptyView)
                .setLayoutType(1)
                .setRefreshMode(PullToRefreshBase.Mode.PULL_FROM_END)
                .setPageSize(5000);

        listPresenter = new PtrListPresenter<ResReservedStopInfo>(builder, ptrParamInfo) {
            @Override
            public ListModel createModel() {
                return new ReservedAreaApi();
            }

            @Override
            public MultiItemTypeAdapter<ResReservedStopInfo> createAdapter(Activity activity, List<ResReservedStopInfo> lists) {
                RefreshReservedSearchActivity.this.adapter = new ReservedSearchAdapter(activity, lists);
                return RefreshReservedSearchActivity.this.adapter;
            }
        };

        // filter reshapes each response before it reaches the list, and onDataChanged re-applies
        // the visibility rules after new data lands.
        listPresenter.setModelListener(new DefaultListCallback(true) {
            @Override
            public ResBaseList filter(ResBaseList mData) {
                return filterStops(mData);
            }

            @Override
            public void onError(ResBaseList mData) {

            }

            @Override
            public void onDataChanged(List list) {
                // Keeps visibility tied to the keyword even when data arrives after a search has
                // already run.
                updateEmptyState();
            }
        });
    }

    private void initSearchListener() {
        etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                // Searching on every text change makes the list filter as the user types, with no
                // submit needed.
                search();
            }
        });

        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // 点击键盘“搜索”
                if (KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && event.getAction() == KeyEvent.ACTION_DOWN) {

                    search();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Depends on adapter, which the list presenter's createAdapter hook creates. The order
     * matters: store the keyword, set visibility, refilter the adapter, then have the presenter
     * redraw.
     */
    private synchronized void search() {
        // Trimmed, so input of only spaces counts as empty and hides the list.
        searchKeyword = etSearch.getText().toString().trim();
        updateEmptyState();
        adapter.refreshFilter();
        listPresenter.notifyAdapter();

        // Posted to the list view's queue, so hasNoMatch is read after the current work on the UI
        // thread, including the redraw just requested, has finished.
        ptrCoupon.post(new Runnable() {
            @Override
            public void run() {
                // With an empty keyword, updateEmptyState has already hidden the no-match view, so
                // nothing is done here.
                if (!TextUtils.isEmpty(searchKeyword)) {
                    // For example, typing a name that matches no stop leaves hasNoMatch true, so
                    // the no-match view stays visible; one match hides it.
                    llFilterView.setVisibility(adapter.hasNoMatch() ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * An empty keyword shows only the empty view. Any keyword shows the list together with the
     * no-match view, which the posted check in search then narrows.
     */
    private void updateEmptyState() {
        if (TextUtils.isEmpty(searchKeyword)){
            ptrCoupon.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            llFilterView.setVisibility(View.GONE);
        }else {
            ptrCoupon.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            llFilterView.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Flattens groups into one list of stops, with enabled stops first and disabled ones after,
     * each part keeping its original order. For example, groups [A on, B off] and [C on] become
     * [A, C, B]. Null or empty data, or empty sectionlists, yield an empty list. The response
     * object is modified in place and returned.
     */
    private ResBaseList filterStops(ResBaseList mData) {
        ResReservedStopInfo stopInfoList = (ResReservedStopInfo) mData;
        List<ResReservedStopInfo> resultList = new ArrayList<>();
        List<ResReservedStopInfo> unEnableList = new ArrayList<>();
        if (null != stopInfoList.data && !stopInfoList.data.isEmpty()) {
            for (ResReservedStopInfo stopGroup : stopInfoList.data) {
                List<ResReservedStopInfo> stops = stopGroup.sectionlist;
                if (stops != null && !stops.isEmpty()) {
                    for (ResReservedStopInfo stop : stops) {
                        // Every stop that reaches the list is marked searchable, whether or not it
                        // is enabled.
                        stop.searchable = true;
                        if (stop.isEnable()) {
                            resultList.add(stop);
                        } else {
                            unEnableList.add(stop);
                        }
                    }
                }
            }
        }
        // Disabled stops are appended only after all groups are scanned, so they sort below every
        // enabled stop.
        resultList.addAll(unEnableList);
        stopInfoList.data = resultList;
        return stopInfoList;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @OnClick({R.id.tx_reserved_cancel})
    public void click(View v){
        switch (v.getId()){
            case R.id.tx_reserved_cancel:
                finish();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A child screen started with request code 10 that finishes with RESULT_OK makes this
        // screen return RESULT_OK and close as well.
        if(requestCode == 10 && resultCode == Activity.RESULT_OK){
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void showReservedDetail(ResReservedDetailInfo detailInfo) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips release when the presenter was never created.
        if (listPresenter != null) {
            listPresenter.release();
        }
    }

    /**
     * Receives the stop chosen from the search results and hands it to the reservation presenter
     * to check.
     */
    @RxBusReact(clazz = ResReservedStopInfo.class, tag = SEARCH_TO_RESERVED_TAG)
    public void onSearchToReserved(ResReservedStopInfo reservedStopInfo){
        reservationPresenter.checkStopInfo(reservedStopInfo);
    }
}
