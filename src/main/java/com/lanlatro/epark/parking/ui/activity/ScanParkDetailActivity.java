/*
 * Shows the details of a scanned parking order. Every onResume calls submitPayment with an empty
 * pay state; the pay button calls it with "1". ScanPayPresenter2 replies through showScanDetail,
 * which fills the amount, plate, location and a timeline driven by billstate. Failures or
 * non-displayable orders go to showScanDetailState, which swaps the content for the empty view.
 * PayPresenter is registered and handed to the main presenter as its pay callback. Back presses go
 * through presenter.close rather than finishing directly, and an OK result for request codes 4 or
 * 5 finishes the screen.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlatro.epark.parking.api.PayApi;
import com.lanlatro.epark.publics.api2.ParkingApi;
import com.lanlatro.epark.parking.entity.ScanDetailEntity;
import com.lanlatro.epark.parking.presenter.PayPresenter;
import com.lanlatro.epark.parking.presenter.ScanPayPresenter2;
import com.lanlatro.epark.parking.view.FeeContract;
import com.lanlatro.epark.parking.view.ScanDetailContract;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarUtil;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;
import com.lanlatro.epark.view.ListNoDataView;
import com.lanlatro.epark.view.ScanDetailPointView;

/**
 * 扫码订单详情
 */
public class ScanParkDetailActivity extends BasisActivity<ScanPayPresenter2> implements View.OnClickListener, FeeContract.View2, ScanDetailContract.View2 {

    @BindView(R.id.tx_scan_detail_money)
    TextView txScanDetailMoney;
    @BindView(R.id.tx_plate_num)
    TextView txPlateNum;
    @BindView(R.id.scan_user_money)
    LinearLayout userMoney;
    @BindView(R.id.scan_ponit_one)
    ScanDetailPointView scanPonitOne;
    @BindView(R.id.scan_ponit_two)
    ScanDetailPointView scanPonitTwo;
    @BindView(R.id.scan_ponit_three)
    ScanDetailPointView scanPonitThree;
    @BindView(R.id.btn_scan_detail_submit)
    Button btnScanDetailSubmit;
    @BindView(R.id.tx_order_going_tips)
    TextView txOderGoTips;
    @BindView(R.id.scan_detail_no_data)
    ListNoDataView emptyView;
    @BindView(R.id.scan_ponit_four)
    ScanDetailPointView scanPonitFour;
    @BindView(R.id.scan_detail_scroll_view)
    ScrollView scScanDetail;
    @BindView(R.id.ll_submit)
    LinearLayout llSubmit;
    @BindView(R.id.tx_plate_bind_state)
    TextView txPlateBindState;
    @BindView(R.id.tx_scan_detail_money_tip)
    TextView txScanDetailMoneyTip;
    @BindView(R.id.tx_park_order_loc)
    TextView txOrderLoc;
    @BindView(R.id.tx_park_order_employee)
    TextView txOrderEmployee;

    /**
     * Read from the "orderid" extra in initListener and sent with every load.
     */
    private String orderId;

    public static final String INTENT_TITLE_KEY = "INTENT_TITLE";

