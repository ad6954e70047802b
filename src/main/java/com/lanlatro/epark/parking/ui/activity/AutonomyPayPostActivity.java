/*
 * Shows the scan-to-pay screen for one parking order and lets the user pay it and pick a coupon.
 * The main ScanPayPresenter is built in initView and given a PayPresenter, a CouponPresenter and a
 * PromotionPresenter, so later calls such as getCouponFee, hasCoupon and canContribute go through
 * it. The order id and an optional message come from the launching intent; onResume and
 * pull-to-refresh request the detail. The presenter answers through showScanDetail or
 * showScanDetailError, and the coupon list arrives through showCouponList. A coupon picked in
 * CouponSubActivity comes back through onActivityResult and redraws the coupon and amount views.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfoModel;
import com.lanlatro.epark.mine.contract.CouponContract;
import com.lanlatro.epark.mine.entity.ResCouponEntity;
import com.lanlatro.epark.mine.entity.ResCouponList;
import com.lanlatro.epark.mine.presenter.CouponPresenter;
import com.lanlatro.epark.mine.ui.activity.CouponSubActivity;
import com.lanlatro.epark.parking.api.PayApi;
import com.lanlatro.epark.parking.presenter.PayPresenter;
import com.lanlatro.epark.parking.presenter.ScanPayPresenter;
import com.lanlatro.epark.parking.entity.ResOrderInfo;
import com.lanlatro.epark.parking.entity.ScanDetailEntity;
import com.lanlatro.epark.parking.view.FeeContract;
import com.lanlatro.epark.parking.view.ParkingOrderContract.ScanDetailView;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.api2.ParkingApi;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.publics.helper.mvp.presenter.PromotionPresenter;
import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarUtil;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshScrollView;

import java.math.BigDecimal;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

/**
 * desc   :  扫码停车支付
 */
