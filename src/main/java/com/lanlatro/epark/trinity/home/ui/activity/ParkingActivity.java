/*
 * Shows the user's current parking orders in two linked pagers and keeps each order's parked time
 * ticking once per second. On every resume the presenter reloads the orders, and showParkingOrders
 * fills the one orders list that both pager adapters share. A Handler message loop changes each
 * order's parktime by one second per tick and asks the presenter to refresh every thirtieth tick.
 * The loop lasts until onDestroy. A tip about low balance can be shown or dismissed, and a tap on
 * an order opens either the fast-park screen or a contribute page, depending on its payment type.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfo;
import com.lanlatro.epark.main.entity.MainItemInfo;
import com.lanlatro.epark.parking.entity.PayResultInfo;
import com.lanlatro.epark.parking.ui.activity.AutonomyPayPostActivity;
import com.lanlatro.epark.parking.ui.activity.FastParkActivity;
import com.lanlatro.epark.parking.ui.activity.PayResultCountDownActivity;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.trinity.home.adapter.ParkingBottomPagerAdapter;
import com.lanlatro.epark.trinity.home.adapter.ParkingTopPagerAdapter;
import com.lanlatro.epark.trinity.home.contract.ParkingOrderContract;
import com.lanlatro.epark.trinity.home.presenter.ParkingOrderPresenter;
import com.lanlatro.epark.trinity.home.request.PlaceholderRequest;
import com.lanlatro.epark.trinity.widget.FollowViewPager;
import com.lanlatro.epark.trinity.widget.ViewPagerIndicator;
import com.lanlatro.epark.util.NavigationHelper;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

public class ParkingActivity extends BasisActivity<ParkingOrderPresenter> implements View.OnClickListener, ParkingOrderContract.ParkingOrderView, ParkingBottomPagerAdapter.OnFastParkClickListener {

    @BindView(R.id.back_btn)
    ImageView mBtn;
    @BindView(R.id.parking_nested_layout)
    LinearLayout mNestedScrollLayout;
    @BindView(R.id.nested_top_layout)
    View mTopLayout;
    @BindView(R.id.top_view)
    View mTopView;
    @BindView(R.id.parking_balance_enough_layout)
    View mBalanceEnoughLayout;
    @BindView(R.id.parking_balance_enough_tv)
    TextView mBalanceEnoughTv;
    @BindView(R.id.parking_balance_enough_iv)
    View mBalanceEnoughIv;
    @BindView(R.id.parking_pager_indicator_top)
    ViewPagerIndicator mViewPagerIndicator;
    @BindView(R.id.parking_pager_top)
    FollowViewPager mTopPager;
    @BindView(R.id.parking_pager_bottom)
    FollowViewPager mBottomPager;

    /**
     * Both adapters are created once, on the first successful load. They wrap the orders list
     * itself, so later loads only change that list and then notify the adapters.
     */
    private ParkingTopPagerAdapter topPagerAdapter;
    private ParkingBottomPagerAdapter bottomPagerAdapter;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fast_parking;
    }

    @Override
    public void initView() {
        // The presenter is built here, so it is null in any earlier lifecycle step. onResume and
        // the tick loop both check for null before using it.
        presenter = new ParkingOrderPresenter(this,this,new PlaceholderRequest());
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void initEvent() {
        // The balance tip starts hidden, and only showParkingOrders can make it visible.
        mBalanceEnoughLayout.setVisibility(View.GONE);

        mBalanceEnoughTv.setOnClickListener(this);
        mBalanceEnoughIv.setOnClickListener(this);

        // Highlight the part of the tip after the full-width comma
        String text = mBalanceEnoughTv.getText().toString();
        // If the text has no full-width comma, it is left as plain text. The highlight runs from
        // just after the first such comma to the end of the text.
        if (text.indexOf('，') != -1) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_theme_02)), text.indexOf('，') + 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBalanceEnoughTv.setText(spannableStringBuilder);
        }
        // This starts the one-second tick loop, which keeps running until cancelTick in onDestroy.
        scheduleTick();
        AnalyticsHelper.logEvent(activity, "Park_timer ");
    }

    @Override
    protected void onElapsedSeconds(int elapsedSeconds) {
        super.onElapsedSeconds(elapsedSeconds);
        // A zero duration is not logged, so very short visits add no timer event.
        if (elapsedSeconds > 0)
            AnalyticsHelper.logEventWithValue(activity, "Park_timerlasting", elapsedSeconds);
    }

    @Override
    protected void onResume() {
        super.onResume();
        recordStartTime();
        if (presenter != null) {
            // The orders are reloaded on every resume, so the data is fresh when the user returns
            // from another screen.
            presenter.loadOrders(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each visible period is reported when the activity pauses, pairing with recordStartTime
        // in onResume.
        reportElapsedTime();
    }

    @Override
    protected void onDestroy() {
        // Pending ticks are removed before the activity is torn down, so no more ticks run against
        // a destroyed activity.
        cancelTick();
        super.onDestroy();
    }

    /**
     * Tells both adapters and the indicator that the shared orders list has changed. Each one is
     * skipped while it has not been created yet.
     */
    private void initHelper() {
        if (bottomPagerAdapter != null)
            bottomPagerAdapter.notifyDataSetChanged();
        if (topPagerAdapter != null) {
            topPagerAdapter.notifyDataSetChanged();
        }
        if (mViewPagerIndicator != null) {
            mViewPagerIndicator.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.back_btn})
    void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showParkingOrders(List<ParkingOrderInfo> infos, boolean flag) {


        // The shared list is cleared first, even when flag is false, so a finished order stops
        // ticking in handleMessage.
        orders.clear();
        if (flag) {
            if (topPagerAdapter == null) {
                topPagerAdapter = new ParkingTopPagerAdapter(orders);
                mTopPager.setAdapter(topPagerAdapter);
                // The indicator is attached only once, when the top adapter is first created.
                mViewPagerIndicator.setViewPager(mTopPager);
            }

            if (bottomPagerAdapter == null) {
                bottomPagerAdapter = new ParkingBottomPagerAdapter(orders);
                bottomPagerAdapter.setOnFastParkClickListener(this);
                mBottomPager.setAdapter(bottomPagerAdapter);
            }
            orders.addAll(infos);
            initHelper();
            // The two pagers are linked in both directions, so each one follows the other's
            // scrolling.
            mTopPager.setFollowViewPager(mBottomPager);
            mBottomPager.setFollowViewPager(mTopPager);
            // Only the first order decides whether the balance tip shows. For a prepaid first
            // order, the tip's visibility is left unchanged.
            final ParkingOrderInfo info = infos.get(0);
            if (!info.isPrePaid()) {
                if (ConfigureLoader.getSupport().isSupportRecharge()) {
                    // The tip appears only when recharge is supported, the order's payment is not
                    // enough, and the user has not dismissed the tip.
                    if (!info.isPayEnough() && showBalanceTip) {
                        mBalanceEnoughLayout.setVisibility(View.VISIBLE);
                    } else {
                        mBalanceEnoughLayout.setVisibility(View.GONE);
                    }
                } else {
                    mBalanceEnoughLayout.setVisibility(View.GONE);
                }
            }

        } else {
            // A false flag means the order is over: an error message is shown and the screen
            // closes.
            onError("该订单已结束");
            finish();
        }
    }

    //已停时间
    private final long refreshPeriod = 30;
    private Handler timerHandler = new Handler(new Handler.Callback() {
        // Counts ticks since the handler was created. Tick 30 and tick 60 refresh, while tick 31
        // does not.
        int tickCount = 0;

        @Override
        public boolean handleMessage(Message msg) {
            // Ticks still count and reschedule while no orders are loaded, so the refresh cadence
            // keeps running from the first tick.
            if (!orders.isEmpty() && topPagerAdapter != null) {
                for (ParkingOrderInfo info : orders) {
                    if (info.isPrePaid()) {//预泊计时递减
                        // A prepaid order shows remaining time, so its parktime counts down by one
                        // second. Other orders count elapsed time up.
                        info.parktime -= 1;
                    } else {
                        info.parktime += 1;
                    }
                    topPagerAdapter.refreshParkTime();
                }
            }

            tickCount++;
            if (presenter != null && tickCount % refreshPeriod == 0) {
                presenter.refresh();
            }

            // The next tick is scheduled only from inside this handler. This one-shot message
            // keeps re-arming itself, which makes it a repeating timer.
            scheduleTick();
            return false;
        }
    });

    private void scheduleTick() {
        // Any pending tick is removed first, so repeated calls never start a second chain of
        // messages.
        timerHandler.removeMessages(0);
        timerHandler.sendEmptyMessageDelayed(0, 1000);
    }

    private void cancelTick() {
        if (timerHandler != null) {
            timerHandler.removeMessages(0);
            // After this the handler is null, so cancelTick must not be followed by scheduleTick.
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
                // Dismissing the tip sets this flag, and the tip stays hidden on later loads for
                // the life of this activity.
                showBalanceTip = false;
                mBalanceEnoughLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    boolean showBalanceTip = true;

    private List<ParkingOrderInfo> orders = new ArrayList<>();

    @Override
    public void onFastParkClick(@NonNull ParkingOrderInfo info) {
        if ("xuzhou".equals("shangrao") && info.isApplyWayForPDA()) {
            //贡献停车
            openContributePage(info);
        } else if (info.isPrePaid()) {
            // A prepaid order opens the fast-park screen in type 1 mode, with its berth code and
            // order id.
            FastParkActivity.initHelper()
                    .setBerthCode(info.berthcode)
                    .setType(1)
                    .setOrderId(info.orderid)
                    .start(this);
        } else if (info.isPostPaid()) {
            if(!"xuzhou".equals("shangrao")) {
                //贡献停车
                openContributePage(info);
            }
        }
    }

    /**
     * 贡献停车
     */
    private void openContributePage(@NonNull ParkingOrderInfo info){
        // Contributing needs both the app configuration and the order to allow it. Otherwise this
        // does nothing.
        if(ConfigureLoader.getSupport().isNeedContribute()&&info.isCanContribute()){
            // Detail takes priority over countdown. An order with neither flag set does nothing.
            if(info.isToContributeDetail()){
                Intent intent = new Intent();
                intent.setClass(activity, AutonomyPayPostActivity.class);
                intent.putExtra("orderid",info.orderid);
                intent.putExtra("timeinfo",info);
                activity.startActivity(intent);
            }else if(info.isToContributeCountDown()){
                Intent intent = new Intent();
                intent.setClass(activity, PayResultCountDownActivity.class);
                PayResultInfo payResultInfo = new PayResultInfo(info.freepaymessage,true);
                // The countdown is copied only when the order has one, so a null countdown leaves
                // PayResultInfo's own value in place.
                if (info.countdown != null) {
                    payResultInfo.setCountdown(info.countdown);
                }
                intent.putExtra("PayResultInfo",payResultInfo);
                activity.startActivity(intent);
            }
        }
    }

}