    private String title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_park_detail;
    }

    @Override
    public void initView() {

        // The main presenter is assigned directly. PayPresenter is registered with addPresenter
        // and also passed to the main presenter through setPayCallback.
        presenter = new ScanPayPresenter2(activity, this, new ParkingApi());
        PayPresenter PayPresenter = new PayPresenter(activity, this, new PayApi());
        addPresenter(PayPresenter);
        presenter.setPayCallback(PayPresenter);
    }

    @Override
    protected void initListener() {
        // An empty or missing title falls back to the default title text in initEvent.
        title = activity.getIntent().getStringExtra(INTENT_TITLE_KEY);
        orderId = activity.getIntent().getStringExtra("orderid");
    }

    @Override
    public void initEvent() {

        TitleBarUtil.initTitleBar(TextUtils.isEmpty(title) ? "订单详情" : title, activity, this);
        // setContentVisible(false) shows the empty view, so the next line hides it again; the
        // screen stays blank until the first reply arrives.
        setContentVisible(false);
        emptyView.setVisibility(View.GONE);

        //统计
        AnalyticsHelper.logEvent(activity, "onbehalf_detail");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume with an empty pay state, so the details are refreshed after
        // returning from any other screen.
        submitPayment(orderId, "");
    }

    @Override
    public void showScanDetail(final ScanDetailEntity detail) {

        txScanDetailMoney.setText(MoneyUtils.formatMoney(detail.orderInfo.shouldpay));
        txOrderLoc.setText(detail.orderInfo.secname + detail.orderInfo.berthcode);
        txOrderEmployee.setText(detail.orderInfo.username);

        // The bind-plate label shows only when the launch flag is 4 (also the default when the
        // flag is absent) and isbind is 2.
        int intentFrom = activity.getIntent().getIntExtra("INTENT_FROM_FLAG", 4);
        txPlateNum.setText(detail.orderInfo.carplate);
        if (4 == intentFrom && 2 == detail.orderInfo.isbind) {
            txPlateBindState.setVisibility(View.VISIBLE);
        } else {
            txPlateBindState.setVisibility(View.GONE);
        }

        scanPonitOne.setContent("车辆驶入");
        scanPonitOne.setTxTimeOne(DateDeserializer.formatChineseDateMillis(detail.orderInfo.intime));
        scanPonitTwo.setContent("订单提交");
        scanPonitTwo.setTxTimeOne(DateDeserializer.formatChineseDateMillis(detail.orderInfo.applytime));

        // billstate 1 shows the order as still parking with elapsed time; 3 shows departure time,
        // total time and a pending-payment step. Any other value leaves points three and four and
        // the tips unchanged.
        if (1 == detail.orderInfo.billstate) {
            scanPonitThree.setContent("正在停车");
            SpannableString stringDuration = buildTimeText("已停", detail.orderInfo.duration);
            scanPonitThree.setTxTimeOne(stringDuration);
            scanPonitThree.setBottomVerLine(true);
            scanPonitFour.setVisibility(View.GONE);
            txOderGoTips.setVisibility(View.VISIBLE);
        } else if (3 == detail.orderInfo.billstate) {

            txScanDetailMoneyTip.setVisibility(View.INVISIBLE);
            scanPonitThree.setContent("车辆离开");
            scanPonitThree.setPointState(true);
            String outTime = DateDeserializer.formatChineseDateMillis(detail.orderInfo.outtime);

            SpannableString stringDuration = buildTimeText("共停", detail.orderInfo.duration);
            scanPonitThree.setTxTimeTwo(outTime, stringDuration);

            scanPonitFour.setContent("等待支付停车订单");
            scanPonitFour.setTxTimeOne("");
            scanPonitFour.setBottomVerLine(true);

            txOderGoTips.setVisibility(View.GONE);
        }
        setContentVisible(true);
    }

    @Override
    public void showScanDetailState(ScanDetailEntity detail, boolean isNetworkError) {
        // The empty view's button is given this activity as its click listener.
        emptyView.setEmptyButton(getString(R.string.warm_prompt_i_know), this);
        setContentVisible(false);
        // A null detail means there is no usable reply, and the network flag chooses the message.
        // Otherwise the server's msg is shown, with a different image when billstate is 2.
        if (detail == null) {

            emptyView.setImg(R.drawable.scan_pay_status_ic_pay_failure);
            if (isNetworkError) {
                emptyView.setContent("网络不给力");
            } else {
                emptyView.setContent("服务器返回数据异常");
            }


        } else {
            if (detail.orderInfo != null && 2 == detail.orderInfo.billstate) {
                emptyView.setImg(R.drawable.scan_pay_ic_right_see);

            } else {
                emptyView.setImg(R.drawable.scan_pay_status_ic_pay_failure);
            }

            emptyView.setContent(detail.msg);
        }
    }


    @Override
    public void showEmpty() {

        txPlateBindState.setVisibility(View.GONE);
    }

    private void setContentVisible(boolean visible) {
        scScanDetail.setVisibility(visible ? View.VISIBLE : View.GONE);
        llSubmit.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The empty view is always the inverse of the scroll content and submit bar.
        emptyView.setVisibility(!visible ? View.VISIBLE : View.GONE);
    }

    @Override
    @OnClick({R.id.back_btn, R.id.tx_plate_bind_state, R.id.btn_scan_detail_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tx_plate_bind_state:

                // The dialog shows the plate highlighted, and confirming it calls verifyCarPlate
                // on the presenter.
                showChoiceWithMessage(buildHighlightText("绑定车牌号 ", presenter.getScanDetail().orderInfo.carplate +
                        "\nAPP上可随时查看计时计费信息"), "绑定车牌", new DialogHelper.DialogCallback() {
                    @Override
                    public void onConfirm() {

                        ((ScanPayPresenter2) presenter).verifyCarPlate();
                    }
                }, null, true, "立即绑定", "取消");
                break;
            case R.id.btn_empty_submit:
            // Both the back button and the empty view's button close through presenter.close
            // instead of calling finish.
            case R.id.back_btn:
                initHelper();
                break;
            case R.id.btn_scan_detail_submit:

                //统计
                AnalyticsHelper.logEvent(activity, "onbehalf_paynow");
                // Reloads with pay state "1" instead of the empty state used on resume.
                submitPayment(orderId, "1");
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // The system back key is routed to presenter.close as well, so the default finish does not
        // run.
        initHelper();
    }

    private void initHelper() {
        presenter.close();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from request 4 or 5 closes this screen; an OK result from request 6 only
        // hides the bind-plate label.
        if (resultCode == Activity.RESULT_OK && (requestCode == 4 ||
                requestCode == 5)) {

            finish();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 6) {

            showEmpty();
        }
    }

    @Override
    public void showFee(Double aDouble) {

    }

    /**
     * 构建绑定车牌的提示字段
     */
    private SpannableString buildHighlightText(String plateTipTx, String plateText) {

        // The text becomes prefix, space, plate text. For prefix "P " and plate text "X1\nAPP…",
        // the result is "P  X1\nAPP…", and the colour runs from after the last space up to "APP",
        // covering "X1\n".
        plateTipTx = plateTipTx + " " + plateText;

        SpannableString spStr = new SpannableString(plateTipTx);
        spStr.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.text_theme_02)), plateTipTx.lastIndexOf(" ") + 1, plateTipTx.indexOf("APP"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spStr;
    }

    /**
     * 构建时长高亮
     */
    private SpannableString buildTimeText(String tag, String duration) {

        String texTime = tag + "：" + duration;
        SpannableString stringDuration = new SpannableString(texTime);
        // For tag "T" and duration "2h", the text "T：2h" gets colour only on "2h", the part after
        // the full-width colon.
        stringDuration.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.text_theme_02)), texTime.lastIndexOf("：") + 1, texTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stringDuration;
    }

    /**
     * 提交支付
     */
    private void submitPayment(String orderId, String payState) {
        // The launch flag defaults to 4, and PayActivity.getPayTypeCode turns it into the pay type
        // sent with the request.
        int intentFrom = activity.getIntent().getIntExtra("INTENT_FROM_FLAG", 4);

        String payType = PayActivity.getPayTypeCode(intentFrom);

        presenter.loadScanDetail(orderId, payState, payType);
    }
}
