/*
 * Displays the details of an off-street parking order passed as a StopRecodeInfoNew under the
 * stopOneBean extra. initListener reads the record and initEvent fills the views, so the record
 * must be present before initEvent. The payable amount comes from shouldpay and the actual amount
 * from actualpay. The coupon and discount panels start hidden and are shown only when their amount
 * is non-empty and not the text "0.00"; the discount panel also needs isDiscount().
 */
package com.lanlatro.epark.parking.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlatro.epark.http.mode.StopRecodeInfoNew;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.DurationFormatter;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarUtil;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;

public class RecordParkLotDetailActivity extends BasisActivity implements View.OnClickListener {
    @BindView(R.id.record_details_place)
    TextView txPlace;
    @BindView(R.id.record_details_status)
    TextView txStatus;
    @BindView(R.id.record_details_car_plate)
    TextView txCarPlate;
    @BindView(R.id.record_details_start_time)
    TextView txStartTime;
    @BindView(R.id.record_details_end_time)
    TextView txEndTime;
    @BindView(R.id.record_details_bill_duration)
    TextView txBillDuration;
    @BindView(R.id.record_details_pay_way)
    TextView txPayWay;
    @BindView(R.id.record_details_pay_amount)
    TextView txPayAmount;
    @BindView(R.id.record_details_discount)
    TextView txDiscount;
    @BindView(R.id.record_details_coupon)
    TextView txCoupon;
    @BindView(R.id.record_details_actually_amount)
    TextView txActuallyAmount;
    @BindView(R.id.record_details_discount_panel)
    View panelDiscount;
    @BindView(R.id.record_details_coupon_panel)
    View panelCoupon;
    /**
     * initEvent reads it without any null check.
     */
    private StopRecodeInfoNew parkRecord;

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_park_lot_details;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        parkRecord = (StopRecodeInfoNew) getIntent().getSerializableExtra("stopOneBean");
    }

    @Override
    public void initEvent() {
        TitleBarUtil.setTitle("订单详情", this, true, this);
        AnalyticsHelper.logEvent(activity, "Rec_offstreetdetail");
        txPlace.setText(!TextUtils.isEmpty(parkRecord.parkingarea) ? parkRecord.parkingarea : "");
        txCarPlate.setText(!TextUtils.isEmpty(parkRecord.carplate) ? parkRecord.carplate : "");
        // Entry and exit times go through formatChineseDateMillis as stored on the record.
        txStartTime.setText(DateDeserializer.formatChineseDateMillis(parkRecord.intime));
        txEndTime.setText(DateDeserializer.formatChineseDateMillis(parkRecord.outtime));
        // A null or empty duration is passed on as an empty string.
        txBillDuration.setText(DurationFormatter.formatDuration(!TextUtils.isEmpty(parkRecord.duration) ? parkRecord.duration : ""));
        txPayWay.setText(parkRecord.getPaymentWayName());
        txPayAmount.setText(getString(R.string.rmb_zh, MoneyUtils.formatMoney(!TextUtils.isEmpty(parkRecord.shouldpay) ? parkRecord.shouldpay : "")));
        txActuallyAmount.setText(getString(R.string.rmb_zh, MoneyUtils.formatMoney(!TextUtils.isEmpty(parkRecord.actualpay) ? parkRecord.actualpay : "")));

        panelCoupon.setVisibility(View.GONE);
        // Compared with the exact text "0.00": a couponprice of "5.00" shows the panel, while ""
        // or "0.00" leaves it hidden. Another spelling of zero, such as "0", would still show it.
        if (!TextUtils.isEmpty(parkRecord.couponprice) && !"0.00".equals(parkRecord.couponprice)) {
            panelCoupon.setVisibility(View.VISIBLE);
            txCoupon.setText(getString(R.string.discount_rmb_zh, MoneyUtils.formatDiscount(parkRecord.couponprice)));
        }
        panelDiscount.setVisibility(View.GONE);
        // Also needs isDiscount(), so a discountprice of "3.00" stays hidden when isDiscount() is
        // false.
        if (parkRecord.isDiscount() && !TextUtils.isEmpty(parkRecord.discountprice) && !"0.00".equals(parkRecord.discountprice)) {
            panelDiscount.setVisibility(View.VISIBLE);
            txDiscount.setText(getString(R.string.discount_rmb_zh, MoneyUtils.formatDiscount(parkRecord.discountprice)));
        }
    }

    @Override
    public void onClick(View v) {
        // Only back_btn is handled, and it finishes the activity.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }
}
