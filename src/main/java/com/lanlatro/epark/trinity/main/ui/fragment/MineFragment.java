/*
 * Shows the "mine" page as a grid of configured items and opens a screen or action for each tapped
 * item. initData creates the presenters, initListeners registers for RxBus events and reads the
 * page configuration, and initViews builds the grid from that configuration. initViews therefore
 * builds nothing unless mConfigure was already set. Returning to the page, a login result or a bus
 * event leads to refreshHead, which asks the presenter for user info. showUserProfile and the
 * other refresh paths then redraw the whole list through flushVisible.
 */
package com.lanlatro.epark.trinity.main.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.configure.model.MineConfigure;
import com.lanlatro.epark.http.entity.UserProtocolEntity;
import com.lanlatro.epark.http.mode.UserModel;
import com.lanlatro.epark.main.entity.MainItemInfo;
import com.lanlatro.epark.mine.contract.MineContract;
import com.lanlatro.epark.mine.ui.activity.AboutUsActivity;
import com.lanlatro.epark.mine.ui.activity.ComplaintActivity;
import com.lanlatro.epark.mine.ui.activity.CouponSubActivity;
import com.lanlatro.epark.mine.ui.activity.DiscountActivity;
import com.lanlatro.epark.mine.ui.activity.ElectronicInvoiceActivity;
import com.lanlatro.epark.mine.ui.activity.ElectronicInvoiceAreaActivity;
import com.lanlatro.epark.mine.ui.activity.FeedbackActivity;
import com.lanlatro.epark.mine.ui.activity.PersonalInfoActivity;
import com.lanlatro.epark.mine.ui.activity.SettingActivity;
import com.lanlatro.epark.near.ui.activity.OfflineMapActivity;
import com.lanlatro.epark.parking.ui.activity.RefreshReservedRecordActivity;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.helper.mvp.presenter.ProtocolPresenter;
import com.lanlatro.epark.trinity.home.ui.activity.BindPlatesActivity;
import com.lanlatro.epark.trinity.main.contract.UserContract;
import com.lanlatro.epark.trinity.main.adapter.MineAdapter;
import com.lanlatro.epark.trinity.main.presenter.UserInfoPresenter;
import com.lanlatro.epark.trinity.mine.ui.activity.MonthCardActivity;
import com.lanlatro.epark.trinity.parking.ui.activity.MonthCardListActivity;
import com.lanlatro.epark.util.NavigationHelper;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;
import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

/**
 * Description  我的页面
 */
