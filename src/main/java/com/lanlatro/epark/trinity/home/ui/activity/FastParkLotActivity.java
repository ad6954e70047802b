/*
 * Shows nearby parking lots as a paged pull-to-refresh list with keyword search and, when the user
 * has active parking orders, two linked pagers above and below that list. Before initEvent runs,
 * initView must create the presenter, because initEvent dereferences it. The presenter loads data
 * and reports back through the view callbacks: showParkingLots for orders, showNearList and
 * showLoadMoreState for the list, and finishRefresh when a load ends. A one-second Handler tick
 * advances each order's park time. While the activity is resumed, that tick also reloads orders
 * every 30 ticks. A ValueAnimator slides the panel between collapsed (progress 0) and expanded
 * (progress 1), driven by the arrow buttons and by overscroll on the NestedScrollLayout.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.http.mode.trinity.ParkingLotOrderInfo;
import com.lanlatro.epark.main.entity.MainItemInfo;
import com.lanlatro.epark.mine.entity.ResAutoPay;
import com.lanlatro.epark.near.ui.activity.ParkBerthDetailActivitySub;
import com.lanlatro.epark.near.ui.activity.ParkingNearActivity;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.prefs.AppSettings;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.LocationHelper;
import com.lanlatro.epark.trinity.home.contract.ParkingLotContract.FastParkLotView;
import com.lanlatro.epark.trinity.home.adapter.FastParkLotBottomPagerAdapter;
import com.lanlatro.epark.trinity.home.adapter.FastParkLotTopPagerAdapter;
import com.lanlatro.epark.trinity.home.adapter.NearParkAdapter;
import com.lanlatro.epark.trinity.home.presenter.FastParkLotPresenter;
import com.lanlatro.epark.trinity.home.request.FastParkLotService;
import com.lanlatro.epark.trinity.ui.StatusBarHelper;
import com.lanlatro.epark.trinity.widget.FollowViewPager;
import com.lanlatro.epark.trinity.widget.NestedScrollLayout;
import com.lanlatro.epark.trinity.widget.SwitchView;
import com.lanlatro.epark.trinity.widget.ViewPagerIndicator;
import com.lanlatro.epark.util.NavigationHelper;
import com.lanlatro.epark.util.TitleBarUtil;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

/**
 * Description: 附近停车场列表<p>
 */
