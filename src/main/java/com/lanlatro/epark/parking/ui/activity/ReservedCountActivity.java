/*
 * Shows a running reservation and counts down its remaining time. Each onResume asks the presenter
 * to load the detail for reservedId; showReservedDetail fills the views from the first entry,
 * restarts the countdown from the server's resttime, and reloads once a minute, so fresh data
 * keeps correcting the timer. When the countdown ends, the presenter shows a message and leaves
 * the screen; the end button asks it to confirm cancellation.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.lanlatro.epark.parking.presenter.ReservationDetailPresenter;
import com.lanlatro.epark.parking.entity.ResReservedDetailInfo;
import com.lanlatro.epark.parking.view.ReservedOrderContract;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarUtil;

/**
 * 计时工具
 *
 */

public class ReservedCountActivity extends BasisActivity<ReservationDetailPresenter> implements ReservedOrderContract.View2 {

    @BindView(R.id.tx_reserved_count_loc)
    TextView txCountLoc;
    @BindView(R.id.tx_berth_type)
    TextView txBerthType;
    @BindView(R.id.tx_berth_num)
    TextView txBerthNum;
    @BindView(R.id.tx_car_num)
    TextView txCarNum;
    @BindView(R.id.tx_reserved_price)
    TextView txReservedPrice;
    @BindView(R.id.tx_reserved_count_tip)
    TextView txReservedCountTip;
    @BindView(R.id.rl_reserved_count)
    View rlReservedCount;
    @BindView(R.id.tx_reserved_counting_time)
    CountdownView cvReserved;
    /**
     * Read from the "reserved_id" extra and used for every load and for the cancel.
     */
    private String reservedId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reserved_count;
    }

    @Override
    protected void initListener() {
        reservedId = getIntent().getStringExtra("reserved_id");
    }

    @Override
    public void initView() {
        presenter = new ReservationDetailPresenter(activity, this, null);
    }

    @Override
    public void initEvent() {
        TitleBarUtil.initTitleBar("\u9884\u7ea6\u8ba1\u65f6", this, null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        //显示预约详情以及计时
        initHelper();
    }

    @OnClick({R.id.btn_end_reserved})
    public void click(View view) {
        if (view.getId() == R.id.btn_end_reserved) {
            cancelReserved();
        }
    }

    private void initHelper() {
        presenter.loadReservationDetail(reservedId);
    }

    private void cancelReserved() {
        presenter.confirmCancel(reservedId);
    }

    @Override
    public void showReservedDetail(ResReservedDetailInfo info) {
        // With no entries, the views and any running countdown are left as they were.
        if (info.data == null || info.data.isEmpty()) {
            return;
        }

        ResReservedDetailInfo detailInfo = info.data.get(0);
        // The parts are joined with no separator; each must be non-null, since String.concat
        // throws on null.
        txCountLoc.setText(detailInfo.cityname.concat(detailInfo.canname).concat(detailInfo.sectionname));
        txBerthType.setText(detailInfo.getVehiStr());
        txBerthNum.setText(detailInfo.berthcode);
        txCarNum.setText(detailInfo.carnumber);
        txReservedPrice.setText(MoneyUtils.formatPrice(detailInfo.shouldprice) + "\u5143");

        cvReserved.setVisibility(View.VISIBLE);
        // Stopping first lets each reload restart the timer from the new resttime.
        cvReserved.stop();
        cvReserved.start(detailInfo.resttime);
        // 60000 ms means one reload a minute; its result comes back here and resets the timer and
        // both listeners.
        cvReserved.setOnCountdownIntervalListener(60000, new CountdownView.OnCountdownIntervalListener() {
            @Override
            public void onInterval(CountdownView cv, long remainTime) {
                //每分钟刷新预约数据
                initHelper();
            }
        });

        //计时结束提示
        cvReserved.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                showReservedEnded();
            }
        });

        // The tips row shows only for a non-empty hint.
        if (!TextUtils.isEmpty(info.hint)) {
            rlReservedCount.setVisibility(View.VISIBLE);
            txReservedCountTip.setText(info.hint);
        } else {
            rlReservedCount.setVisibility(View.GONE);
        }
    }

    private void showReservedEnded() {
        presenter.showMessageAndExit("\u60a8\u7684\u9884\u7ea6\u65f6\u95f4\u5df2\u7ed3\u675f");
    }

    @Override
    protected void onDestroy() {
        // Stopped before super.onDestroy so its callbacks stop firing once the screen is torn
        // down.
        cvReserved.stop();
        super.onDestroy();
    }
}
