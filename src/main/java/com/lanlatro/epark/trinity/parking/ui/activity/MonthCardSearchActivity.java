/*
 * Lists parks near the user's location or matching a keyword in a pull-to-refresh list, and opens
 * MonthCardTransactActivity for the park that is tapped. NearbyParkPresenter holds the park list,
 * the current keyword and the loading state. This activity passes it the initial load, location
 * events, keyword searches and pull-ups, and redraws through showNearParks, setRefreshState and
 * showLoading. A coarse-location permission request at start leads, once granted, to
 * LocationHelper starting location. Each Helper_REQ_LOC event on RxBus triggers another load. A
 * search runs only on the keyboard's search action, while clearing the box reverts to an
 * unfiltered search.
 */
package com.lanlatro.epark.trinity.parking.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.LocationHelper;
import com.lanlatro.epark.trinity.parking.adapter.NearParkAdapter;
import com.lanlatro.epark.trinity.parking.contract.NearParkContract;
import com.lanlatro.epark.trinity.parking.model.NearParkRequest;
import com.lanlatro.epark.trinity.parking.presenter.NearbyParkPresenter;
import com.lanlatro.epark.util.TitleBarUtil;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

@RuntimePermissions
public class MonthCardSearchActivity extends BasisActivity<NearbyParkPresenter> implements NearParkContract.NearParkView
{
    @BindView(R.id.month_card_search_list) PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    @BindView(R.id.month_card_none_data) ListNoDataView mNoneData;
    @BindView(R.id.month_card_search) EditText mSearchEt;
    @BindView(R.id.month_card_search_loading) ProgressBar mSearchPb;
    @BindView(R.id.month_card_search_close) View mSearchClose;
    /**
     * Created once in initEvent over the list returned by presenter.getNearParks().
     */
    private NearParkAdapter adapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_month_card_search;
    }

    @Override
    public void initView() {
        presenter = new NearbyParkPresenter(this, this, new NearParkRequest());
    }

    @Override
    public void initData() {
        super.initData();
        if (presenter != null) {
            // The first load happens without waiting for location; onLocationReady loads again
            // when a location event arrives.
            presenter.loadMore();
        }
    }

    @Override
    protected void initListener() {
        // Registers this activity so its RxBusReact method can receive Helper_REQ_LOC events.
        registerRxBus();
        // Runs initHelper at once if coarse location is already granted; otherwise it asks the
        // system and continues in onRequestPermissionsResult.
        MonthCardSearchActivityPermissionsDispatcher.initHelperWithPermissionCheck(this);
    }

    @Override
    public void initEvent() {
        // The back button is not in the binding class, so it is looked up by id here.
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RecyclerView recyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_vertical_01));
        recyclerView.addItemDecoration(itemDecoration);

        // Requires presenter, created in initView. The adapter is given the presenter's own park
        // list, so showNearParks only needs notifyDataSetChanged.
        if (adapter == null) {
            adapter = new NearParkAdapter(this, presenter.getNearParks());
        }
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Rows are NearInfo parks; the park goes to MonthCardTransactActivity under
                // "data", the key MonthCardListActivity uses for a ResMonthCardAmountInfo.
                NearInfo item = (NearInfo) adapter.getList().get(position);
                startActivity(new Intent(MonthCardSearchActivity.this, MonthCardTransactActivity.class).putExtra("data", item));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Only pull-up is handled, by calling presenter.reload; pull-down does nothing, and
        // setRefreshState sets the mode to PULL_FROM_END or DISABLED.
        mPullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                presenter.reload();
            }
        });

        initSearchListeners();
    }

    private void initSearchListeners() {
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing only shows or hides the clear button; no search runs until the keyboard's
                // search action.
                if (mSearchEt.getText().length() > 0) {
                    mSearchClose.setVisibility(View.VISIBLE);
                } else {
                    mSearchClose.setVisibility(View.INVISIBLE);
                    // Clearing the box resets to an unfiltered search unless the keyword is
                    // already empty. After a search for "abc" the keyword is "abc", so clearing
                    // calls search(""); clearing again finds "" and skips the request. A null
                    // keyword also triggers the reset.
                    if (presenter.getKeyword() == null || !presenter.getKeyword().isEmpty()) {
                        presenter.search("");
                    }
                }
            }
        });
        mSearchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides this button and may run
                // the reset search.
                mSearchEt.setText("");
            }
        });
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //做一些按下回车键的操作
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The input is trimmed, so text of only spaces counts as empty and shows the
                    // prompt instead of searching.
                    String keyWords = mSearchEt.getText().toString().trim();
                    if (TextUtils.isEmpty(keyWords)) {
                        ToastUtil.showToastWithContext(MonthCardSearchActivity.this, "请输入关键词");
                    } else {
                        mSearchPb.setVisibility(View.VISIBLE);
                        presenter.search(keyWords);
                    }
                }
                // Returns true for every action id, so each editor action is consumed, not just
                // the search action.
                return true;
            }
        });
    }

    @Override
    public void showNearParks(List<NearInfo> nearParks, boolean hasMoreData) {
        adapter.notifyDataSetChanged();
        // A null or empty list hides the refreshable list and shows the no-data view with its
        // message; otherwise the list shows.
        mPullToRefreshRecyclerView.setVisibility(nearParks == null || nearParks.isEmpty() ? View.GONE : View.VISIBLE);
        mNoneData.setVisibility(nearParks == null || nearParks.isEmpty() ? View.VISIBLE : View.GONE);
        mNoneData.setContent("暂无停车场信息");
    }

    @Override
    public void setRefreshState(boolean canLoadMore, boolean hasMoreData) {
        // The message appears only when neither more loading nor more data is possible; pull-up is
        // enabled exactly when canLoadMore is true.
        if (!canLoadMore && !hasMoreData) {
            showError("没有搜索到更多的结果哦~");
        }
        mPullToRefreshRecyclerView.setMode(canLoadMore ? PullToRefreshBase.Mode.PULL_FROM_END : PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public void showLoading(boolean visible) {
        // The search spinner is hidden on every call whatever the value of visible, which is
        // passed on to onRefreshComplete.
        mSearchPb.setVisibility(View.INVISIBLE);
        mPullToRefreshRecyclerView.onRefreshComplete(visible);
    }

    /*----------↓ location工具 ↓----------*/
    @NeedsPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
    void initHelper() {
        ToastUtil.logError("citysgetPermission");
        LocationHelper.getInstance().startLocation();
    }

    @OnShowRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
    void showLocationRationale(final PermissionRequest request) {
        // Proceeds at once without showing any explanation, so the system permission dialog
        // appears right away.
        request.proceed();
        ToastUtil.logError("citysshowRationaleForCallPhone");
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_COARSE_LOCATION)
    void onLocationDenied() {
        ToastUtil.logError("citysshowDeniedForCallPhone");
        showError("您已拒绝定位权限");
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_COARSE_LOCATION)
    void onLocationNeverAskAgain() {
        // With the permission denied permanently, the app settings screen is opened so the user
        // can grant it there.
        TitleBarUtil.openAppSettings(this);
        ToastUtil.logError("citysshowNeverAskForPhoneCall");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the dispatcher call initHelper, onLocationDenied or
        // onLocationNeverAskAgain after the system dialog closes.
        MonthCardSearchActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    //收到定位事件后重新加载
    @RxBusReact(clazz = String.class, tag = "Helper_REQ_LOC")
    public void onLocationReady(String locationJson) {
        // The location payload is not read; the event only triggers another presenter load.
        if (presenter != null) {
            presenter.loadMore();
        }
    }
    /*----------↑ location工具 ↑----------*/
}
