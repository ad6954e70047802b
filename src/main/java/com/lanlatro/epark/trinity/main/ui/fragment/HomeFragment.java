/*
 * Drives the home screen: a grid of configured entries in a pull-to-refresh scroll view, plus a
 * top bar with scan, share and location controls. The presenter is created in initData, and
 * homeConfigure is read from it in initListeners. initViews builds the grid from that
 * configuration only if it is non-null, and registers this fragment as every HomeAdapter click
 * listener. Taps are routed by item flag or text type to activities, most of them gated by a login
 * check and by ConfigureLoader support flags. Lifecycle callbacks switch the presenter's
 * refreshData and the adapter's newsflash visibility in step, while the presenter reports back
 * through the MainView methods at the end.
 */
package com.lanlatro.epark.trinity.main.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.configure.model.HomeConfigure;
import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.http.mode.trinity.ActInfo;
import com.lanlatro.epark.http.mode.trinity.ArticleMapInfo;
import com.lanlatro.epark.http.mode.trinity.BannerMapInfo;
import com.lanlatro.epark.http.mode.trinity.BaseInfoModel;
import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.http.mode.trinity.NewsflashInfo;
import com.lanlatro.epark.main.entity.MainItemInfo;
import com.lanlatro.epark.mine.ui.activity.ShareWebActivity;
import com.lanlatro.epark.mine.ui.activity.WebViewActivity;
import com.lanlatro.epark.parking.entity.SelectCityEntity;
import com.lanlatro.epark.parking.ui.activity.FastParkActivity;
import com.lanlatro.epark.parking.ui.activity.ScanActivity;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.helper.CitySelectManager;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.publics.params.RequestParams;
import com.lanlatro.epark.trinity.adapter.ItemConfigureAdapter;
import com.lanlatro.epark.trinity.home.ui.activity.ArrearsRecordActivity;
import com.lanlatro.epark.trinity.home.ui.activity.BindPlatesActivity;
import com.lanlatro.epark.trinity.home.ui.activity.CarServicesActivity;
import com.lanlatro.epark.trinity.home.ui.activity.ChargingActivity;
import com.lanlatro.epark.trinity.home.ui.activity.FastParkLotSubActivity;
import com.lanlatro.epark.trinity.main.contract.MainContract;
import com.lanlatro.epark.trinity.main.adapter.HomeAdapter;
import com.lanlatro.epark.trinity.main.model.HomeModel;
import com.lanlatro.epark.trinity.main.presenter.HomePresenter;
import com.lanlatro.epark.trinity.mine.ui.activity.MonthCardSectionActivity;
import com.lanlatro.epark.trinity.parking.ui.activity.MonthCardListActivity;
import com.lanlatro.epark.trinity.ui.StatusBarHelper;
import com.lanlatro.epark.util.NavigationHelper;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;
import com.lanlatro.epark.view.LoadingDialog;
import com.lanlatro.epark.view.dialog.PromotionDialog;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;
import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

/**
 * Serves as the presenter's MainView and as the target of every HomeAdapter click callback, so all
 * routing decisions for the home page live in this class.
 */
