/*
 * Live screen for a charging order in progress. The presenter loads the order on every resume and
 * then every fifth timer tick. showChargingOrder writes energy, amount, state of charge and
 * elapsed time, stores the order and starts a one-second Handler tick. Each tick adds 1000 to the
 * order's chargetime and redraws it, so the clock keeps moving between reloads. The end button
 * asks the presenter to check payment status, and showChargingStatus either closes the screen or
 * shows the status on a disabled button. orderInfo, charging and timerHandler are shared between
 * the callbacks and the lifecycle methods; onPause stops the tick and onDestroy releases the
 * handler.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlatro.epark.http.mode.trinity.ChargingOrderInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.params.RequestParams;
import com.lanlatro.epark.trinity.home.contract.ChargingContract;
import com.lanlatro.epark.trinity.home.presenter.ChargingOrderPresenter;
import com.lanlatro.epark.trinity.home.request.ReservedRequest;
import com.lanlatro.epark.trinity.ui.StatusBarHelper;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;

public class ChargingActivity extends BasisActivity<ChargingOrderPresenter> implements ChargingContract.ChargingOrderView {

    @BindView(R.id.fast_charge_degree)
    TextView mDegree;
    @BindView(R.id.fast_charge_amount)
    TextView mAmount;
    @BindView(R.id.fast_charge_consuming_time)
    TextView mTime;
    @BindView(R.id.fast_charge_electric_quantity)
    TextView mElectricQuantity;
    @BindView(R.id.fast_charge_btn)
    TextView mBtnEnd;

    /**
     * Created in the constructor, so it is tied to the looper of the thread that builds the
     * activity.
     */
    private Handler timerHandler;
    private ChargingOrderInfo orderInfo;
    /**
     * Counted in ticks of one second, so the order reloads every 5 seconds: at tickCount 5, 10, 15
     * and so on.
     */
    private final long updateInterval = 5;
    private boolean charging;

    public ChargingActivity() {
        // Ticks once a second; reloads the order every updateInterval ticks
        timerHandler = new Handler(new Handler.Callback() {
            // Never reset, so the reload rhythm carries over across pauses and restarts.
            private int tickCount;

            @Override
            public boolean handleMessage(Message msg) {
                if (orderInfo != null) {
                    tickCount++;
                    // chargetime is held in milliseconds; each one-second tick adds 1000.
                    orderInfo.chargetime += 1000;
                    // The next tick is scheduled only while chargetime is non-negative. For
                    // example, -3000 becomes -2000, so no tick follows, though a later reload can
                    // start the timer again.
                    if (orderInfo.chargetime >= 0) {
                        updateChargingTime(orderInfo);
                        timerHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                    // Runs whether or not the tick was rescheduled, so a reload can still restart
                    // the timer through showChargingOrder.
                    if (tickCount % updateInterval == 0) {
                        if (presenter != null) {
                            presenter.loadChargingOrder();
                        }
                    }
                }
                return false;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fast_charging;
    }

    @Override
    public void initView() {
        presenter = new ChargingOrderPresenter(this, this, new ReservedRequest());
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void initEvent() {
        StatusBarHelper.addTopInsetsMargin(this, findViewById(R.id.back_btn));

        // The button stays disabled until an order with a non-empty amount arrives.
        setEndButtonEnabled(false);
        AnalyticsHelper.logEvent(activity, "Charge_timer");
    }

    private void setEndButtonEnabled(boolean enable) {

        mBtnEnd.setEnabled(enable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes ticking with the last known order at once, before the reload below returns fresh
        // data.
        if (charging) {
            restartTimer();
        }
        if (presenter != null) {
            presenter.loadChargingOrder();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // No ticks run while paused; the reload in onResume then brings chargetime up to date.
        timerHandler.removeMessages(0);
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy so that no pending tick fires on a destroyed activity.
        releaseTimer();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AnalyticsHelper.logEvent(activity, "Charge_return");
    }

    @OnClick({R.id.fast_charge_btn, R.id.back_btn})
    void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.fast_charge_btn:
                if (presenter != null && orderInfo != null) {
                    // Needs a loaded order for its orderid; the answer comes back through
                    // showChargingStatus.
                    presenter.checkPayStatus(orderInfo.orderid);
                }
                break;
            case R.id.back_btn:
                onBackPressed();
                break;
        }
    }

    @Override
    public void showChargingOrder(ChargingOrderInfo orderInfo, boolean isCharging) {
        // Used below so that restartTimer runs again only when the state changes to charging, not
        // on every reload.
        boolean wasCharging = charging;
        charging = isCharging;
        if (isCharging) {
            // The stored order is replaced only while charging, so ticks keep advancing the latest
            // data.
            this.orderInfo = orderInfo;
            mDegree.setText(RequestParams.orEmpty(orderInfo.chargeelectric));
            // The end button is enabled only when an amount is known; otherwise the order's msg is
            // shown in its place.
            if (!TextUtils.isEmpty(orderInfo.money)) {
                mAmount.setText(getString(R.string.rmb_zh, MoneyUtils.formatMoney(orderInfo.money)));
                setEndButtonEnabled(true);
            } else {
                mAmount.setText(orderInfo.msg);
                setEndButtonEnabled(false);
            }
            if (!TextUtils.isEmpty(orderInfo.soc)) {
                mElectricQuantity.setText(RequestParams.orEmpty(orderInfo.soc));
            } else {
                mElectricQuantity.setText(orderInfo.msg);
            }
            mBtnEnd.setText(getString(R.string.end_charge));
            updateChargingTime(orderInfo);
            restartTimer();

            if (!wasCharging) {
                restartTimer();
            }
        } else {
            // A non-charging order closes the screen.
            showError("该订单已结束");
            finish();
        }
    }

    @Override
    public void showChargingStatus(String statusDes, boolean canPay) {
        if (canPay) {
            showError(statusDes);
            finish();
        } else {
            showError(statusDes);
            mBtnEnd.setText(statusDes);
            setEndButtonEnabled(false);
        }
    }

    private void updateChargingTime(ChargingOrderInfo orderInfo) {

        // Converts milliseconds to seconds for formatting; 125000 becomes 125.
        mTime.setText(MoneyUtils.formatChargingTime(orderInfo.chargetime / 1000));
    }

    private void restartTimer() {
        // Clearing first keeps at most one tick pending; without it, repeated calls would stack
        // ticks and the clock would run fast.
        timerHandler.removeMessages(0);
        // Without an order there is nothing to advance, so no tick is scheduled.
        if (orderInfo != null) {
            timerHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    private void releaseTimer() {
        if (timerHandler != null) {
            timerHandler.removeMessages(0);
            // Nulled so a repeated release is skipped by the null check.
            timerHandler = null;
        }
    }

}