@RuntimePermissions
public class FastParkLotActivity<T extends FastParkLotPresenter> extends BasisActivity<T>
        implements ValueAnimator.AnimatorUpdateListener, View.OnClickListener,
        FastParkLotView, FastParkLotBottomPagerAdapter.OnItemSwitchListener,
        NestedScrollLayout.OnOverScrollListener {

    @BindView(R.id.park_lot_nested_layout)
    NestedScrollLayout mNestedScrollLayout;
    @BindView(R.id.park_lot_root_view)
    View mRootView;
    @BindView(com.zhy.adapter.R.id.title)
    View mTitle;
    @BindView(R.id.back_btn_bottom)
    View mBackBtnBottom;
    @BindView(R.id.park_lot_search)
    EditText mSearchEt;
    @BindView(R.id.park_lot_search_loading)
    ProgressBar mSearchPb;
    @BindView(R.id.park_lot_search_close)
    View mSearchClose;
    @BindView(R.id.park_lot_head_layout)
    View mLayoutTop;
    /**
     * Paired with mBottomPager in showParkingLots so that paging one pager moves the other.
     */
    @BindView(R.id.park_list_pager_top)
    FollowViewPager mTopPager;
    @BindView(R.id.park_list_pager_indicator_top)
    ViewPagerIndicator mViewPagerIndicator;
    @BindView(R.id.park_lot_pager_up_arrow)
    View mBtnUpArrow;
    @BindView(R.id.park_lot_pager_down_arraw)
    View mBtnDownArrow;
    @BindView(R.id.parking_balance_enough_layout)
    View mBalanceEnoughLayout;
    @BindView(R.id.parking_balance_enough_tv)
    TextView mBalanceEnoughTv;
    @BindView(R.id.parking_balance_enough_iv)
    View mBalanceEnoughIv;
    @BindView(R.id.park_lot_bottom_layout)
    View mLayoutBottom;
    @BindView(R.id.park_list_pager_bottom)
    FollowViewPager mBottomPager;
    @BindView(R.id.park_list_recycler_view)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    @BindView(R.id.park_lot_none_data)
    ListNoDataView mNoneData;

    /**
     * Created once by showParkingLots on the first non-empty order list, so null until then; every
     * adapter call elsewhere is guarded or assumes orders were shown.
     */
    private FastParkLotTopPagerAdapter topPagerAdapter;
    private FastParkLotBottomPagerAdapter bottomPagerAdapter;
    private NearParkAdapter nearAdapter;

    /**
     * Created lazily by setPanelExpanded. It stays null when the panel has never been toggled,
     * which the list's layout manager treats as "not animating".
     */
    private ValueAnimator slideAnimator;
    /**
     * True while the panel is expanded. It is set at the start of a slide, not at its end, so
     * animation listeners already read the target state.
     */
    private boolean isExpanded;
    /**
     * Gates the periodic order reload in the timer and resets its tick count while paused.
     */
    private boolean isResumed;
    /**
     * Counted in one-second timer ticks: with continuous resume, loadParkingOrder runs at ticks
     * 30, 60, 90 and so on.
     */
    private final long refreshInterval = 30;

    /**
     * Becomes false for good once the close icon is tapped; after that setBalanceTipState always
     * takes its hiding branch.
     */
    boolean balanceTipEnabled = true;
    /**
     * Remembers that the balance tip should appear, so applyAnimationProgress can show it once the
     * panel finishes expanding and hide it on collapse.
     */
    boolean balanceTipPending = false;
    /**
     * A single list instance backs both pager adapters, so showParkingLots refills it in place
     * rather than replacing it.
     */
    private List<ParkingLotOrderInfo> orderList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.trinity_activity_home_park_lot;
    }

    @Override
    public void initView() {
        presenter = (T) new FastParkLotPresenter(this, this, new FastParkLotService());
    }

    /**
     * Last page-state analytics event sent, so Find_timer and Find_page are logged only on a
     * change between "has orders" and "no orders", not on every reload.
     */
    public String lastTrackEvent;


    @Override
    protected void initListener() {
        registerRxBus();
        ParkLotActivityHelper.checkLocationPermission(this);
    }


    /**
     * Fallback height used when the bottom back button has not been measured yet.
     */
    protected int getTitleBarHeight(Context context) {
        return (int) getResources().getDimension(R.dimen.title_size);
    }


    /**
     * With orders, pads the header down by the bottom back button's height so the header sits
     * below that button. getMeasuredHeight is 0 before the first layout pass, so the title
     * dimension is used instead.
     */
    private void adjustTopLayout(boolean hasOrder) {
        if (hasOrder) {
            int height = mBackBtnBottom.getMeasuredHeight();
            if (height <= 0) {
                height = getTitleBarHeight(this);
            }
            StatusBarHelper.applyPadding(mLayoutTop, 0, height, 0, 0, true);
        } else {
            StatusBarHelper.applyPadding(mLayoutTop, 0, 0, 0, 0, true);
        }
    }

    /**
     * Same padding rule as adjustTopLayout, applied to the bottom block. showParkingLots pads
     * exactly one of the two blocks: the top when orders exist, the bottom otherwise.
     */
    private void adjustBottomLayout(boolean hasOrder) {
        if (hasOrder) {
            int height = mBackBtnBottom.getMeasuredHeight();
            if (height <= 0) {
                height = getTitleBarHeight(this);
            }
            StatusBarHelper.applyPadding(mLayoutBottom, 0, height, 0, 0, true);
        } else {
            StatusBarHelper.applyPadding(mLayoutBottom, 0, 0, 0, 0, true);
        }
    }

    @Override
    public void initEvent() {
        // Starts in the no-order state: header, bottom pager and up arrow are hidden, and the
        // empty view is shown. Paging stays disabled until showLoadMoreState enables it.
        StatusBarHelper.setTransparentStatusBar(this);
        StatusBarHelper.addTopInsetsPadding(this, mTitle);
        StatusBarHelper.addTopInsetsPadding(this, mBackBtnBottom, mNestedScrollLayout);
        adjustBottomLayout(true);
        mLayoutTop.setVisibility(View.GONE);
        mBottomPager.setVisibility(View.GONE);
        mBtnUpArrow.setVisibility(View.GONE);

        mNoneData.setVisibility(View.VISIBLE);
        mPullToRefreshRecyclerView.setVisibility(View.GONE);

        mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        setBalanceLayoutVisibility(View.GONE);
        mBalanceEnoughTv.setOnClickListener(this);
        mBalanceEnoughIv.setOnClickListener(this);
        String balanceTip = mBalanceEnoughTv.getText().toString();
        // Only the part after the full-width comma gets the theme colour: for a tip "A，B", B is
        // recoloured and A keeps the default colour. Without that comma the text is left as is.
        if (balanceTip.indexOf('，') != -1)//改图文显示两种颜色
        {
            SpannableStringBuilder ssb = new SpannableStringBuilder(balanceTip);
            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_theme_02)), balanceTip.indexOf('，') + 1, balanceTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBalanceEnoughTv.setText(ssb);
        }
        mPullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {}

            // Pull-down does nothing; pulling from the end asks the presenter for the next page.
            // That only happens while showLoadMoreState has set PULL_FROM_END.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                presenter.refreshNearInfos();
            }
        });

        if (nearAdapter == null) {
            // The adapter is built over the presenter's list. showNearList never passes data to it
            // and only calls notifyDataSetChanged, so the displayed rows come from this list.
            nearAdapter = createNearAdapter(this, presenter.getNearInfos());
            nearAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    NearInfo info = nearAdapter.getList().get(position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", info);
                    // Only items with systype 2 open the berth detail screen (request code 0);
                    // taps on any other type are ignored.
                    if (info.getSystype() == 2) {
                        AnalyticsHelper.logEvent(activity, "Find_listdetail");
                        NavigationHelper.launchActivityForResultWithExtras(FastParkLotActivity.this,
                                ParkBerthDetailActivitySub.class, bundle, 0);
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            RecyclerView refreshableView = mPullToRefreshRecyclerView.getRefreshableView();
            refreshableView.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    // Blocks vertical list scrolling while the slide animation is started or
                    // running, so the list cannot move while its translation is being animated.
                    return slideAnimator == null
                            || !slideAnimator.isRunning() && !slideAnimator.isStarted();
                }
            });
            refreshableView.setAdapter(nearAdapter);
        }

        setSearchListeners();
        // Starts the one-second tick loop; each tick re-arms itself through restartTimer.
        restartTimer();
    }

    @Override
    public void initData() {
        super.initData();
        if (presenter != null) {
            presenter.loadMore();
        }
    }

    private void setSearchListeners() {
        mSearchEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.logEvent(activity, "Find_search");
            }
        });

        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the box is cleared, the nearby list is reset with an empty keyword unless
                // the last search was already empty. For example, after searching "abc", clearing
                // calls searchNearby(""); clearing again does nothing.
                if (mSearchEt.getText().length() > 0) {
                    mSearchClose.setVisibility(View.VISIBLE);
                } else {
                    mSearchClose.setVisibility(View.INVISIBLE);
                    if (presenter.getLastKeyword() == null || !presenter.getLastKeyword()
                            .isEmpty()) {
                        presenter.searchNearby("");
                    }
                }
            }
        });
        mSearchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchEt.setText("");
            }
        });

        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every editor action is consumed by returning true. The spinner shown here is
                // hidden again by finishRefresh.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = mSearchEt.getText().toString().trim();
                    if (TextUtils.isEmpty(key)) {
                        ToastUtil.showToast(FastParkLotActivity.this, "请输入关键词");
                    } else {
                        AnalyticsHelper.logEvent(activity, "Find_searchdone");
                        mSearchPb.setVisibility(View.VISIBLE);
                        presenter.searchNearby(key);
                    }
                }
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        // Each resume restarts the stay-time count if parking, and reloads orders at once instead
        // of waiting for the 30-tick reload.
        if (presenter != null) {
            if (presenter.isParking()) {
                //重置页面停留时间计时
                recordStartTime();
            }
            presenter.loadParkingOrder();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        reportElapsedTime();
    }

    @Override
    protected void onElapsedSeconds(int seconds) {
        super.onElapsedSeconds(seconds);
        // Only positive durations are logged, and only while the user has a parking order.
        if (seconds > 0 && presenter.isParking()) {
            AnalyticsHelper.logEventWithValue(activity, "Find_timer_lasting", seconds);
        }
    }

    @Override
    public void onBackPressed() {
        if (presenter != null && presenter.isParking()) {
            AnalyticsHelper.logEvent(activity, "Find_return");
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Nulling the handler makes later restartTimer calls no-ops, so a tick already being
        // handled cannot re-arm after destruction.
        stopTimer();
        super.onDestroy();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mSearchEt.getWindowToken(), 0);
    }

    /**
     * Public factory; a subclass can override it to supply a different list adapter.
     */
    public NearParkAdapter createNearAdapter(Activity activity, List<NearInfo> receiveList) {
        return new NearParkAdapter(activity, receiveList);
    }

    /**
     * Public factory for the bottom pager adapter; it receives the shared orderList.
     */
    public FastParkLotBottomPagerAdapter createBottomPagerAdapter(Activity activity, List<ParkingLotOrderInfo> orders) {
        return new FastParkLotBottomPagerAdapter(activity, orders);
    }

    @Override
    public void showParkingLots(List<ParkingLotOrderInfo> orders, boolean hasOrder) {
        // The shared list is emptied first. The order branch refills it and notifies the adapters,
        // while the no-order branch leaves it empty.
        orderList.clear();
        // An empty or null list counts as "no orders" even when hasOrder is true.
        if (hasOrder && orders != null && !orders.isEmpty()) {
            if (topPagerAdapter == null) {
                topPagerAdapter = new FastParkLotTopPagerAdapter(orderList);
                mTopPager.setAdapter(topPagerAdapter);
                mViewPagerIndicator.setViewPager(mTopPager);
            }
            if (bottomPagerAdapter == null) {
                bottomPagerAdapter = createBottomPagerAdapter(this, orderList);
                bottomPagerAdapter.setOnSwitchStateChangeListener(this);
                mBottomPager.setAdapter(bottomPagerAdapter);
            }
            orderList.addAll(orders);
            notifyAdapters();
            // Links the two pagers both ways so that swiping either one pages the other.
            mTopPager.setFollowViewPager(mBottomPager);
            mBottomPager.setFollowViewPager(mTopPager);
            mLayoutTop.setVisibility(View.VISIBLE);
            mBottomPager.setVisibility(View.VISIBLE);
            mBtnUpArrow.setVisibility(View.VISIBLE);
            mNestedScrollLayout.setOnOverScrollListener(this);

            adjustTopLayout(true);
            adjustBottomLayout(false);

            // Logging and resetting the stay timer happen only when entering this state. For
            // example, three order reloads in a row log Find_timer once.
            if (lastTrackEvent == null || !lastTrackEvent.equals("Find_timer")) {
                lastTrackEvent = "Find_timer";
                AnalyticsHelper.logEvent(activity, lastTrackEvent);
                //重置页面停留时间计时
                recordStartTime();
            }
        } else {
            if (lastTrackEvent == null || !lastTrackEvent.equals("Find_page")) {
                lastTrackEvent = "Find_page";
                AnalyticsHelper.logEvent(activity, lastTrackEvent);
                // Leaving the order state ends the stay-time measurement started when orders
                // appeared.
                reportElapsedTime();
            }
            mLayoutTop.setVisibility(View.GONE);
            mBottomPager.setVisibility(View.GONE);
            mBtnUpArrow.setVisibility(View.GONE);
            mNestedScrollLayout.setOnOverScrollListener(null);

            adjustTopLayout(false);
            adjustBottomLayout(true);

            // Forces the collapsed layout without animating. Progress 1 sets the list and
            // empty-view visibility and fillViewport for the collapsed state. Progress 0 then
            // resets alphas and translations and re-toggles the scroll layout.
            isExpanded = false;
            applyAnimationProgress(1);
            applyAnimationProgress(0);
        }
    }

    @Override
    public void setBalanceTipState(boolean enabled) {
        // Shows the tip only on a switch from enabled to disabled while the user has not dismissed
        // it. The tip stays hidden while the list or the empty view is showing, and both are
        // hidden only when the panel is expanded. Every other case hides the tip and restores the
        // up arrow.
        if (!enabled && balanceTipEnabled) {
            balanceTipPending = true;
            setBalanceLayoutVisibility(mPullToRefreshRecyclerView.getVisibility() == View.VISIBLE || mNoneData.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            mBtnUpArrow.setVisibility(View.GONE);
        } else {
            balanceTipPending = false;
            setBalanceLayoutVisibility(View.GONE);
            if (mBtnUpArrow.getVisibility() == View.GONE) {
                mBtnUpArrow.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Adapters are null until the first order list arrives, hence the checks. The indicator is
     * refreshed too so its page count follows orderList.
     */
    private void notifyAdapters() {
        if (bottomPagerAdapter != null) {
            bottomPagerAdapter.notifyDataSetChanged();
        }
        if (topPagerAdapter != null) {
            topPagerAdapter.notifyDataSetChanged();
        }
        if (mViewPagerIndicator != null) {
            mViewPagerIndicator.notifyDataSetChanged();
        }
    }

    @Override
    public void showNearList(List<NearInfo> data, boolean isFirstPage) {
        // Refreshes the adapter, whose list the presenter holds, and then shows either the list or
        // the empty view depending on whether data is null or empty.
        nearAdapter.notifyDataSetChanged();

        setBalanceLayoutVisibility(View.GONE);

        mPullToRefreshRecyclerView.setVisibility(data == null || data.isEmpty() ? View.GONE : View.VISIBLE);
        mNoneData.setVisibility(data == null || data.isEmpty() ? View.VISIBLE : View.GONE);
        mNoneData.setContent("暂无停车场信息");

        if (data == null || data.isEmpty()) {
            // With nothing to show, resyncs the scroll layout with whether the order header is
            // visible.
            mNestedScrollLayout.toggle(mLayoutTop.getVisibility() == View.VISIBLE);
        }
    }


    @Override
    public void showLoadMoreState(boolean canLoadMore, boolean clearList) {
        // "No more results" is reported only for an appended page; a load that clears the list
        // stays silent.
        if (!canLoadMore && !clearList) {
            onError("没有搜索到更多的结果哦~");
        }
        mPullToRefreshRecyclerView.setMode(canLoadMore
                ? PullToRefreshBase.Mode.PULL_FROM_END
                : PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public void finishRefresh(boolean more) {
        // Ends both the search spinner and the pull-to-refresh indicator; `more` is passed through
        // to the refresh view.
        mSearchPb.setVisibility(View.INVISIBLE);
        mPullToRefreshRecyclerView.onRefreshComplete(more);
    }

    @Override
    public void onItemSwitch(SwitchView v, boolean isOn, int position) {
        // A position beyond the current orders (for example after the list was reloaded) or a
        // missing presenter undoes the user's toggle by flipping the switch back.
        if (position >= orderList.size() || presenter == null) {
            v.setOn(!isOn);
            return;
        }
        ParkingLotOrderInfo info = orderList.get(position);
        switch (v.getId()) {
            case R.id.park_list_lock_switch:
                // Sends the order's current lock state; the presenter reports the new state back
                // through updateOrderLock.
                presenter.setParkingLock(position, info.orderid, info.orderlock);
                break;
            case R.id.park_list_pay_switch:
                // Requests auto-pay type 2 when the stored pay type is 1, otherwise type 1.
                presenter.loadAutoPay(1 == AppSettings.getPayType(this) ? 2 : 1);
                break;
        }
    }

    @Override
    public void updateOrderLock(int position, String lockState) {
        // Ignores positions the list no longer has, because orders may have been reloaded while
        // the lock request was pending.
        if (position < orderList.size()) {
            orderList.get(position).orderlock = lockState;
            notifyAdapters();
        }
    }

    @Override
    public void onAutoPayResult(ResAutoPay pay) {
        // Stores the server's auto-pay flag and then redraws the pagers.
        AppSettings.setAutoPay(activity, pay.isautopay);
        notifyAdapters();
    }

    @OnClick({R.id.back_btn, R.id.back_btn_bottom, R.id.park_lot_location, R.id
            .park_lot_pager_down_arraw,
            R.id.park_lot_pager_up_arrow})
    void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
            case R.id.back_btn_bottom:
                onBackPressed();
                break;
            case R.id.park_lot_location:
                AnalyticsHelper.logEvent(activity, "Find_switchtomap");
                Intent intent = new Intent(this, ParkingNearActivity.class);
                intent.putExtra("park_lot", true);
                startActivity(intent);
                break;
            case R.id.park_lot_pager_down_arraw: {
                setPanelExpanded(true);
                break;
            }
            case R.id.park_lot_pager_up_arrow: {
                setPanelExpanded(false);
                break;
            }
        }
    }

    @Override
    public void onOverScroll(NestedScrollLayout v, boolean headerScrolled, boolean footerScrolled) {
        if (headerScrolled) {
            setPanelExpanded(true);
        } else if (footerScrolled) {
            setPanelExpanded(false);
        }
    }

    @Override
    public boolean onOverDownScroll() {
        boolean processed = false;
        if (isExpanded) {
            setPanelExpanded(false);
            processed = true;
        }
        return processed;
    }

    private void setPanelExpanded(boolean expand) {
        // Without a parking order there is no panel to slide. The code below also uses
        // topPagerAdapter, which showParkingLots creates when orders arrive.
        if (!presenter.isParking()) {
            return;
        }
        if (slideAnimator == null) {
            slideAnimator = new ValueAnimator();
            slideAnimator.setDuration(1000);
            slideAnimator.addUpdateListener(this);
            slideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (mNestedScrollLayout != null) {
                        // Scrolling is locked for the whole slide. At the end it is re-enabled
                        // only when collapsed, so an expanded panel stays fixed until it slides
                        // back.
                        mNestedScrollLayout.setScrollEnable(false);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mNestedScrollLayout != null) {
                        mNestedScrollLayout.setScrollEnable(!isExpanded);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    if (mNestedScrollLayout != null) {
                        mNestedScrollLayout.setScrollEnable(!isExpanded);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        // A request is ignored when the state already matches or a slide is in progress, so a
        // collapse arriving mid-expand is dropped rather than reversing the slide.
        if (isExpanded != expand && !slideAnimator.isRunning() && !slideAnimator.isStarted()) {
            isExpanded = expand;
            topPagerAdapter.setLeaving(isExpanded);
            if (expand) {
                slideAnimator.setFloatValues(0, 1);
            } else {
                slideAnimator.setFloatValues(1, 0);
            }
            slideAnimator.start();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Skips updates once the activity is finishing, because they would move views being torn
        // down.
        if (!isFinishing()) {
            float value = (float) animation.getAnimatedValue();
            applyAnimationProgress(value);
        }
    }

    /**
     * Interpolates between collapsed (0) and expanded (1). At 0.5, for example, the bottom back
     * button and the down arrow are both half transparent, the title is shifted up by half its
     * height and the list down by half the bottom pager's height.
     */
    private void applyAnimationProgress(float progress) {
        mBackBtnBottom.setAlpha(progress);
        mBtnDownArrow.setAlpha(1 - progress);

        mTitle.setTranslationY(-mTitle.getHeight() * progress);
        mPullToRefreshRecyclerView.setTranslationY(mBottomPager.getHeight() * progress);
        mNoneData.setTranslationY(mNoneData.getHeight() * progress);

        if (progress == 0) {
            // At full collapse the scroll layout is toggled by whether the order header is
            // visible.
            mNestedScrollLayout.toggle(mLayoutTop.getVisibility() == View.VISIBLE);
        } else if (progress == 1) {
            // At full expansion the viewport fill follows the state, and the list or empty view is
            // shown only when collapsed. The tip appears only when expanded with a pending tip.
            mNestedScrollLayout.setFillViewport(!isExpanded);

            if (presenter.getNearInfos().isEmpty()) {
                mNoneData.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
                mPullToRefreshRecyclerView.setVisibility(View.GONE);
            } else {
                mNoneData.setVisibility(View.GONE);
                mPullToRefreshRecyclerView.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
            }

            if (balanceTipPending) {
                setBalanceLayoutVisibility(isExpanded ? View.VISIBLE : View.GONE);
            } else {
                setBalanceLayoutVisibility(View.GONE);
            }

        }
    }

    private void setBalanceLayoutVisibility(int visibility) {
        // When recharge is not supported the tip layout is always hidden, whatever visibility is
        // asked for.
        if (ConfigureLoader.getSupport().isSupportRecharge()) {
            mBalanceEnoughLayout.setVisibility(visibility);
        } else {
            mBalanceEnoughLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The Handler is created during field initialisation, so it runs on the looper of the thread
     * constructing the activity. It processes message 0, posted once a second by restartTimer.
     */
    private Handler timerHandler = new Handler(new Handler.Callback() {
        int tickCount = 0;

        @Override
        public boolean handleMessage(Message msg) {
            if (!orderList.isEmpty() && topPagerAdapter != null) {
                for (ParkingLotOrderInfo info : orderList) {
                    // Orders marked as driving to leave count down and all others count up, one
                    // second per tick. The top pager redraws only when the value is not negative.
                    if (info.isDrivingToLeave()) {
                        info.parktime -= 1;
                    } else {
                        info.parktime += 1;
                    }
                    if (info.parktime >= 0) {
                        topPagerAdapter.refreshParkTime();
                    }
                }
            }
            // Counts only resumed ticks: a paused tick resets the count, so the first reload after
            // resuming comes 30 ticks later (onResume has already reloaded once).
            tickCount++;
            if (isResumed) {
                if (presenter != null && tickCount % refreshInterval == 0) {
                    presenter.loadParkingOrder();
                }
            } else {
                tickCount = 0;
            }
            // Re-arms the next tick. After stopTimer, timerHandler is null and this does nothing.
            restartTimer();
            return false;
        }
    });

    private void restartTimer() {
        if (timerHandler != null) {
            // Removing the pending message first keeps at most one tick queued, even when
            // initEvent and the tick both call this.
            timerHandler.removeMessages(0);
            timerHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    private void stopTimer() {
        if (timerHandler != null) {
            timerHandler.removeMessages(0);
            timerHandler = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.parking_balance_enough_tv:
                NavigationHelper.navigateByMainItemType(this, MainItemInfo.MAIN_ITEM_TYPE_RECHARGE);
                break;
            case R.id.parking_balance_enough_iv:
                // Clearing the flag before the call routes setBalanceTipState to its hiding
                // branch, so the tip closes and does not come back.
                balanceTipEnabled = false;
                setBalanceTipState(false);
                break;
        }
    }

    @NeedsPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
    void initHelper() {
        // Runs once coarse location is granted and starts location updates through LocationHelper.
        ToastUtil.logDebug("citysgetPermission");
        LocationHelper.getInstance().startLocation();
    }

    @OnShowRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
    void showLocationRationale(PermissionRequest request) {
        // Continues the permission request straight away without showing any rationale UI.
        request.proceed();
        ToastUtil.logDebug("citysshowRationaleForCallPhone");
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_COARSE_LOCATION)
    void onLocationDenied() {
        ToastUtil.logDebug("citysshowDeniedForCallPhone");
        onError("您已拒绝定位权限");
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_COARSE_LOCATION)
    void onLocationNeverAskAgain() {
        // When the user has chosen never to be asked again, the app's system settings page is
        // opened so the permission can be granted there.
        TitleBarUtil.openAppSettings(this);
        ToastUtil.logDebug("citysshowNeverAskForPhoneCall");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the permission result to ParkLotActivityHelper, which pairs with the
        // checkLocationPermission call made in initListener.
        ParkLotActivityHelper.onLocationPermissionResult(this, requestCode, grantResults);

    }

    @RxBusReact(clazz = String.class, tag = "Helper_REQ_LOC")
    public void onLocationRequested(String add) {
        if (presenter != null) {
            presenter.loadMore();
        }
    }
}