public class MineFragment extends BasisFragment<UserInfoPresenter>
        implements MineContract.MineContractView, ProtocolPresenter.Interceptor, UserContract.UserView, MineAdapter.OnItemActionListener, MultiItemTypeAdapter.OnItemClickListener {

    /**
     * Assigned by MineFragment_ViewBinding and cleared again when that binding unbinds, so it can
     * be null outside the bound lifetime.
     */
    @BindView(R.id.mine_recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Stays null when no page configuration exists, because only initViews creates it.
     */
    protected MineAdapter mAdapter;

    protected MineConfigure mConfigure;

    /**
     * Separate from the inherited presenter field; it is used only to load guide protocols, and it
     * is the only presenter passed to addPresenter here.
     */
    protected ProtocolPresenter mPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.trinity_fragment_mine;
    }

    @Override
    public void initData() {
        // presenter is the base-class field, and refreshHead uses it to load user info.
        presenter = new UserInfoPresenter(getActivity(), this, null);
        mPresenter = new ProtocolPresenter(getActivity(), this, null);
        mPresenter.setInterceptor(this);
        addPresenter(mPresenter);
    }

    @Override
    public void initListeners() {
        // Registering lets the @RxBusReact methods below receive the LOGIN_EXIT_FLAG and
        // HEAD_UPDATE_FLAG events.
        RxBus.getDefault().register(this, true);
        mConfigure = ConfigureLoader.getConfigure().getMine();
    }

    @Override
    public void initViews(View parent) {
        // With no configuration the grid gets no layout manager or adapter and the page stays
        // empty.
        if (null != mConfigure) {
            int spanCount = mConfigure.getItemSpanCount();
            // A span count of zero or less falls back to one column; for example, 0 gives a single
            // column and 4 gives four.
            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount > 0 ? spanCount : 1));
            List<ItemConfigure> list = mConfigure.getList();
            mAdapter = new MineAdapter(getContext(), list);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemActionListener(this);
            mAdapter.setOnItemClickListener(this);

            AnalyticsHelper.logEvent(activity, "Me_page");
        }
    }

    @Override
    public void onItemAction(ViewHolder holder, ItemConfigure data, String action, int position) {

    }

    /**
     * Each item is routed by the flag string from its configuration. An unknown or missing flag
     * falls through and does nothing.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        ItemConfigure itemConfigure = mAdapter.getShowItem(position);
        // A null flag is replaced with an empty string because switching on a null String throws;
        // the empty string matches no case.
        switch (itemConfigure.getFlag() != null ? itemConfigure.getFlag() : "") {
            case "ITEM_MINE_HEAD":
                // The item's screen opens only when requireLogin returns false. Request code 10 is
                // one of the codes that onActivityResult treats as a login change.
                if (!NavigationHelper.requireLogin(getActivity(), 10)) {
                    // 个人信息事件统计
                    AnalyticsHelper.logEvent(activity, "Me_info");
                    // Started for a result with code 10, so returning with RESULT_OK runs the same
                    // refresh as a login event.
                    startActivityForResult(new Intent(getActivity(), PersonalInfoActivity.class), 10);
                } else {
                    // 登录信息事件统计
                    AnalyticsHelper.logEvent(activity, "Me_login");
                }
                break;
            case "ITEM_MINE_PARK_RECORD":
                AnalyticsHelper.logEvent(activity, "Me_record");
                NavigationHelper.navigateByMainItemType(getActivity(), MainItemInfo.MAIN_ITEM_TYPE_STOP_RECORD);
                break;
            case "ITEM_MINE_OPERATION_GUID":
                //APP操作指引
                openGuide("operationguide");
                break;
            case "ITEM_MINE_SETTING":
                AnalyticsHelper.logEvent(activity, "Me_setup");
                if (!NavigationHelper.requireLogin(getActivity(), 10)) {
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                }
                break;
            case "ITEM_MINE_ABOUT_US":
                AnalyticsHelper.logEvent(activity, "Me_aboutus");
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case "ITEM_MINE_BIND_PLATES":
                AnalyticsHelper.logEvent(activity, "Me_licenceplatebinding");
                if (!NavigationHelper.requireLogin(getActivity(), 10))
                    startActivity(new Intent(getActivity(), BindPlatesActivity.class));
                break;
            case "ITEM_MINE_DISCOUNT":
                AnalyticsHelper.logEvent(activity, "Me_discount");
                if (!NavigationHelper.requireLogin(getActivity(), 10)) {
                    startActivity(new Intent(getActivity(), DiscountActivity.class));
                }
                break;
            case "ITEM_MINE_COUPON":
                AnalyticsHelper.logEvent(activity, "Me_coupon");
                if (!NavigationHelper.requireLogin(getActivity(), 10)) {
                    CouponSubActivity.start(getActivity());
                }
                break;
            case "ITEM_MINE_INTEGRAL":
                // 积分
                if (!NavigationHelper.requireLogin(getActivity(), 10)) {
                    CouponSubActivity.start(getActivity());
                }
                break;
            case "ITEM_MINE_VIOLATION_INQUIRY":
                if (!NavigationHelper.requireLogin(getActivity(), 10)) {
                    NavigationHelper.startBindPlateForViolation(getActivity());
                }
                break;
            case "ITEM_MINE_OFFLINE_MAP":
                AnalyticsHelper.logEvent(activity, "Me_offlinemap");
                startActivity(new Intent(getActivity(), OfflineMapActivity.class));
                break;
            case "ITEM_MINE_FEEDBACK":
                AnalyticsHelper.logEvent(activity, "Me_advice");
                if (!NavigationHelper.requireLogin(getActivity(), 10)) {
                    if ("lijiang".equals("shangrao"))
                        startActivity(new Intent(getActivity(), FeedbackActivity.class));
                    else
                        startActivity(new Intent(getActivity(), ComplaintActivity.class).putExtra("title", "意见反馈"));

                }
                break;
            case "ITEM_MINE_MONTH_CARD":
                AnalyticsHelper.logEvent(activity, "Me_monthlypass");
                if (!NavigationHelper.requireLogin(getActivity(), 10)) {
                    if("renqiu".equals("shangrao")){
                        startActivity(new Intent(getActivity(), MonthCardListActivity.class));
                    }else{
                        startActivity(new Intent(getActivity(), MonthCardActivity.class));
                    }
                }
                break;
            case "ITEM_MINE_RESERVED_RECORD":
                if (!NavigationHelper.requireLogin(getActivity(), 10)) {
                    startActivity(new Intent(getActivity(), RefreshReservedRecordActivity.class));
                }
                break;
            case "ITEM_MINE_WALLET":
                AnalyticsHelper.logEvent(activity, "Me_wallet");
                if (!NavigationHelper.requireLogin(getActivity(), 10)) {//没登录不能跳转已登录
                    NavigationHelper.startWalletWithRechargeId(getActivity(), null);
                }
                break;
            case "ITEM_MINE_INVOICE_APPLY":
                if (!NavigationHelper.requireLogin(getActivity(), 10)) {
                }
                break;
            case "ITEM_MINE_INVOICE":
                AnalyticsHelper.logEvent(activity, "Me_invoice");
                if (!NavigationHelper.requireLogin(getActivity(), 10)) {
                    // When the support configuration asks to divide invoices by area,
                    // ElectronicInvoiceActivity opens; otherwise ElectronicInvoiceAreaActivity
                    // opens.
                    if (ConfigureLoader.getSupport().isNeedDivideInvoiceArea()){
                        startActivity(new Intent(getActivity(), ElectronicInvoiceActivity.class));
                    }else{
                        startActivity(new Intent(getActivity(), ElectronicInvoiceAreaActivity.class));
                    }
                }
                break;
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    //登录或者退出登录后的状态
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 10 and 11 combined with RESULT_OK count as a login change. A
        // cancelled or other result leaves the page unchanged.
        if ((requestCode == 11 || requestCode == 10)
                && resultCode == Activity.RESULT_OK) {
            onLoginExitChanged(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // User info is reloaded only when the fragment becomes shown, not when it is hidden.
        if (!hidden) {
            refreshHead();
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // Becoming visible starts the timer and logs a page view. Becoming hidden reports the time
        // spent on the page.
        if (visible) {
            recordStartTime();
            AnalyticsHelper.logEvent(activity, "Me_page");
        } else {
            reportElapsedTime();
        }
    }

    //事件统计
    @Override
    protected void onElapsedSeconds(int elapsedSeconds) {
        super.onElapsedSeconds(elapsedSeconds);
        // A stay of zero seconds is not logged.
        if (elapsedSeconds > 0) {
            AnalyticsHelper.logEventWithValue(activity, "Me_time", elapsedSeconds);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment skips the reload on resume; onHiddenChanged reloads once the fragment
        // is shown.
        if (!isHidden())
            refreshHead();
    }

    /**
     * Receives the Boolean posted under this tag, and onActivityResult also calls it directly with
     * true.
     */
    @RxBusReact(clazz = Boolean.class, tag = "LOGIN_EXIT_FLAG")
    public void onLoginExitChanged(boolean res) {
        refreshData(res);
    }

    protected void refreshData(boolean res) {
        // With false the user info is not fetched, but the list is still redrawn and scrolled back
        // to the top.
        if (res)
            refreshHead();
        flushVisible();
        // Guarded because an event can arrive while the view is not bound.
        if (mRecyclerView != null)
            mRecyclerView.scrollToPosition(0);
    }

    //头像跟昵称更新
    @RxBusReact(clazz = Boolean.class, tag = "HEAD_UPDATE_FLAG")
    public void onHeadUpdate(boolean res) {
        // Only redraws the list and does not fetch user info again.
        flushVisible();
    }

    public void refreshHead() {
        // The presenter loads the user's info; showUserProfile then redraws the list when a
        // profile arrives.
        presenter.loadUserInfo();
    }

    @Override
    public void showUser(UserModel user) {

    }

    @Override
    public void showUserProfile(UserModel user) {
        flushVisible();
    }

    //刷新布局
    public void flushVisible() {
        // The adapter is null before initViews runs or when no configuration exists, so the redraw
        // is skipped.
        if (null != mAdapter) {
            // The whole list is redrawn so each item can pick up changed login or profile data.
            mAdapter.notifyDataSetChanged();
        }
    }

    protected void openGuide(String guideName) {
        if (mPresenter != null) {
            mPresenter.loadProtocol(guideName);
        }
    }

    @Override
    public boolean intercept(String name, UserProtocolEntity data) {
        // Returns false for every protocol name, whatever data is passed.
        return false;
    }
}
