/*
 * Displays one on-street parking record that the launching Intent carries as a serialized
 * StopRecodeInfoNew under the key "stopOneBean". initListener only reads that extra into
 * stopRecord. initEvent writes every field to the screen without a null check, so the record must
 * already be set when it runs. Text fields fall back to an empty string, while the coupon,
 * discount and plate rows are hidden unless there is a value to show. A click on the view with id
 * back_btn finishes the activity.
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

public class RecordRoadDetailActivity extends BasisActivity implements View.OnClickListener {

    @BindView(R.id.record_details_place)
    TextView txPlace;
    @BindView(R.id.record_details_status)
    TextView txStatus;
    @BindView(R.id.record_details_car_plate)
    TextView txPlate;
    @BindView(R.id.record_details_berth_code)
    TextView txBerthCode;
    @BindView(R.id.record_details_start_time)
    TextView txStartTime;
    @BindView(R.id.record_details_bill_time)
    TextView txBillTime;
    @BindView(R.id.record_details_end_time)
    TextView txEndTime;
    @BindView(R.id.record_details_bill_duration)
    TextView txBillDuration;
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
    @BindView(R.id.record_details_car_plate_panel)
    View panelPlate;
    /**
     * Null until initListener runs, and also null when the Intent has no "stopOneBean" extra.
     */
    private StopRecodeInfoNew stopRecord;

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_road_details;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
        // A missing extra gives null, and casting null succeeds; an extra of another Serializable
        // type makes the cast throw ClassCastException.
        stopRecord = (StopRecodeInfoNew) getIntent().getSerializableExtra("stopOneBean");
    }

    @Override
    public void initEvent() {
        // This activity is also passed as the listener, and its onClick handles only back_btn.
        TitleBarUtil.setupTitleBar("订单详情", this, true, this);
        AnalyticsHelper.logEvent(activity, "Rec_onstreetdetail");
        // TextUtils.isEmpty is true for null as well as "", so a null area shows as empty text
        // instead of "null".
        txPlace.setText(!TextUtils.isEmpty(stopRecord.parkingarea) ? stopRecord.parkingarea : "");
        txBerthCode.setText(!TextUtils.isEmpty(stopRecord.berthcode) ? stopRecord.berthcode : "");
        // The three times go to the formatter as stored, without the empty-string fallback used
        // for the text fields.
        txStartTime.setText(DateDeserializer.formatChineseDateMillis(stopRecord.intime));
        txBillTime.setText(DateDeserializer.formatChineseDateMillis(stopRecord.billstart));
        txEndTime.setText(DateDeserializer.formatChineseDateMillis(stopRecord.outtime));
        txBillDuration.setText(DurationFormatter.formatDuration(!TextUtils.isEmpty(stopRecord.billduration) ? stopRecord.billduration : ""));
        // shouldpay is formatted first and then placed as the argument of the rmb_zh format
        // string; actualpay takes the same path on the next line.
        txPayAmount.setText(getString(R.string.rmb_zh, MoneyUtils.formatMoney(!TextUtils.isEmpty(stopRecord.shouldpay) ? stopRecord.shouldpay : "")));
        txActuallyAmount.setText(getString(R.string.rmb_zh, MoneyUtils.formatMoney(!TextUtils.isEmpty(stopRecord.actualpay) ? stopRecord.actualpay : "")));

        // Discount Message
        panelCoupon.setVisibility(View.GONE);
        // The row is hidden by default and shown only for a non-empty price that is not exactly
        // the text "0.00"; the test is a string match, not a numeric comparison.
        if(!TextUtils.isEmpty(stopRecord.couponprice) && !"0.00".equals(stopRecord.couponprice)){
            panelCoupon.setVisibility(View.VISIBLE);
            txCoupon.setText(getString(R.string.discount_rmb_zh, MoneyUtils.formatDiscountMoney(stopRecord.couponprice)));
        }
        // The discount row needs two things: the record must report a discount, and discountprice
        // must pass the same non-empty, not-"0.00" test as the coupon.
        panelDiscount.setVisibility(View.GONE);
        if(stopRecord.isDiscount()){
            if(!TextUtils.isEmpty(stopRecord.discountprice) && !"0.00".equals(stopRecord.discountprice)){
                panelDiscount.setVisibility(View.VISIBLE);
                txDiscount.setText(getString(R.string.discount_rmb_zh, MoneyUtils.formatDiscountMoney(stopRecord.discountprice)));
            }
        }

        // Car Plate
        if(stopRecord.carplate == null || stopRecord.carplate.isEmpty()) {
            // A null or empty carplate hides the whole row; otherwise the plate text is set and
            // the row is shown, so the row never keeps the layout's default state.
            panelPlate.setVisibility(View.GONE);
        } else {
            txPlate.setText(stopRecord.carplate);
            panelPlate.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Any other view id falls through to default and does nothing.
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            default:
                break;
        }
    }
}