public class AutonomyPayPostActivity extends BasisActivity<ScanPayPresenter> implements View.OnClickListener
        , CouponContract.CouponView, ScanDetailView, FeeContract.View2{

    @BindView(R.id.tx_auto_plate_num)
    TextView txAutoPlateNum;
    @BindView(R.id.tx_auto_money)
    TextView txAutoMoney;
    @BindView(R.id.tx_auto_location)
    TextView txAutoLocation;
    @BindView(R.id.tx_auto_berth)
    TextView txAutoBerth;
    @BindView(R.id.tx_auto_time_in)
    TextView txAutoTimeIn;
    @BindView(R.id.tx_auto_discount_rate)
    TextView txDiscountRate;
    @BindView(R.id.tx_coupon_money)
    TextView txCouponMoney;
    @BindView(R.id.tx_auto_has_pay)
    TextView txAutoHasPay;
    @BindView(R.id.tx_auto_should_pay)
    TextView txAutoShouldPay;
    @BindView(R.id.tx_has_pay_tip)
    TextView txHasPayTip;
    @BindView(R.id.tx_pay_tip)
    TextView txPayTip;
    @BindView(R.id.btn_atuo_pay)
    Button btnAtuoPay;
    @BindView(R.id.auto_rl_money)
    RelativeLayout autoRlMoney;
    @BindView(R.id.rl_auto_post_btn)
    View rlAutoResult;
    @BindView(R.id.ll_pay_tip_icon)
    View ll_pay_tip_icon;

    @BindView(R.id.tx_has_pay_tip_title)
    TextView tx_has_pay_tip_title;

    @BindView(R.id.line_auto_time_in)
    View lineAutoTimeIn;
    @BindView(R.id.item_coupon_operate_layout)
    View llCouponRoot;
    @BindView(R.id.tx_coupon_count)
    TextView txCouponCount;
    @BindView(R.id.ptr_auto_scroll)
    PullToRefreshScrollView ptrAuto;
    @BindView(R.id.list_no_data_auto_post)
    ListNoDataView emptyView;
    @BindView(R.id.cardview_auto_detail)
    View cardView;

    //有效停车时长
    @BindView(R.id.tx_auto_time_length)
    TextView tx_auto_time_length;

    /**
     * firstLoad makes only the first resume request with isPay true; shouldReload lets one resume
     * skip the reload after the coupon picker is opened.
     */
    private boolean firstLoad = true, shouldReload = true;
    private String orderId, msgTips;
    private PromotionPresenter promotionPresenter;
    private CouponPresenter couponPresenter;



    @Override
    public int getLayoutId() {
        return R.layout.activity_autonomy_pay_post;
    }


    @Override
    public void initView() {
        // The main presenter is created first because the three helpers below are attached to it
        // with setListener, setCouponManager and setHelper.
        presenter = new ScanPayPresenter(activity,this,null);

        PayPresenter payPresenter = new PayPresenter(activity,this,new PayApi());
        addPresenter(payPresenter);
        presenter.setListener(payPresenter);

        couponPresenter = new CouponPresenter(activity,this,null);
        addPresenter(couponPresenter);
        presenter.setCouponManager(couponPresenter);

        promotionPresenter = new PromotionPresenter(activity, this, new ParkingApi());
        addPresenter(promotionPresenter);
        presenter.setHelper(promotionPresenter);
        promotionPresenter.loadPrepayPromotion();

    }

    @Override
    protected void initListener() {
        // orderId may be absent; checkEmptyOrder then keeps the screen on the empty view and no
        // request is sent.
        orderId = getIntent().getStringExtra("orderid");
        msgTips = getIntent().getStringExtra("msgtips");

        // The launching intent is passed through the same path as a picker result, so a coupon
        // carried in by the caller is applied at start. If the extra is absent,
        // getSerializableExtra yields null and null reaches the presenter.
        handleCouponResult(getIntent());

        registerRxBus();
    }

    @Override
    public void initEvent() {
        TitleBarUtil.initTitle("停车缴费",this,null);

        ptrAuto.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-to-refresh reloads with isPay false and an empty isEnd, unlike the pay
                // button.
                loadOrder(orderId,"",false);
            }
        });

        initHelper();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A skipped reload happens only once, because the flag is set back to true right after the
        // check. Android delivers onActivityResult before onResume, so the coupon result is
        // already applied when the reload is skipped.
        if(shouldReload){
            loadOrder(orderId,"",firstLoad);
        }
        shouldReload = true;
        if(firstLoad){
            firstLoad = false;
        }
    }

    /**
     * The empty check reads the orderId field, not the id argument; every caller passes orderId,
     * so the two match.
     */
    private void loadOrder(String id,String isEnd, boolean isPay){
        if( !checkEmptyOrder()){
            presenter.requestScanDetail(id,isEnd,"",isPay);
        }
    }


    private boolean checkEmptyOrder(){
        boolean isEmpty = false;
        // Shows the empty panel with the caller's msgtips, or "暂无停车数据" when none was given, and
        // ends any running refresh as failed.
        if(TextUtils.isEmpty(orderId)){
            showResultPanel(false);
            if(TextUtils.isEmpty(msgTips)){
                msgTips = "暂无停车数据";
            }

            emptyView.setContent(msgTips);
            ptrAuto.onRefreshComplete(false);
            isEmpty = true;
        }

        return isEmpty;
    }

    /**
     * Fills the order card, then recomputes the amount line from the presenter rather than from
     * orderInfo.shouldpay, so the shown amount reflects any chosen coupon. The pay button and tip
     * rows are set last.
     */
    @Override
    public void showScanDetail(ScanDetailEntity result) {
        showResultPanel(true);
        txAutoPlateNum.setText(result.orderInfo.carplate);
        txAutoMoney.setText(MoneyUtils.formatAmount(result.orderInfo.shouldpay).concat("元"));
        txAutoLocation.setText(result.orderInfo.secname);
        txAutoBerth.setText(result.orderInfo.berthcode);
        txAutoTimeIn.setText(DateDeserializer.formatMinutes(result.orderInfo.intime));
        txAutoHasPay.setText(MoneyUtils.formatAmount(result.orderInfo.actualpay).concat("元"));

        updateShouldPayText();

        tx_auto_time_length.setText(result.orderInfo.duration);
        bindPayButton(result);

    }

    @OnClick({R.id.btn_atuo_pay})
    public void click(View v){
        int id = v.getId();

        if(id ==R.id.btn_atuo_pay){
            // The pay button requests the detail again with isEnd "1" and isPay true; the pay flow
            // itself is handled by the presenter chain set up in initView.
            loadOrder(orderId,"1",true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tx_coupon_money:
                if(presenter!=null&& couponPresenter!=null){
                    // Launching the picker clears shouldReload so that returning from it keeps the
                    // chosen coupon on screen instead of reloading the order.
                    shouldReload = false;
                    CouponSubActivity.startForResult(activity,presenter.getPayFee(),couponPresenter.getCouponNo());
                }
                break;
        }
    }


    /**
     * Shows the pay button only for orders whose isfreepay is "1". In that case freepaymessage
     * goes to the tip row with an icon; otherwise the button is hidden and the message appears
     * under the paid-tip title. When no message is present the tip views keep their previous
     * state, except that the paid-tip text is hidden in the second case.
     */
    public void bindPayButton(ScanDetailEntity entity){
        if(entity.orderInfo.isOrderCanContribute()){
            btnAtuoPay.setVisibility(View.VISIBLE);
            if("xuzhou".equals("shangrao")){
                btnAtuoPay.setEnabled(true);
                if(presenter.isPaidFree()){
                    btnAtuoPay.setEnabled(false);
                }
            }
            txHasPayTip.setVisibility(View.GONE);
            tx_has_pay_tip_title.setVisibility(View.GONE);

            if(!TextUtils.isEmpty(entity.orderInfo.freepaymessage)){
                ll_pay_tip_icon.setVisibility(View.VISIBLE);
                txPayTip.setText(entity.orderInfo.freepaymessage);
            }

        }else {
            btnAtuoPay.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(entity.orderInfo.freepaymessage)){
                tx_has_pay_tip_title.setVisibility(View.VISIBLE);

                txHasPayTip.setVisibility(View.VISIBLE);
                txHasPayTip.setText(entity.orderInfo.freepaymessage);
            }else {
                txHasPayTip.setVisibility(View.GONE);
            }

            ll_pay_tip_icon.setVisibility(View.GONE);
        }
    }

    //TODO 没用到
    private String getTotalPay(ScanDetailEntity entity){
        String totalPay = "";
        if( !TextUtils.isEmpty(entity.orderInfo.actualpay) && !TextUtils.isEmpty(entity.orderInfo.shouldpay) ){
            totalPay = (new BigDecimal(entity.orderInfo.actualpay).add(new BigDecimal(entity.orderInfo.shouldpay))).toString();
        }

        return totalPay;
    }

    @Override
    public void showScanDetailError(ScanDetailEntity result, boolean isConnectSuccess) {
        showResultPanel(false);
        if(result == null){
            if(isConnectSuccess){
                emptyView.setContent("网络不给力");
            }else {
                emptyView.setContent("服务器返回数据异常");
            }

        }else {

            if(result.orderInfo!=null && ResOrderInfo.BILL_STATE_COMPLETE==result.orderInfo.billstate){
            }
            if(TextUtils.isEmpty(result.msg)){
                result.msg = "暂无停车数据";
            }
            emptyView.setContent(result.msg);
        }
    }

    /**
     * Switches between the order card with its pay area and the empty view, and ends the
     * pull-to-refresh with the matching success flag.
     */
    private void showResultPanel(boolean isOrderExist){
        if(isOrderExist){
            ptrAuto.onRefreshComplete(true);
            cardView.setVisibility(View.VISIBLE);
            rlAutoResult.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }else {
            ptrAuto.onRefreshComplete(false);
            cardView.setVisibility(View.GONE);
            rlAutoResult.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

            ll_pay_tip_icon.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoFee() {

    }

    @Override
    public void showFee(Double v) {

    }


    public void initHelper(){
        // The two literals differ, so the flag comes down to the city-coupon preference alone; the
        // coupon row is hidden when that preference is off.
        boolean showCoupon = AppPrefs.getInstance().isCityHasCoupon() && !"xian".equals("shangrao");
        if(!showCoupon){
            setCouponVisible(false);
        }
    }

    @Override
    public void showCouponOrder(ParkingOrderInfoModel entity, ResCouponEntity coupon) {

    }

    @Override
    public void showCouponList(boolean canUseCoupon, ResCouponList entity) {
        boolean showCoupon = AppPrefs.getInstance().isCityHasCoupon() && !"xian".equals("shangrao");
        if(!showCoupon){
            setCouponVisible(false);
            return;
        }
        // usablecount is inserted with %s, so a null count is shown as the text "null".
        txCouponCount.setText(String.format("%s张可用",entity.usablecount));
        txCouponCount.setVisibility(View.VISIBLE);
        refreshCouponViews();
    }


    private void setCouponVisible(boolean visible){
        llCouponRoot.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    private void refreshCouponViews(){
        // updateCouponState runs last because it may blank the coupon text that updateCouponText
        // has just set.
        updateCouponText();
        updateShouldPayText();
        updateCouponState();
    }

    private void updateCouponState(){
        // When the presenter reports the order cannot take part, the coupon text, count and click
        // handler are all cleared, so the picker cannot be opened.
        if(!presenter.canContribute()){
            txCouponMoney.setText("");
            txCouponMoney.setOnClickListener(null);
            txCouponCount.setVisibility(View.GONE);
        }else{
            txCouponMoney.setOnClickListener(this);
        }
    }

    /**
     * Three cases: "无可用" when the presenter has no coupon, "未使用" when coupons exist but none is
     * chosen, or the chosen coupon id shown in the selected state.
     */
    private void updateCouponText(){
        String couponId = presenter.getCouponId();
        if(!presenter.hasCoupon()){
            txCouponMoney.setText("无可用");
            txCouponMoney.setSelected(false);
        }else if(TextUtils.isEmpty(couponId)) {
            txCouponMoney.setText("未使用");
            txCouponMoney.setSelected(false);
        }else{
            txCouponMoney.setText(couponId);
            txCouponMoney.setSelected(true);
        }
    }

    private void updateShouldPayText(){
        // The amount comes from the presenter's getCouponFee, formatted by MoneyUtils into the
        // rmb_zh string.
        String shouldPayText = getString(R.string.rmb_zh, MoneyUtils.formatPrice(presenter.getCouponFee()));
        txAutoShouldPay.setText(shouldPayText);
        ScanDetailEntity result = presenter.getScanDetail();
        if("xian".equals("shangrao")&&result!=null && result.orderInfo!=null && result.orderInfo.isDiscount()){
            ResOrderInfo orderInfo = result.orderInfo;
            txDiscountRate.setText(getString(R.string.discount_rare, MoneyUtils.formatDiscount(orderInfo.discountrate)));
            txDiscountRate.setVisibility(View.VISIBLE);
            shouldPayText = shouldPayText+"("+getString(R.string.rmb_zh,MoneyUtils.formatPrice(orderInfo.shouldpay))+")";
            SpannableString sps = new SpannableString(shouldPayText);
            sps.setSpan(new StrikethroughSpan(), shouldPayText.indexOf("(")+1, shouldPayText.indexOf(")"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//中间划线
            txAutoShouldPay.setText(sps);
        }else{
            txDiscountRate.setVisibility(View.GONE);
        }
    }

    //////////////////////RxBus/////////////////////////////////
    @RxBusReact(clazz = ResPromotionEntity.class,tag = "RX_FLAG_AUTO_PAY")
    public void onPromotionReceived(ResPromotionEntity entity){
        // Events tagged "RX_FLAG_AUTO_PAY" carry a promotion that is shown as a share dialog
        // through the promotion presenter.
        if(promotionPresenter !=null ){
            promotionPresenter.showShareDialog(helper, entity);
        }
    }


    /////////////////Coupon Logic////////////////////////////////////////

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 7 is applied; any other result leaves the
        // current coupon in place.
        if(requestCode == 7
                && Activity.RESULT_OK == resultCode ){
            handleCouponResult(data);
            refreshCouponViews();
        }
    }

    private void handleCouponResult(Intent data){
        ResCouponEntity coupon = (ResCouponEntity) data.getSerializableExtra("result_coupon");
        presenter.setCoupon(coupon);
    }
}
