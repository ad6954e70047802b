/*
 * Shows an on-street parking record from the Intent extra "stopOneBean" in a second layout. Area
 * and berth are joined on one line, and the status is fixed to a completed label. As in
 * RecordRoadDetailActivity, initListener stores the record and initEvent fills the views from it
 * without a null check. The original price appears as a tip only when shouldpay differs from
 * actualpay. The discount panel, with price, rate and discount amount, is shown only when the
 * record reports a discount.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlatro.epark.http.mode.StopRecodeInfoNew;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.DurationFormatter;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarUtil;

public class RecordRoadDetailActivity2 extends BasisActivity implements View.OnClickListener{
    @BindView(R.id.stop_deinfo)
    TextView      stop_deinfo;
    @BindView(R.id.stop_parklenth)
    TextView      stop_parklenth;
    @BindView(R.id.stop_parktime)
    TextView      stop_parktime;
    @BindView(R.id.park_start_time)
    TextView      parkStartTime;
    @BindView(R.id.stop_parktext)
    Button stop_parktext;
    @BindView(R.id.stop_listview)
    ListView      stop_listview;
    @BindView(R.id.stop_liner)
    View bottomView;
    @BindView(R.id.park_end_time)
    TextView      parkEndTime;
    @BindView(R.id.stopchild_status)
    TextView stopChildStatus;
    @BindView(R.id.item_stop_money)
   TextView      payedStopMoney;
    @BindView(R.id.stop_one_paying)
    LinearLayout  payingMoneyView;
    @BindView(R.id.stop_one_money_paying)
    TextView      payingMoneyTx;
	@BindView(R.id.park_plate_number_tx_count_desc)
    TextView      txPlateNumDesc;
    @BindView(R.id.park_plate_number_tx)
    TextView      txPlateNum;
    @BindView(R.id.txline_discount_tips)
    TextView txDiscount;
    @BindView(R.id.stop_discount_panel)
    View layoutDiscountPanel;
    @BindView(R.id.stop_price)
    TextView txPrice;
    @BindView(R.id.stop_discount_price)
    TextView txDiscountPrice;
    @BindView(R.id.stop_discount_rate)
    TextView txDiscountRate;
    private StopRecodeInfoNew stopRecord;

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_road_details2;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
        // Reads the same extra key as RecordRoadDetailActivity, so both screens take the same
        // Intent payload.
        stopRecord = (StopRecodeInfoNew) getIntent().getSerializableExtra("stopOneBean");
    }

    @Override
    public void initEvent() {
        TitleBarUtil.setupTitleBar("订单详情", this, true,this);
        findViewById(R.id.park_record_view).setVisibility(View.GONE);
        stop_parktext.setOnClickListener(this);
        // The panel for an in-progress payment is hidden; only the paid amount in payedStopMoney
        // is filled.
        payingMoneyView.setVisibility(View.GONE);

        // String concatenation turns a null field into the text "null"; for example, area "A" with
        // no berth code shows "A(null)".
        stop_deinfo.setText(stopRecord.parkingarea+"("+stopRecord.berthcode+")");
        // Passed without the empty-string fallback used in RecordRoadDetailActivity, so a null
        // duration reaches the formatter.
        stop_parklenth.setText(DurationFormatter.formatDuration(stopRecord.billduration));
        parkStartTime.setText(DateDeserializer.formatChineseDateMillis(stopRecord.intime));
        payedStopMoney.setText(MoneyUtils.formatMoney(stopRecord.actualpay));
        stop_parktime.setText(DateDeserializer.formatChineseDateMillis(stopRecord.billstart));
        parkEndTime.setText(DateDeserializer.formatChineseDateMillis(stopRecord.outtime));
        stopChildStatus.setText("已完成");
        findViewById(R.id.park_record_view).setVisibility(View.VISIBLE);

	    // Starts as the raw shouldpay, so a value that already contains "元" is kept unchanged.
	    String discountTip=stopRecord.shouldpay;
	    // Only a non-empty amount without "元" is rebuilt, as "原价" plus the formatted amount plus
	    // "元".
	    if (!TextUtils.isEmpty(stopRecord.shouldpay)&&!stopRecord.shouldpay.contains("元"))
		     discountTip="原价"+MoneyUtils.formatMoney(stopRecord.shouldpay)+"元";
		// String.valueOf maps null to "null", so two null amounts also count as equal. Equal
		// amounts, such as "5.00" and "5.00", blank the tip.
		discountTip=String.valueOf(stopRecord.shouldpay).equals(String.valueOf(stopRecord.actualpay))?"":discountTip;
	    TitleBarUtil.setTextOrHide(txDiscount,discountTip);
		// Rate and discount amount come from discountrate and discountprice; each passes through
		// its own MoneyUtils formatter into a string resource.
		if (stopRecord.isDiscount()){
			layoutDiscountPanel.setVisibility(View.VISIBLE);
			txPrice.setText(getString(R.string.rmb_zh, MoneyUtils.formatMoney(stopRecord.shouldpay)));
			txDiscountRate.setText(getString(R.string.discount_rare, MoneyUtils.formatRate(stopRecord.discountrate)));
			txDiscountPrice.setText(getString(R.string.discount_rmb_zh, MoneyUtils.formatDiscountMoney(stopRecord.discountprice)));
		} else
			layoutDiscountPanel.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Only back_btn is handled; a click on stop_parktext, registered in initEvent, also lands
        // here and falls to default.
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            default:
                break;
        }
    }
}
