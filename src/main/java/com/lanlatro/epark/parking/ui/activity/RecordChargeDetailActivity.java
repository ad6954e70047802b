/*
 * Displays the details of a charging order passed as a ChargeRecodeInfoNew under the stopOneBean
 * extra. initListener reads the record and initEvent then fills the text views from it, so the
 * record must be present before initEvent. The discount and coupon panels are always hidden, and
 * the payable and actual amounts both come from orderamount.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlatro.epark.http.mode.ChargeRecodeInfoNew;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.DurationFormatter;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarUtil;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;

public class RecordChargeDetailActivity extends BasisActivity implements View.OnClickListener {
    @BindView(R.id.record_details_place)
    TextView txPlace;
    @BindView(R.id.record_details_status)
    TextView txStatus;
    @BindView(R.id.record_details_charge_code)
    TextView txChargeCode;
    @BindView(R.id.record_details_start_time)
    TextView txStartTime;
    @BindView(R.id.record_details_end_time)
    TextView txEndTime;
    @BindView(R.id.record_details_charge_duration)
    TextView txChargeTime;
    @BindView(R.id.record_details_charge_power)
    TextView txChargePower;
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
     * initEvent reads its fields one by one with no null check.
     */
    private ChargeRecodeInfoNew chargeRecord;

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_charge_details;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        chargeRecord = (ChargeRecodeInfoNew) getIntent().getSerializableExtra("stopOneBean");
    }

    @Override
    public void initEvent() {
        TitleBarUtil.setTitle("订单详情", this, true, this);
        AnalyticsHelper.logEvent(activity, "Rec_chargedetail");
        // A null or empty address or code shows as empty text.
        txPlace.setText(!TextUtils.isEmpty(chargeRecord.address) ? chargeRecord.address : "");
        txChargeCode.setText(!TextUtils.isEmpty(chargeRecord.chacode) ? chargeRecord.chacode : "");
        txStartTime.setText(DateDeserializer.formatDateTimeString(chargeRecord.starttime));
        txEndTime.setText(DateDeserializer.formatDateTimeString(chargeRecord.endtime));
        txChargeTime.setText(DurationFormatter.identity(chargeRecord.duration));
        // power is passed as the argument of the power_zh format string.
        txChargePower.setText(getString(R.string.power_zh, chargeRecord.power));
        // A null or empty orderamount reaches formatMoney as an empty string; the result fills the
        // rmb_zh format.
        txPayAmount.setText(getString(R.string.rmb_zh, MoneyUtils.formatMoney(!TextUtils.isEmpty(chargeRecord.orderamount) ? chargeRecord.orderamount : "")));
        // Uses the same orderamount as the line above, so both amounts always read the same.
        txActuallyAmount.setText(getString(R.string.rmb_zh, MoneyUtils.formatMoney(!TextUtils.isEmpty(chargeRecord.orderamount) ? chargeRecord.orderamount : "")));

        // Hidden for every record; no discount or coupon value is read.
        panelDiscount.setVisibility(View.GONE);//不显示优惠信息
        panelCoupon.setVisibility(View.GONE);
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