public class HomeFragment extends BasisFragment<HomePresenter> implements MainContract.MainView, HomeAdapter.OnActClickListener,
        HomeAdapter.OnBannerClickListener, HomeAdapter.OnBindCarsListener, HomeAdapter.OnTextClickListener,
        HomeAdapter.OnArticleClickListener, HomeAdapter.OnNewsflashClickListener, HomeAdapter.OnItemClickListener {


    /**
     * Injected by ButterKnife from trinity_fragment_home; they stay null until binding runs, which
     * is why several methods below check mScrollView or mEmptyView first.
     */
    @BindView(R.id.home_scroll_view)
    PullToRefreshScrollView mScrollView;
    @BindView(R.id.home_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.home_empty_view)
    View mEmptyView;
    @BindView(R.id.home_location)
    TextView mLocation;
    @BindView(R.id.home_scan)
    View mScan;
    @BindView(R.id.home_title)
    View mTitle;
    @BindView(R.id.home_share)
    View mShare;

    /**
     * Created once by the first promotion shown and reused afterwards; a later entity only
     * re-shows this same dialog.
     */
    private PromotionDialog promotionDialog;
    /**
     * Built on the first located-city match in showCitySwitchDialog; later matches only show it
     * again.
     */
    private LoadingDialog choiceDialog;
    /**
     * Holds a promotion that arrived while the fragment was hidden, until onHiddenChanged(false)
     * replays it.
     */
    private ResPromotionEntity pendingPromotion;
    /**
     * Passed to createAdapter and later cleared and refilled in place rather than reassigned.
     */
    private List<ItemConfigure> itemList = new ArrayList<>();
    private HomeConfigure homeConfigure;
    private HomeAdapter adapter;
    /**
     * Codes accepted by updateViewForType and applyTypeVisibility; any other value leaves every
     * view unchanged.
     */
    public final int typeTitle = 0x00000001;
    public final int typeScroll = 0x00000002;
    public final int typeScan = 0x0000000B;

    @Override
    public int getLayoutId() {
        return R.layout.trinity_fragment_home;
    }

    @Override
    public void initData() {
        // Fills the presenter field inherited from BasisFragment, so initListeners can read the
        // configuration from it.
        presenter = new HomePresenter(getActivity(), this, new HomeModel());
    }

    @Override
    public void initListeners() {
        // Registration lets the @RxBusReact method onLoginExit receive LOGIN_EXIT_FLAG events.
        RxBus.getDefault().register(this, true);
        // initViews reads this field, so a null configuration leaves the grid, adapter and refresh
        // listener unset.
        homeConfigure = presenter.getHomeConfigure();
    }

    public void updateViewForType(int type) {
        // Passes a null drawable, which is safe because the scroll branch never reads it.
        applyTypeVisibility(type, null);
    }

    public void onDrawableChanged(Drawable drawable) {
        applyTypeVisibility(typeScroll, null);
    }

    /**
     * Title hides the title bar, scan hides the scan button, and scroll changes the scroll view's
     * layout rules.
     */
    private void applyTypeVisibility(int type, Drawable drawable) {
        if (typeTitle == type) {
            mTitle.setVisibility(View.GONE);
        } else if (typeScroll == type) {
            adjustScrollBelowTitle(drawable);
        } else if (typeScan == type) {
            mScan.setVisibility(View.GONE);
        }
    }

    private void adjustScrollBelowTitle(Drawable drawable) {
        if (mScrollView != null) {
            ViewGroup.LayoutParams params = mScrollView.getLayoutParams();
            if (params instanceof RelativeLayout.LayoutParams) {
                // Acts only when the scroll view sits in a RelativeLayout and the title is a
                // LinearLayout. An anchor id of 0 clears the BELOW rule, so the scroll view is no
                // longer placed beneath another view.
                if (mTitle instanceof LinearLayout) {
                    ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.BELOW, 0);
                }
            }
        }
    }

    public void showBannerIfNeeded() {
        // A configured banner triggers the scroll case, moving the content up to the top instead
        // of below the title.
        if (ConfigureLoader.getSupport().hasBanner()) {
            updateViewForType(typeScroll);
        }
    }

    @Override
    public void initViews(View rootView) {
        showBannerIfNeeded();
        // Pads the title bar by the status-bar inset so its contents are not drawn under the
        // system bar.
        StatusBarHelper.addTopInsetsPadding(getActivity(), mTitle);
        // Hidden here, so the city label and switch-dialog branch in onResume runs only if this
        // view is made visible elsewhere.
        mLocation.setVisibility(View.GONE);
        // The condition compares two fixed string literals that differ, so it is false and the
        // share button is always gone.
        mShare.setVisibility("renqiu".equals("shangrao")?View.VISIBLE:View.GONE);
        if (this.homeConfigure != null) {
            int spanCount = this.homeConfigure.getItemSpanCount();
            // GridLayoutManager rejects a span count below 1, so zero or negative configured
            // values fall back to a single column.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount > 0 ? spanCount : 1);
            mRecyclerView.setLayoutManager(layoutManager);
            // Nested scrolling is off so the list scrolls with the outer PullToRefreshScrollView
            // instead of on its own.
            mRecyclerView.setNestedScrollingEnabled(false);
            List<ItemConfigure> list = this.homeConfigure.getList();
            itemList.clear();
            itemList.addAll(list);
            // Goes through the overridable factory so a subclass can supply its own HomeAdapter.
            adapter = createAdapter(getContext(), itemList);
            adapter.setHeaderClickListener(this);
            adapter.setBindCarsListener(this);
            adapter.setArticleClickListener(this);
            adapter.setNewsflashClickListener(this);
            adapter.setActClickListener(this);
            adapter.setItemClickListener(this);
            adapter.setBannerClickListener(this);
            mRecyclerView.setAdapter(adapter);
            // Only pull-down does anything; it reloads through refreshHome, and the presenter ends
            // the gesture via setRefreshing.
            mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                    refreshHome();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                }
            });

            // Logs a page view once the grid is built; onVisibilityChanged logs the same event
            // again each time the page becomes visible.
            AnalyticsHelper.logEvent(activity, "Home_page");
        }
    }

    /**
     * Subclass hook; the default adapter receives the shared itemList.
     */
    protected HomeAdapter createAdapter(Context context, List<ItemConfigure> list) {
        return new HomeAdapter(context, list);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mLocation.getVisibility() == View.VISIBLE) {
            updateCityLabel();
            showCitySwitchDialog();
        }
        // A fragment hidden with hide() still gets onResume, so activation is skipped while
        // hidden. In all three lifecycle callbacks the presenter receives the opposite boolean of
        // the adapter.
        if (!isHidden()) {
            setPresenterActive(false);
            setAdapterActive(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paused case: presenter gets true and newsflash gets false, the reverse of onResume.
        setPresenterActive(true);
        setAdapterActive(false);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hidden=true gives presenter true and adapter false; hidden=false gives presenter false
        // and adapter true, the same as onResume.
        setPresenterActive(hidden);
        setAdapterActive(!hidden);
        if (!hidden) {
            // Replays a promotion held back while hidden; showPromotion ignores null, so nothing
            // happens if none is queued.
            showPromotion(pendingPromotion);
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
        if (isVisibleToUser) {
            // Starts the stay-time measurement that reportElapsedTime closes when the page leaves
            // view.
            recordStartTime();
            AnalyticsHelper.logEvent(activity, "Home_page");
        } else {
            reportElapsedTime();
        }
    }

    @Override
    protected void onElapsedSeconds(int elapsedSeconds) {
        super.onElapsedSeconds(elapsedSeconds);
        // Zero-second stays are not logged; for example, 0 is skipped and 5 is logged with value
        // 5.
        if (elapsedSeconds > 0) {
            AnalyticsHelper.logEventWithValue(activity, "Home_staytime", elapsedSeconds);
        }
    }

    @RxBusReact(clazz = Boolean.class, tag = "LOGIN_EXIT_FLAG")
    public void onLoginExit(boolean isExit) {
        // Only a false flag resets the presenter's base info; true is ignored.
        if (!isExit) presenter.resetBaseInfo();
    }

    protected void refreshHome() {
        if (presenter != null) presenter.refresh();
    }

    protected void setPresenterActive(boolean isActive) {
        // Hands the flag straight to refreshData; the null check covers calls made before
        // initData.
        if (this.presenter != null) presenter.refreshData(isActive);
    }

    private void setAdapterActive(boolean isActive) {
        if (this.adapter != null) adapter.setNewsflashVisible(isActive);
    }

    /**
     * The adapter is null until initViews runs with a non-null configuration.
     */
    private void notifyAdapterChanged() {
        if (this.adapter != null) adapter.notifyDataSetChanged();
    }

    private void updateCityLabel() {
        SelectCityEntity city = CitySelectManager.getInstance().currentCity;
        // A city counts as selected only when it has a non-empty cityid; otherwise a fixed
        // placeholder label is shown.
        if (city != null && !TextUtils.isEmpty(city.cityid)) {
            mLocation.setText(city.getCitynameClearSuffix());
        } else {
            mLocation.setText("未选择");
        }
    }

    private void showCitySwitchDialog() {
        if (CitySelectManager.getInstance().matchLocatedCity()) {
            // On the first match the dialog is built and shown, and its listeners and texts are
            // set afterwards. Later matches only re-show it when it is not already showing.
            if (choiceDialog == null) {
                choiceDialog = new LoadingDialog(getActivity());
                choiceDialog.setCanceledOnTouchOutside(true);
                choiceDialog.show();
                choiceDialog.setCalListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Declining only closes the dialog and keeps the current city.
                        choiceDialog.dismiss();
                    }
                });
                choiceDialog.setSubListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Accepting switches to the city found for locatedCityName, then refreshes
                        // the label before closing.
                        CitySelectManager.getInstance().setCurrentCity(
                                CitySelectManager.getInstance().findCity(BasisActivity.locatedCityName));
                        updateCityLabel();
                        choiceDialog.dismiss();
                    }
                });
                choiceDialog.setCalText("不切换");
                choiceDialog.setSubText("切换");
                // String.concat throws on null, so locatedCityName must be set whenever
                // matchLocatedCity returns true.
                choiceDialog.setPromptText("检测到您目前所在的城市是".concat(BasisActivity.locatedCityName).concat(",是否要切换?"));
            } else if (!choiceDialog.isShowing()) {
                choiceDialog.show();
            }
        }
    }

    /**
     * home_location is bound here but falls through to default, so tapping it does nothing.
     */
    @OnClick({R.id.home_scan, R.id.home_share, R.id.home_location})
    void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.home_scan:
                // Navigation continues only when requireLogin returns false; the 10 is passed
                // through unchanged.
                if (!NavigationHelper.requireLogin(getActivity(), 10)) {
                    startActivity(new Intent(getActivity(), ScanActivity.class));
                    AnalyticsHelper.logEvent(activity, "Home_scanQRcode");

                }
                break;
            case R.id.home_share:
                // Opens the share page with a fixed title, URL and share texts, plus a trailing
                // type argument of 1.
                ShareWebActivity.start(getContext(), "分享好友",
                        "http://wechat.app-host.example/wechat/share.html", null,
                        "任丘停车APP，出行必备停车神器", "在任丘，找不到停车位就用“任丘停车”。只需一键搜索，周边泊位实时信息即可查询，轻松搞定停车难题。", 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View itemView, RecyclerView.ViewHolder holder, ItemConfigureAdapter adapter, int position) {
        // The adapter parameter shadows the field, so the item is looked up in the adapter that
        // raised the click.
        ItemConfigure item = adapter.getShowItem(position);
        // Switching on a String throws if the flag is null; unknown flags match no case and do
        // nothing.
        switch (item.getFlag()) {
            case "ITEM_HOME_PARK_ROAD":
                openRoadParking();
                break;
            case "ITEM_HOME_PARK_LOT":
                openParkingLot();
                break;
            case "ITEM_HOME_PARK_CHARGE":
                openCharging();
                break;
            case "ITEM_HOME_QUICK_RECHARGE":   // 点击事件统计
                NavigationHelper.navigateByMainItemType(getActivity(), MainItemInfo.MAIN_ITEM_TYPE_RECHARGE);
                AnalyticsHelper.logEvent(activity, "Home_topup");
                break;
            case "ITEM_HOME_PARK_RECORD":  // 点击事件统计
                NavigationHelper.navigateByMainItemType(getActivity(), MainItemInfo.MAIN_ITEM_TYPE_STOP_RECORD);
                AnalyticsHelper.logEvent(activity, "Home_ordersrecord");
                break;
            case "ITEM_HOME_PAYMENT_ARREARS":  // 点击事件统计
                NavigationHelper.navigateByMainItemType(getActivity(), MainItemInfo.MAIN_ITEM_TYPE_BACK);
                AnalyticsHelper.logEvent(activity, "Home_payoverduebill");
                break;
            case "ITEM_HOME_PAYMENT_OTHERS":    //替他人缴费
                NavigationHelper.navigateByMainItemType(getActivity(), MainItemInfo.MAIN_ITEM_TYPE_PAY_OTHER);
                AnalyticsHelper.logEvent(activity, "Home_payforothers");
                break;
            case "ITEM_HOME_PAYMENT_RECORD":
                // 缴费记录
                NavigationHelper.navigateByMainItemType(getActivity(), MainItemInfo.MAIN_ITEM_TYPE_CONTRIBUTION_RECORD);
                break;
            case "ITEM_HOME_ARREARS_RECORD":
                // Logged-out users are left to requireLogin, and the arrears list is not opened.
                if (!NavigationHelper.requireLogin(activity, 10)) {
                    startActivity(new Intent(getActivity(), ArrearsRecordActivity.class));
                }
                break;
            case "ITEM_HOME_PARK_RESERVED":
                NavigationHelper.navigateByMainItemType(getActivity(), MainItemInfo.MAIN_ITEM_TYPE_RESERVED_STOP);
                break;
            case "ITEM_HOME_MONTH_CARD":
                // Logged before the login check, so the tap is counted even when login is still
                // needed.
                AnalyticsHelper.logEvent(activity, "Home_buypass");
                if (!NavigationHelper.requireLogin(activity, 10)) {
                    // Same constant comparison as for the share button: it is false, so
                    // MonthCardSectionActivity is opened.
                    if ("renqiu".equals("shangrao")) {
                        startActivity(new Intent(getActivity(), MonthCardListActivity.class));
                    }else{
                        startActivity(new Intent(getActivity(), MonthCardSectionActivity.class));
                    }
                }
                break;
            case "ITEM_HOME_MORROW_RESERVED":
                // Without braces, only the reserved-parking start is guarded by the login check.
                if (!NavigationHelper.requireLogin(getActivity(), 10))
                    FastParkActivity.initHelper().setReserved(true).start(getActivity());
                break;
            case "ITEM_HOME_MERCHANT_SERVICES":
                if (!NavigationHelper.requireLogin(getActivity(), 10)) {
                    String url = item.getRemarksByUrlType();
                    if (!TextUtils.isEmpty(url)) {
                        AppPrefs appPrefs = AppPrefs.getInstance();
                        String ukey = appPrefs.getUKey();
                        String vkey = appPrefs.getVKey();
                        String tkey = appPrefs.getTKey();
                        // If any of the three stored keys is empty, onItemClick returns without
                        // opening anything or telling the user.
                        if (TextUtils.isEmpty(ukey) || TextUtils.isEmpty(vkey) || TextUtils.isEmpty(tkey)) {
                            return;
                        }
                        // Appends a query starting with '?'; a remark URL U becomes
                        // U?source=APP&version=2&u=<ukey>&v=<vkey>&t=<tkey>.
                        url += "?source=APP&version=2&u=" + ukey + "&v=" + vkey + "&t=" + tkey;
                        Intent intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("title", item.getName());
                        intent.putExtra("hasBack", true);
                        intent.putExtra("hasClose", true);
                        startActivity(intent);
                    }
                }
                break;
            case "ITEM_HOME_CAR_SERVICES":
                // Opens with no login check, unlike most other entries.
                startActivity(new Intent(getContext(), CarServicesActivity.class));
                break;
        }
    }

    @Override
    public void onTextClick(View v, @NonNull String type) {
        // Missing base info starts a reload, but navigation below still proceeds without waiting
        // for it.
        if (!HomePresenter.hasBaseInfo()) {
            refreshHome();
        }

        // Only these three type strings do anything; any other type is ignored after the optional
        // refresh.
        switch (type) {
            case "TYPE_PARK_ROAD":
                openRoadParking();
                break;
            case "TYPE_PARKING_LOT":
                openParkingLot();
                break;
            case "TYPE_PARK_CHARGE":
                openCharging();
                break;
        }
    }

    protected void openCharging() {
        // Logged before the login gate. Support means either ChargingActivity or, when charging is
        // not open at runtime, the scanner with SCAN_FROM_TYPE 3. Without support, a notice
        // appears only if the configuration asks for one.
        AnalyticsHelper.logEvent(activity, "Home_charge");
        if (!NavigationHelper.requireLogin(getActivity(), 10)) {
            if (ConfigureLoader.getSupport().isSupportAndOpenCharging()) {
                if (HomePresenter.isChargingOpen()) {
                    Intent intent = new Intent(getContext(), ChargingActivity.class);
                    startActivity(intent);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("SCAN_FROM_TYPE", 3);
                    NavigationHelper.launchActivityWithExtras(activity, ScanActivity.class, bundle);
                }
            } else if (ConfigureLoader.getSupport().isShowNotOpenPrompt()) {
                onError(getString(R.string.tips_not_opened));
            }
        }
    }

    protected void openParkingLot() {
        AnalyticsHelper.logEvent(activity, "Home_findparkinglot");
        // Unlike charging and road parking, the parking-lot search needs no login.
        if (ConfigureLoader.getSupport().isSupportAndOpenParkingLot()) {
            Intent intent = new Intent(getContext(), FastParkLotSubActivity.class);
            startActivity(intent);
        } else if (ConfigureLoader.getSupport().isShowNotOpenPrompt()) {
            onError(getString(R.string.tips_not_opened));
        }
    }

    protected void openRoadParking() {
        // Uses a from-flag of 0.
        openStreetParking(0);
    }

    /**
     * fromFlag matters only when road parking is supported but not open at runtime, where it is
     * forwarded to FastParkActivity.
     */
    protected void openStreetParking(int fromFlag) {
        AnalyticsHelper.logEvent(activity, "Home_onstreetparking");
        if (!NavigationHelper.requireLogin(getActivity(), 10)) {
            if (ConfigureLoader.getSupport().isSupportAndOpenRoadParking()) {
                if (HomePresenter.isRoadParkingOpen()) {
                    // When contribution checking is configured, the presenter's
                    // checkContributeOrders takes over the next step instead of opening parking
                    // directly.
                    if (ConfigureLoader.getSupport().isNeedContribute()) {
                        presenter.checkContributeOrders();
                    }else{
                        NavigationHelper.startParkingActivity(getContext());
                    }
                } else {
                    FastParkActivity.initHelper().setFromType(fromFlag).start(getContext());
                }
            } else if (ConfigureLoader.getSupport().isShowNotOpenPrompt()) {
                onError(getString(R.string.tips_not_opened));
            }
        }
    }

    /**
     * 车牌跳转
     */
    @Override
    public void onBindCars(List<BindCarInfo> list, boolean go) {
        // Returns silently when login is required or base info is missing; unlike onTextClick, no
        // reload is started here.
        if (NavigationHelper.requireLogin(getActivity(), 10)
                || !HomePresenter.hasBaseInfo()) {
            return;
        }
        // go=true adds BIND_GO_EXTRA=true; otherwise the plain plate-binding screen opens.
        if (go) {
            startActivity(new Intent(getContext(), BindPlatesActivity.class)
                    .putExtra(BindPlatesActivity.BIND_GO_EXTRA, true));
        } else {
            startActivity(new Intent(getContext(), BindPlatesActivity.class));
        }
        AnalyticsHelper.logEvent(activity, "Home_boundlicenceplate");
    }

    @Override
    public void onArticleClick(View v, ArticleMapInfo info, boolean isLink) {
        //这里是判断进入停车资讯的，,,分享资讯文章
        if (isLink) {
            NavigationHelper.navigateByMainItemType(getActivity(), MainItemInfo.MAIN_ITEM_TYPE_NEWS);
            AnalyticsHelper.logEvent(activity, "Home_moreinfo");
        } else if (info != null) {
            String url = info.getDetailurl();
            if (!TextUtils.isEmpty(url)) {
                // The share image URL is derived from the article's url field, not from its detail
                // URL.
                String imgurl = RequestParams.buildConsultImgUrl(info.getUrl());
                ShareWebActivity.start(getContext(), "停车资讯", url, imgurl, info.getTitle(), info.getShortcontent(), 2);
                AnalyticsHelper.logEvent(activity, "Home_info");
            }
        }
    }

    @Override
    public void onNewsflashClick(View v, NewsflashInfo info) {
        //   停车资讯文章
        String url = info.getUrl();
        if (!TextUtils.isEmpty(url)) {
            String imgurl = RequestParams.buildConsultImgUrl(info.getPicurl());
            ShareWebActivity.start(getContext(), "停车资讯", url, imgurl, info.getTitle(), info.getShortcontent(), 2);
            AnalyticsHelper.logEvent(activity, "Home_notification");
        }
    }

    @Override
    public void onActClick(View v, ActInfo info) {
        // Needs a non-null info; an empty show title falls back to a fixed default title.
        String url = info.getShowurl();
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", TextUtils.isEmpty(info.getShowtitle()) ? "活动" : info.getShowtitle());
            // Starts through getActivity(), so the fragment must be attached when the callback
            // fires.
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onBannerClick(BannerMapInfo info) {
        // Null banners are ignored, and analytics is logged only when a detail URL exists; this
        // share overload takes no trailing type argument.
        if (info != null) {
            String url = info.getDetailurl();
            String title = info.getTitle();
            String imgurl = info.getImgurl();
            String shortcontent = info.getShortcontent();
            if (!TextUtils.isEmpty(url)) {
                AnalyticsHelper.logEvent(activity, "Home_banner");
                ShareWebActivity.start(activity, null, url, imgurl, title, shortcontent);
            }
        }
    }

    @Override
    public void showLoading(boolean isRealShow) {

    }

    @Override
    public void showBaseInfo(BaseInfoModel baseInfo) {
        // Reloads itemList from the configuration without notifying the adapter;
        // showBaseInfoWithRefresh does the notification.
        if (homeConfigure != null) {
            List<ItemConfigure> list = homeConfigure.getList();
            itemList.clear();
            itemList.addAll(list);
        }
    }

    @Override
    public void showBaseInfoWithRefresh(BaseInfoModel baseInfo, boolean success) {
        // Redraws the grid from itemList, then hides the empty view whatever the success flag
        // says.
        notifyAdapterChanged();
        if (mEmptyView != null) mEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // The same flag ends the pull-to-refresh indicator and decides whether the empty view is
        // shown.
        mScrollView.onRefreshComplete(refreshing);
        // The presenter passes true after a load that succeeded and false after a failed one.
        if (mEmptyView != null) mEmptyView.setVisibility(refreshing ? View.GONE : View.VISIBLE);
    }


    @Override
    public void showPromotion(ResPromotionEntity entity) {
        // Needs a non-null entity and first-stop-discount support; otherwise the call does
        // nothing.
        if (entity != null && ConfigureLoader.getSupport().isFirstStopDiscount()) {
            if (isHidden()) {
                // While hidden, the newest entity replaces any pending one until
                // onHiddenChanged(false) shows it.
                pendingPromotion = entity;
            } else if (!getActivity().isFinishing()) {
                pendingPromotion = null;
                if (promotionDialog == null) {
                    // Built only the first time; a later entity re-shows this existing dialog
                    // rather than building a new one.
                    promotionDialog = PromotionDialog.show(getActivity(), entity);
                }
                if (!promotionDialog.isShowing()) {
                    promotionDialog.show();
                }
            }
        }
    }

    @Override
    public void updatePlates(boolean isShow, int position, int child) {
        // Assumes initViews created the adapter; the presenter's plate update is forwarded
        // unchanged.
        adapter.updatePlates(isShow, position, child);
    }
}
