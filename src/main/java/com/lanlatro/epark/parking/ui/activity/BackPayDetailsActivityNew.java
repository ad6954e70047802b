/*
 * Shows the detail of one unpaid parking order and lets the user pay it. initView creates an
 * ArrearsPayPresenter with this activity as its view, and initData asks it to load the detail.
 * Results come back through the View2 callbacks showArrearsDetail and showLoading, and the pay
 * button hands off to presenter.gotoPay. A RESULT_OK for request code 3 closes the screen.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlatro.epark.http.mode.ResBackDetail;
import com.lanlatro.epark.parking.api.ArrearsDetailApi;
import com.lanlatro.epark.parking.presenter.ArrearsPayPresenter;
import com.lanlatro.epark.parking.view.ArrearsDetailContract;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.DurationFormatter;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarUtil;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;
import com.lanlatro.epark.view.ListNoDataView;

/**
 * Description 补缴支付
 */

public class BackPayDetailsActivityNew extends BasisActivity<ArrearsPayPresenter> implements ArrearsDetailContract.View2{

    @BindView(R.id.backde_place)
    TextView backdeplace;
    @BindView(R.id.backde_code)
    TextView backdecode;
    @BindView(R.id.berth_code)
    TextView berthcode;
    @BindView(R.id.backde_time)
    TextView backdetime;
    @BindView(R.id.backde_price)
    TextView backdeprice;
    @BindView(R.id.backdetail_stop)
    TextView backdestop;
    @BindView(R.id.backdetail_supe)
    TextView backdesupe;

    @BindView(R.id.view_no_backs)
    ListNoDataView viewNoData;//没数据的状态
    @BindView(R.id.view_has_backs)
    View viewHasBacks;//有数据的状态
    @BindView(R.id.layout_discount_panel)
    View viewLayoutDiscount;

    @BindView(R.id.tx_parking_fares)
    TextView txParkingFares;//停车费
    @BindView(R.id.tx_discount_price)
    TextView txDiscountPrice;
    @BindView(R.id.tx_discount_rate)
    TextView txDiscountRate;


    @Override
    public int getLayoutId() {
        return R.layout.activity_backpay_details_new2;
    }

    @Override
    public void initView() {
        // Both initData and the pay click dereference presenter, so it must be created here before
        // either runs.
        presenter = new ArrearsPayPresenter(this,this,new ArrearsDetailApi());
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initEvent() {
        TitleBarUtil.setup("欠费补缴",this,null);
        AnalyticsHelper.logEvent(activity,"Overdue_detail");
    }

    @Override
    public void initData() {
        super.initData();
        // Relies on initView having already set presenter; if it has not, this throws
        // NullPointerException.
        presenter.loadDetail();
    }

    @Override
    public void showArrearsDetail(ResBackDetail orderdetail) {
        // Null text fields from the response are shown as empty strings. The times, price and
        // durations go straight through the shared formatters without such checks.
        backdeplace.setText(orderdetail.secname!=null?orderdetail.secname:"");
        backdecode.setText(orderdetail.ordercode!=null?orderdetail.ordercode:"");
        berthcode.setText(orderdetail.berthcode!=null?orderdetail.berthcode:"");
        // The billing start time and the exit time are each formatted to minutes and joined with
        // "至" and a newline, so the end time sits on a second line.
        backdetime.setText(DateDeserializer.formatMinutes(orderdetail.billstarttime)+ "   至\n"+ DateDeserializer.formatMinutes(orderdetail.outtime));
        backdeprice.setText(this.getString(R.string.rmb_zh, MoneyUtils.formatMoney(orderdetail.shouldpay)));
        backdestop.setText(DurationFormatter.formatDuration(orderdetail.applyduration));
        backdesupe.setText(DurationFormatter.formatDuration(orderdetail.arrearstime));

        /*优惠信息面板*/
        if (orderdetail.isDiscount()) {
            //有优惠
            viewLayoutDiscount.setVisibility(View.VISIBLE);
            // The discount panel is filled only when isDiscount() is true, with the rate, the
            // discounted amount and the original order price as the parking fare. Otherwise the
            // panel is hidden and its texts keep whatever they held.
            txDiscountRate.setText(getString(R.string.discount_rare,MoneyUtils.formatDiscountRate(orderdetail.discountrate)));
            txDiscountPrice.setText(getString(R.string.discount_rmb_zh,MoneyUtils.formatDiscountPrice (orderdetail.discountprice)));
            txParkingFares.setText(getString(R.string.rmb_zh, MoneyUtils.formatOrderPrice(orderdetail.orderprice)));
        } else {
            viewLayoutDiscount.setVisibility(View.GONE);
        }
    }


    @Override
    public void showLoading(boolean loading) {
        // true shows the detail panel and hides the empty-state view; false does the reverse, so
        // after any call exactly one of the two is visible.
        if (loading) {
            viewHasBacks.setVisibility(View.VISIBLE);
            viewNoData.setVisibility(View.GONE);
        } else {
            viewNoData.setVisibility(View.VISIBLE);
            viewHasBacks.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.backde_btn})
    public void onViewClick(View view) {
        // Only backde_btn is wired to this method; any other id falls through the switch and
        // nothing happens.
        switch (view.getId()) {
            case R.id.backde_btn:
                AnalyticsHelper.logEvent(activity,"Overdue_detail_paynow");
                initHelper();
                break;
        }
    }

    //下一步
    public void initHelper() {
        // The payment flow is in the presenter; this activity only reacts to its outcome in
        // onActivityResult.
        presenter.gotoPay();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3 together with RESULT_OK finishes the screen. A cancel or any other
        // code leaves it open, showing the same detail.
        if(3==requestCode){
            if(resultCode== Activity.RESULT_OK){
                finish();//支付成功，关闭页面
            }
        }
    }
}
