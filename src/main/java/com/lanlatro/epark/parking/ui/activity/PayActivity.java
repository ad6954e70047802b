/*
 * Runs the payment screen for eight payment scenes, paying from the account balance, from a
 * third-party method, or from both. startPayForClass packs the scene flag, amount and description
 * into the Intent. initListener and parseIntentData turn the extras into per-scene state.
 * initEvent builds the method list from configuration, fills the texts and may start a countdown,
 * and then initHelper sets the balance choice. Taps on the balance row and on the list keep
 * payMoney, list visibility and the pay button consistent. The pay button runs doPay, which routes
 * balance payments through dispatchPayRequest and third-party ones through dispatchPayResult to
 * the matching presenter call.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.iwgang.countdownview.CountdownView;

import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.configure.model.PayConfigure;
import com.lanlatro.epark.http.mode.MultiPayInfo;
import com.lanlatro.epark.http.mode.ParamPayModel;
import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.parking.adapter.PayWayAdapter;
import com.lanlatro.epark.parking.api.PayApi;
import com.lanlatro.epark.parking.entity.ResOrderInfo;
import com.lanlatro.epark.parking.presenter.PayPresenter;
import com.lanlatro.epark.parking.view.FeeContract;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.trinity.parking.entity.ResMonthCardAmountInfo;
import com.lanlatro.epark.util.DensityUtil;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarUtil;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.math.BigDecimal;
import java.util.List;

/**
 * The protected hooks (initHelper, doPay, dispatchPayRequest, dispatchPayResult and the visibility
 * and button updaters) let a subclass, such as the class startPayMixed opens, change how a scene
 * is shown or routed.
 */
public class PayActivity<T extends PayPresenter> extends BasisActivity<T> implements FeeContract.View2 {
    public static final int REQUEST_CODE_SUB_PAY = 0x321;
    public static final int REQUEST_CODE_RESULT = 0x322;

    //支付场景
    public static final String INTENT_FROM_FLAG_KEY = "INTENT_FROM_FLAG";
    /**
     * Scene values 1 to 8. They double as request codes for startActivityForResult, and
     * onActivityResult compares against PAY_FROM_ONBEHALF_ORDER and the literal 6.
     */
    public static final int PAY_FROM_PARK = 1;
    public static final int PAY_FROM_ARREARS = 2;
    public static final int PAY_FROM_OVERDUE = 3;
    public static final int PAY_FROM_ONBEHALF_ORDER = 4;
    public static final int PAY_FROM_ONBEHALF_ORDER_BIND = 5;
    public static final int PAY_FROM_ONBEHALF_PLATE = 6;
    public static final int PAY_FROM_MONTH_CARD = 7;
    public static final int PAY_FROM_MONTH_CARD_AMOUNT = 8;

    //可由subClass复写的属性
    protected int fromFlag;

    public static final String INTENT_BACK_STATE_FLAG_KEY = "INTENT_BACK_STATE_FLAG";

    public static final String INTENT_ENTITY_KEY = "INTENT_ENTITY_FLAG";

    public static final String INTENT_PAY_NAME_TIPS_KEY = "INTENT_PAY_NAME_TIPS_FLAG";
    public static final String INTENT_MIXED_PAYMENT_KEY = "INTENT_MIXED_PAYMENT";

    // 用于设置传递应该支付金额
    public static final String EXTRA_SHOULD_PAY_KEY = "EXTRA_STRING_SHOULD_PAY";
    // 用于设置传递详细描述
    public static final String EXTRA_DESCRIPTION_KEY = "EXTRA_STRING_DESCRIPTION";

    /**
     * The amount sent with a payment request: the whole amount due, or the remainder after the
     * balance in a combined payment. calcPayMoney and doPay overwrite it.
     */
    private BigDecimal payMoney = new BigDecimal("0.00");
    /**
     * Parsed from the string in AppPrefs, so a non-numeric stored value makes the BigDecimal
     * constructor throw NumberFormatException.
     */
    private BigDecimal balanceMoney;// 账户余额
    private BigDecimal shouldPayMoney;// 应付款
    /**
     * When true, the balance row starts selected and can be toggled even when the balance is
     * short, which leads to a combined payment; when false, a short balance cannot be selected.
     */
    private boolean balanceEnabled = true;

    private String address;

    private String parkName;
    private String vehicleType;
    private float parkHours;
    private String comId;

    private String monthCardId;
    private boolean monthCardRenew;
    private String monthOrderId;
    private String monthTypeId;
    private String monthSectionId;

    private String couponId;
    private ResMonthCardAmountInfo monthCardAmountInfo;

    private String orderId;
    private String arrearId;
    private ResOrderInfo orderInfo;
    private BindCarInfo carInfo;

    /**
     * Set only in scenes 4 to 6; when true, scenes 3 to 5 pay through payArrears and the countdown
     * may run.
     */
    private boolean backState;
    /**
     * Set by the countdown end listener; once true, doPay shows the timeout dialog instead of
     * paying in scenes 4 and 5.
     */
    private boolean countdownEnded;
    /**
     * Written by doPay just before payByBalance or payByThird, which copy it into the MultiPayInfo
     * they build.
     */
    private int scenePayType;

    public void setBalanceEnabled(boolean balanceEnabled) {
        this.balanceEnabled = balanceEnabled;
    }

    /**
     * Same as startPayMixed with balance mixing allowed.
     */
    public static void startPay(Activity activity, int fromFlag, String money, String address, Bundle data) {
        startPayMixed(activity, fromFlag, money, address, true, data);
    }

    public static void startPayMixed(Activity activity, int fromFlag, String money, String address,
                                     boolean balanceCanCheck,
                                     Bundle data) {
        startPayForClass(activity, fromFlag, money, address, balanceCanCheck, data, PaySubActivity.class);
    }

    /**
     * fromFlag is both an extra and the request code, so the caller's onActivityResult receives
     * the scene back. The caller's Bundle goes in last, so any of its keys that match the four
     * above replace them.
     */
    public static void startPayForClass(Activity activity, int fromFlag, String money, String address,
                                        boolean balanceCanCheck, Bundle data, Class<? extends PayActivity> cls) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra(PayActivity.INTENT_FROM_FLAG_KEY, fromFlag);
        intent.putExtra(PayActivity.EXTRA_SHOULD_PAY_KEY, money);
        intent.putExtra(PayActivity.EXTRA_DESCRIPTION_KEY, address);
        intent.putExtra(PayActivity.INTENT_MIXED_PAYMENT_KEY, balanceCanCheck);
        intent.putExtras(data);
        activity.startActivityForResult(intent, fromFlag);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    public void initView() {
        presenter = (T) new PayPresenter(this, this, new PayApi());
    }

    @Override
    public void initListener() {
        // Initial balance from preferences; showFee may replace it once the presenter reports a
        // fresh value.
        balanceMoney = new BigDecimal(AppPrefs.getInstance().getUserBalance());
        fromFlag = getIntent().getIntExtra(INTENT_FROM_FLAG_KEY, PAY_FROM_OVERDUE);
        String shouldPay = getIntent().getStringExtra(EXTRA_SHOULD_PAY_KEY);
        try {
            // A missing or empty amount becomes 0, and an unparseable one such as "abc" also ends
            // as 0 through the catch.
            shouldPayMoney = new BigDecimal(TextUtils.isEmpty(shouldPay) ? "0" : shouldPay);
        } catch (Exception e) {
            shouldPayMoney = new BigDecimal(0);
        }
        address = getIntent().getStringExtra(EXTRA_DESCRIPTION_KEY);
        Bundle extras = getIntent().getExtras();

        // Defaults to true, so callers that set no flag allow the balance to be mixed with a
        // third-party method.
        boolean mixedPayment = getIntent().getBooleanExtra(INTENT_MIXED_PAYMENT_KEY, true);
        if ("taizhou".equals("shangrao")) {
            setBalanceEnabled(false);
        } else {
            setBalanceEnabled(mixedPayment);
        }
        // Runs after the generic reads above so that a scene can replace shouldPayMoney and
        // address with its own extras.
        parseIntentData(extras, fromFlag, balanceMoney);
    }

    /**
     * Each branch reads its own extra keys; a flag outside 1 to 8 keeps the generic amount and
     * description read in initListener.
     */
    public void parseIntentData(Bundle extras, int fromFlag, BigDecimal balanceMoney) {
        if (PAY_FROM_OVERDUE == fromFlag) {
            // Scene 3 takes the amount from a double extra, so a value of 12.5 becomes the string
            // "12.5", and a missing extra becomes "0.0".
            shouldPayMoney = new BigDecimal("" + getIntent().getDoubleExtra("payMoney", 0));
            address = getIntent().getStringExtra("arrears_address");
            orderId = getIntent().getStringExtra("arrears_order_id");
            arrearId = getIntent().getStringExtra("arrears_arrear_id");
            // Missing ids are stored as "" so later requests never carry null for them.
            orderId = TextUtils.isEmpty(orderId) ? "" : orderId;
            arrearId = TextUtils.isEmpty(arrearId) ? "" : arrearId;
        } else if (PAY_FROM_PARK == fromFlag || PAY_FROM_ARREARS == fromFlag) {
            String money = getIntent().getStringExtra("money");
            // This parse has no catch, so a non-numeric "money" extra throws
            // NumberFormatException.
            shouldPayMoney = new BigDecimal(TextUtils.isEmpty(money) ? "0" : money);

            address = getIntent().getStringExtra("address");
            parkName = getIntent().getStringExtra("parkstr");
            vehicleType = getIntent().getStringExtra("vehicletype");
            // Park time in hours; payParking and its sibling methods turn it into whole minutes.
            parkHours = getIntent().getFloatExtra("timeunm", 0);
            comId = getIntent().getStringExtra("comid");
            couponId = getIntent().getStringExtra("fast_coupon");
            carInfo = (BindCarInfo) getIntent().getSerializableExtra("carplate");

            // finish() only schedules closing, so the method keeps going after the toast.
            if (TextUtils.isEmpty(parkName) || TextUtils.isEmpty(vehicleType) || parkHours == 0) {
                ToastUtil.showToast("参数错误！");
                finish();
            }
        } else if (fromFlag == PAY_FROM_ONBEHALF_ORDER || fromFlag == PAY_FROM_ONBEHALF_ORDER_BIND || fromFlag == PAY_FROM_ONBEHALF_PLATE) {
            // The order entity is needed by every branch below; without it, reading its fields
            // throws NullPointerException.
            orderInfo = (ResOrderInfo) activity.getIntent().getSerializableExtra(INTENT_ENTITY_KEY);
            if (fromFlag == PAY_FROM_ONBEHALF_PLATE) {
                // The fee after the coupon, as ScanPayPresenter computed it.
                shouldPayMoney = new BigDecimal(TextUtils.isEmpty(orderInfo.shouldpayfee_coupon) ? "0" : orderInfo.shouldpayfee_coupon);
            } else {
                shouldPayMoney = new BigDecimal(TextUtils.isEmpty(orderInfo.shouldpay) ? "0" : orderInfo.shouldpay);
            }
            // In these scenes the description line shows the tip text passed by the caller.
            address = getIntent().getStringExtra(INTENT_PAY_NAME_TIPS_KEY);

            backState = getIntent().getBooleanExtra(INTENT_BACK_STATE_FLAG_KEY, false);
            orderId = orderInfo.orderid;
            arrearId = orderInfo.arrearid;
            orderId = TextUtils.isEmpty(orderId) ? "" : orderId;
            arrearId = TextUtils.isEmpty(arrearId) ? "" : arrearId;

        } else if (PAY_FROM_MONTH_CARD == fromFlag) {

            // As in scene 3, the amount comes from a double, so 30 arrives as "30.0".
            shouldPayMoney = new BigDecimal("" + getIntent().getDoubleExtra("should_pay_money", 0));
            address = getIntent().getStringExtra("order_address");
            monthCardId = getIntent().getStringExtra("month_card_id");

            monthCardRenew = getIntent().getBooleanExtra("month_card_renew", false);
            monthOrderId = getIntent().getStringExtra("month_order_id");
            monthTypeId = getIntent().getStringExtra("month_type_id");
            monthSectionId = getIntent().getStringExtra("month_section_id");

        } else if (PAY_FROM_MONTH_CARD_AMOUNT == fromFlag) {
            // The whole scene depends on this entity; a missing "data" extra throws on the next
            // line.
            monthCardAmountInfo = (ResMonthCardAmountInfo) getIntent().getSerializableExtra("data");
            shouldPayMoney = new BigDecimal(monthCardAmountInfo.getTotalprice());
            // The description is a fixed label picked by whether this is a renewal.
            address = monthCardAmountInfo.isRenew() ? "续费月卡" : "办理月卡";
        }
    }

    /**
     * Can run again from showFee, so the adapter guard keeps the method list from being rebuilt,
     * and the countdown is stopped before being started anew.
     */
    @Override
    public void initEvent() {
        TitleBarUtil.initTitleBar("支付", this, true, null);
        llPyaCoundDown.setVisibility(View.GONE);
        // On the first run payAdapter is still null, so this call does nothing; on a later run it
        // hides the list until initHelper decides again.
        setRecyclerVisibility(View.GONE);
        PayConfigure payConfigure = ConfigureLoader.getConfigure().getPay();

        // Without a pay configuration no list exists, so no third-party method can be chosen and
        // the pay button enables only when the balance covers the amount.
        if (payConfigure != null && payAdapter == null) {
            List<ItemConfigure> list = payConfigure.getList();
            payAdapter = new PayWayAdapter(this, list, false);

            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(payAdapter);
            payAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The flag comes from the item shown at the tapped position and becomes the
                    // adapter's selected method.
                    selectPayType(payAdapter.getShowItem(position).getFlag());

                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });

        }

        mPayMoneyTv.setText(this.getString(R.string.rmb, MoneyUtils.formatMoney(String.valueOf(shouldPayMoney))));
        mBalanceMoneyTv.setText(this.getString(com.lanlatro.epark.pub.shangrao.R.string.rmb_zh, (MoneyUtils.formatMoney(String.valueOf(balanceMoney)))));

        mAddressTv.setText(address);

        if (PAY_FROM_ARREARS == fromFlag || PAY_FROM_PARK == fromFlag || PAY_FROM_OVERDUE == fromFlag) {
            //do nothing
        } else if (PAY_FROM_ONBEHALF_ORDER == fromFlag || PAY_FROM_ONBEHALF_ORDER_BIND == fromFlag || PAY_FROM_ONBEHALF_PLATE == fromFlag) {

            try {
                // The countdown runs only for a back-state order with a positive effectiveduration
                // in minutes, e.g. 15 becomes 900000 ms.
                if (backState && orderInfo != null && orderInfo.effectiveduration > 0) {
                    llPyaCoundDown.setVisibility(View.VISIBLE);
                    cvPay.stop();
                    cvPay.start(orderInfo.effectiveduration * 60 * 1000);
                    cvPay.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                        @Override
                        public void onEnd(CountdownView cv) {
                            cvPay.stop();
                            countdownEnded = true;
                            showPayTimeoutDialog();
                        }
                    });
                }
            } catch (Exception e) {
                // If this fails, the error is printed and the screen carries on without a
                // countdown.
                ThrowableExtension.printStackTrace(e);
            }
        }

        // Runs after the texts are set; bindClickListeners sets the listeners again on each call,
        // replacing the earlier ones.
        initHelper();
        bindClickListeners();
    }

    /**
     * A zero or negative balance hides and deselects the row. Otherwise the row starts selected
     * when mixing is allowed or the balance covers the amount. The list and button then follow
     * that choice.
     */
    protected void initHelper() {
        if (!hasBalance()) {
            mBalanceRl.setVisibility(View.GONE);
            mBalanceRl.setSelected(false);
        } else {
            if (balanceEnabled || isBalanceEnough()) {
                mBalanceRl.setSelected(true);
            } else {
                mBalanceRl.setSelected(false);
            }
            mBalanceRl.setVisibility(View.VISIBLE);
        }
        updateRecyclerVisibility();
        updatePayButton();
    }

    private boolean hasBalance() {
        // compareTo ignores scale, so "0" and "0.00" both count as no balance; only a value
        // strictly above zero passes.
        return balanceMoney.compareTo(new BigDecimal("0.00")) == 1;
    }

    private boolean isBalanceEnough() {
        // True when balance >= amount due, e.g. 20.00 against 20 counts as enough.
        return balanceMoney.compareTo(shouldPayMoney) != -1;
    }

    @Override
    public void initData() {
        super.initData();
        presenter.loadRechargeLimit();
    }

    /**
     * Created once in initEvent and null until then; each helper below checks it before use.
     */
    PayWayAdapter payAdapter;
    @BindView(R.id.pay_money_tv)
    TextView mPayMoneyTv;
    @BindView(R.id.address_tv)
    TextView mAddressTv;
    @BindView(R.id.balance_money_tv)
    TextView mBalanceMoneyTv;
    @BindView(R.id.balance_layout_rl)
    View mBalanceRl;
    @BindView(R.id.pay_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.pay_btn)
    TextView mPayBtn;
    @BindView(R.id.ll_pay_countdown)
    View llPyaCoundDown;
    @BindView(R.id.cv_countdownViewTest)
    CountdownView cvPay;
    private boolean pendingFlag = false;

    /**
     * Recomputes payMoney from the balance choice and shows it with a 元 suffix in the list.
     */
    private void refreshPayMoney() {
        if (payMoney == null || payAdapter == null) {
            return;
        }
        calcPayMoney();
        String money = MoneyUtils.formatMoney(String.valueOf(payMoney)).concat("元");
        payAdapter.setAmountText(money);
        payAdapter.notifyDataSetChanged();
    }

    /**
     * A null type puts the adapter back on its default method. The amount and button are refreshed
     * after the change because both depend on the selection.
     */
    public void selectPayType(String type) {
        if (payAdapter != null) {
            if (type == null) {
                payAdapter.resetDefaultFlag();
            } else {
                payAdapter.setSelectedFlag(type);
            }
            refreshPayMoney();
            payAdapter.notifyDataSetChanged();
            updatePayButton();
        }
    }

    /**
     * Applies the current method again so the amount text follows a change of the balance row.
     */
    public void selectBalanceItem() {
        if (payAdapter != null) {
            selectPayType(payAdapter.getSelectedFlag());
        }
    }

    /**
     * With no method selected, the button can only enable through a balance that covers the
     * amount.
     */
    public void clearPaySelection() {
        if (payAdapter != null) {
            payAdapter.setSelectedFlag(null);
            payAdapter.notifyDataSetChanged();
            updatePayButton();
        }
    }

    /**
     * A hidden list never counts as a choice, even when the adapter still holds a valid selection.
     */
    protected boolean isThirdPayChecked() {
        return payAdapter != null
                && mRecyclerView != null
                && mRecyclerView.getVisibility() == View.VISIBLE
                && payAdapter.isSelectedItemValid();
    }

    /**
     * Also refreshes the amount text; does nothing before the adapter exists.
     */
    protected void setRecyclerVisibility(int visibility) {
        if (payAdapter != null
                && mRecyclerView != null) {
            refreshPayMoney();
            mRecyclerView.setVisibility(visibility);
        }
    }

    private void bindClickListeners() {
        // 余额支付事件
        mBalanceRl.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {

                if (!balanceEnabled && !isBalanceEnough()) {// 余额不足选中
                    mBalanceRl.setSelected(false);
                    onError("余额不足");
                    return;
                }
                // The toggle comes first because the amount, list visibility and button all read
                // isSelected().
                mBalanceRl.setSelected(!mBalanceRl.isSelected());
                selectBalanceItem();
                updateRecyclerVisibility();
                updatePayButton();
            }
        });

        mPayBtn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onPayClick();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For scenes 5 and 6 any OK result closes the screen, whatever the request code. For other
        // scenes PAY_FROM_ONBEHALF_ORDER and the literal 6 are compared as request codes.
        if (resultCode == Activity.RESULT_OK && (requestCode == PAY_FROM_ONBEHALF_ORDER || PAY_FROM_ONBEHALF_ORDER_BIND == fromFlag
                || PAY_FROM_ONBEHALF_PLATE == fromFlag)) {
            setResult(Activity.RESULT_OK);
            finish();
        }else if (resultCode == Activity.RESULT_OK && (requestCode == 6)) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Example: amount due 30 and balance 12 with the row selected gives 18 for the third party;
     * with balance 40 it gives 30, the whole sum taken from the balance.
     */
    private void calcPayMoney() {
        if (mBalanceRl.isSelected()) {// 选中余额
            if (isBalanceEnough()) {// 余额足够，支付=应付款
                payMoney = shouldPayMoney;
            } else {// 余额不足，支付=应付款-余额
                payMoney = shouldPayMoney.subtract(balanceMoney);
            }
        } else {
            payMoney = shouldPayMoney;
        }
    }

    /**
     * The list is hidden only when the selected balance covers the whole amount.
     */
    protected void updateRecyclerVisibility() {
        if (mBalanceRl.isSelected()) {// 选中余额
            if (isBalanceEnough()) {// 余额足够，不需要第三方支付
                setRecyclerVisibility(View.GONE);
            } else {// 余额不足，需第三方支付
                setRecyclerVisibility(View.VISIBLE);
            }
        } else {// 未选中余额，需第三方支付
            setRecyclerVisibility(View.VISIBLE);
        }
    }

    protected void updatePayButton() {
        if (mBalanceRl.isSelected()) {// 选中余额
            if (isBalanceEnough()) {// 余额足够
                mPayBtn.setEnabled(true);
            } else if (isThirdPayChecked()) {// 余额不够，需要第三方支付有选中
                mPayBtn.setEnabled(true);
            } else { // 余额不够，无第三方支付选中
                mPayBtn.setEnabled(false);
            }
        } else {// 未选中余额
            if (isThirdPayChecked()) {// 需要第三方支付有选中
                mPayBtn.setEnabled(true);
            } else {// 未选中余额，无第三方支付选中
                mPayBtn.setEnabled(false);
            }
        }
    }

    private void onPayClick() {
        doPay(fromFlag, payMoney);
    }

    /**
     * The timeout check reads the activity's own fromFlag and comes first. Otherwise scenePayType
     * and this.payMoney are set before each pay method, because those methods read the fields
     * rather than the parameters.
     */
    protected void doPay(int fromFlag, BigDecimal payMoney) {
        if (backState && (4 == PayActivity.this.fromFlag || 5 == PayActivity.this.fromFlag)
                && countdownEnded) {
            showPayTimeoutDialog();

        } else if (mBalanceRl.isSelected()) {// 选中余额

            // Guards a call from a subclass or stale state, since initHelper hides the row when
            // there is no balance.
            if (!hasBalance()) {
                onError("余额不足");
                return;// 没有余额
            }
            if (isBalanceEnough()) {// 余额足够
                scenePayType = MultiPayInfo.CASE_TYPE_BALANCE;
                this.payMoney = shouldPayMoney;
                payByBalance();// 使用余额支付
                statBalancePay(this.fromFlag);

            } else {// 余额不够
                scenePayType = MultiPayInfo.CASE_TYPE_BOTH;
                this.payMoney = shouldPayMoney.subtract(balanceMoney);
                payByThird();// 余额支付剩余款，再用第三方
                statCombinationPay(this.fromFlag);

            }
        } else {// 未选中余额
            scenePayType = MultiPayInfo.CASE_TYPE_THIRD;
            this.payMoney = this.shouldPayMoney;
            // Analytics is logged only when a request was actually built.
            MultiPayInfo multiPayInfo = payByThird();
            if (multiPayInfo != null) statThirdPay(this.fromFlag, multiPayInfo.getSelectType());
        }
    }

    /**
     * Of the eight scenes, only 3, 4 and 5 log an event; the other cases are left empty.
     */
    private void statBalancePay(int fromFlag) {
        switch (fromFlag) {
            case PAY_FROM_PARK:
                break;
            case PAY_FROM_ARREARS:
                break;
            case PAY_FROM_OVERDUE:
                AnalyticsHelper.logEvent(activity, "Overdue_balance");
                break;
            case PAY_FROM_ONBEHALF_ORDER:
            case PAY_FROM_ONBEHALF_ORDER_BIND:
                AnalyticsHelper.logEvent(activity, "onbehalf_balance");
                break;
            case PAY_FROM_MONTH_CARD:
                break;
            case PAY_FROM_MONTH_CARD_AMOUNT:
                break;
        }
    }

    private void statCombinationPay(int fromFlag) {
        switch (fromFlag) {
            case PAY_FROM_PARK:
                break;
            case PAY_FROM_ARREARS:
                break;
            case PAY_FROM_OVERDUE:
                AnalyticsHelper.logEvent(activity, "Overdue_combination");
                break;
            case PAY_FROM_ONBEHALF_ORDER:
            case PAY_FROM_ONBEHALF_ORDER_BIND:
                AnalyticsHelper.logEvent(activity, "onbehalf_combination");
                break;
            case PAY_FROM_MONTH_CARD:
                break;
            case PAY_FROM_MONTH_CARD_AMOUNT:
                break;
        }
    }

    private void statThirdPay(int fromFlag, String payFlag) {
        switch (fromFlag) {
            case PAY_FROM_PARK:
                break;
            case PAY_FROM_ARREARS:
                break;
            case PAY_FROM_OVERDUE:
                // These literals are compared with the selected adapter flag; any other method
                // logs nothing.
                if ("ITEM_PAY_ALIPAY".equals(payFlag)) {
                    AnalyticsHelper.logEvent(activity, "Overdue_alipay");
                } else if ("ITEM_PAY_WECHAT".equals(payFlag)) {
                    AnalyticsHelper.logEvent(activity, "Overdue_wechat");
                }
                break;
            case PAY_FROM_ONBEHALF_ORDER:
            case PAY_FROM_ONBEHALF_ORDER_BIND:
                if ("ITEM_PAY_ALIPAY".equals(payFlag)) {
                    AnalyticsHelper.logEvent(activity, "onbehalf_alipay");
                } else if ("ITEM_PAY_WECHAT".equals(payFlag)) {
                    AnalyticsHelper.logEvent(activity, "onbehalf_wechat");
                }
                break;
            case PAY_FROM_MONTH_CARD:
                break;
            case PAY_FROM_MONTH_CARD_AMOUNT:
                break;
        }
    }


    /**
     * Confirming closes the screen, so the user has to fetch the order again.
     */
    private void showPayTimeoutDialog() {
        showWarning("支付已取消,请重新获取订单信息", "支付超时", new DialogHelper.DialogCallback() {
            @Override
            public void onConfirm() {
                activity.finish();
            }
        }, false);
    }

    // -----调用第三方支付以及余额支付------逻辑处理------------------------------
    public static String getPayTypeCode(int fromFlag) {
        // Returns "1" only for scene 5 and "0" for every other scene, e.g. scene 4 gives "0".
        return fromFlag == PAY_FROM_ONBEHALF_ORDER_BIND ? "1" : "0";

    }

    /**
     * 余额支付
     */
    private void payByBalance() {
        // Only a negative amount is refused, so a zero amount still goes through as a balance
        // payment.
        if (payMoney.compareTo(new BigDecimal("0.00")) == -1) {
            onError("支付金额有误");
            return;
        }
        // A balance payment uses the own-account type with paytype "1".
        MultiPayInfo payInfo = new MultiPayInfo("TYPE_OWN");
        payInfo.paytype = "1";
        payInfo.setPaySceneType(scenePayType);

        dispatchPayRequest(fromFlag, payInfo, payMoney);
    }


    /**
     * Balance-only routing. Scenes 3 to 5 pay the arrears entity in back state and otherwise pay
     * by orderId alone. Scene 2 sends no amount, and scene 6 pays its order with type "1".
     */
    protected void dispatchPayRequest(int fromFlag, MultiPayInfo payInfo, BigDecimal payMoney) {
        if (PAY_FROM_OVERDUE == fromFlag || PAY_FROM_ONBEHALF_ORDER == fromFlag
                || PAY_FROM_ONBEHALF_ORDER_BIND == fromFlag) {
            if (backState) {
                payArrears(payInfo);
            } else {
                requestOrderPay();
            }
        } else if (PAY_FROM_PARK == fromFlag) {
            payParking();
        } else if (PAY_FROM_ARREARS == fromFlag) {
            payParkingNoCar();
        } else if (PAY_FROM_ONBEHALF_PLATE == fromFlag) {
            payOrderByType("1");
        } else if (PAY_FROM_MONTH_CARD == fromFlag) {
            payMonthCard(payInfo);
        } else if (PAY_FROM_MONTH_CARD_AMOUNT == fromFlag) {
            payMonthCardAmount(monthCardAmountInfo, payInfo);
        }
    }

    /**
     * 第三方支付
     */
    private MultiPayInfo payByThird() {
        MultiPayInfo result = null;
        // The amount must be strictly above zero; e.g. 0 due with nothing selected reports an
        // error and returns null.
        if (payMoney.compareTo(new BigDecimal("0.00")) != 1) {
            onError("支付金额有误");
            return result;
        }

        // Without a valid selected method nothing is sent and null comes back, so doPay logs no
        // event.
        if (payAdapter != null && payAdapter.isSelectedItemValid()) {
            String paytype = payAdapter.getSelectedFlag();
            if (isThirdPayChecked() && paytype == null) {
                // 已选第三方支付但无支付类型，不发起支付
            } else {
                MultiPayInfo info = new MultiPayInfo(paytype);
                // Only a usable info is dispatched, stored as the user's preferred method and
                // returned.
                if (info.isUsable()) {
                    result = info;
                    info.setPaySceneType(scenePayType);
                    AppPrefs.getInstance().setUserPayWay(paytype);
                    dispatchPayResult(fromFlag, info, payMoney);
                }
            }
        }
        return result;
    }

    /**
     * Third-party path. Scene 6 pays its order whatever backState holds, as the balance path does,
     * and scene 2 goes through payParkingWithType with type "2".
     */
    protected void dispatchPayResult(int fromFlag, MultiPayInfo info, BigDecimal payMoney) {
        if (PAY_FROM_OVERDUE == fromFlag || PAY_FROM_ONBEHALF_ORDER == fromFlag
                || PAY_FROM_ONBEHALF_ORDER_BIND == fromFlag) {
            if (backState) {
                payArrears(info);
            } else {
                payOrderWithInfo(info);
            }
        } else if (PAY_FROM_ONBEHALF_PLATE == fromFlag) {
            payOverdue(info);
        } else if (PAY_FROM_PARK == fromFlag || PAY_FROM_ARREARS == fromFlag) {
            payParkingWithType(PAY_FROM_PARK == fromFlag ? "1" : "2", info);
        } else if (PAY_FROM_MONTH_CARD == fromFlag) {
            payMonthCard(info);
        } else if (PAY_FROM_MONTH_CARD_AMOUNT == fromFlag) {
            payMonthCardAmount(monthCardAmountInfo, info);
        }
    }

    private void requestOrderPay() {
        // orderId may be "" when no id arrived, since parseIntentData turns null into "".
        presenter.payWithCode(orderId, getPayTypeCode(fromFlag));
    }

    private void payOrderWithInfo(MultiPayInfo info) {
        // Sends the arrear id and the coupon from the scene extras along with the current
        // payMoney.
        ParamPayModel paramPayModel = new ParamPayModel(info, String.valueOf(payMoney), arrearId, getPayTypeCode(fromFlag));
        paramPayModel.couponno = couponId;
        requestPay(paramPayModel);
    }

    private void requestPay(ParamPayModel paramPayModel) {
        presenter.payRecharge(paramPayModel);
    }

    /**
     * 车辆停车缴费
     */
    private void payParking() {
        // Hours are truncated to whole minutes: 1.5 gives 90, and 1.01 gives 60 (60.6 cut down).
        presenter.parkWithCar(parkName, String.valueOf((int) (parkHours * 60)),
                vehicleType, comId, String.valueOf(payMoney), couponId, carInfo);
        // Here the car defaults are saved after the request, while payParkingWithType saves them
        // before it.
        saveCarInfo();
    }

    private void payParkingNoCar() {
        presenter.parkWithPlate(parkName, String.valueOf((int) (parkHours * 60)), comId);
    }

    /**
     * 车辆停车缴费 第三方
     */
    private void payParkingWithType(String type, MultiPayInfo info) {
        saveCarInfo();
        presenter.parkWithCarAndPay(parkName, String.valueOf((int) (parkHours * 60)),
                vehicleType, String.valueOf(payMoney), type, comId, couponId, carInfo, info);
    }

    /**
     * The plate is stored only when a car entity arrived; the vehicle type and a default pay type
     * of "1" are written every time.
     */
    private void saveCarInfo() {
        if (carInfo != null) {
            AppPrefs.getInstance().setDefaultCarPlate(carInfo.getCarnumber());
        }
        AppPrefs.getInstance().setDefaultCarType(vehicleType);
        AppPrefs.getInstance().setDefaultPayType("1");
    }

    private void payArrears(MultiPayInfo info) {
        String type = getPayTypeCode(fromFlag);
        // Every value except the type code, the fixed "3" and the amount comes from orderInfo, so
        // this needs the order entity.
        presenter.payWithFullParams(orderInfo.orderid,
                orderInfo.comid, orderInfo.berthcode, type,
                orderInfo.mebid, "3", orderInfo.cartype,
                orderInfo.carplate, orderInfo.applyduration, String.valueOf(payMoney), info);

    }

    private void payMonthCard(MultiPayInfo info) {
        // Returns silently with no card id, so nothing is sent and no error is shown.
        if (monthCardId == null || payMoney == null) {
            return;
        }
        // A renewal sends the order, type and section ids as well; a new card sends only the card
        // id.
        if (monthCardRenew) {
            //续费
            presenter.payWithFiveCodes(monthCardId, monthOrderId, monthTypeId, monthSectionId, String.valueOf(payMoney), info);
        } else {
            //新开卡。
            presenter.payWithMultiInfo(monthCardId, String.valueOf(payMoney), info);
        }

    }

    private void payMonthCardAmount(ResMonthCardAmountInfo monthCardAmountInfo, MultiPayInfo info) {
        // A missing entity or card id ends the call without a request or a message.
        if (monthCardAmountInfo == null || TextUtils.isEmpty(monthCardAmountInfo.getCardid()) || payMoney == null) {
            return;
        }
        presenter.payMonthCard(monthCardAmountInfo, String.valueOf(payMoney), info);
    }

    private void payOrderByType(String type) {
        // No amount is passed; the order entity alone describes the payment.
        presenter.payOrderInfo(type, orderInfo);

    }

    private void payOverdue(MultiPayInfo info) {
        // Scene 6 third-party payment, carrying the after-coupon amount held in payMoney.
        presenter.payThirdParty(orderInfo, String.valueOf(payMoney), info);
    }


    @Override
    public void showFee(Double balance) {
        mBalanceMoneyTv.setText(MoneyUtils.formatMoney(String.valueOf(balance)).concat("元"));
        if (balanceMoney.compareTo(new BigDecimal(String.valueOf(balance))) != 0) {
            AppPrefs.getInstance().setUserBalance(DensityUtil.formatDouble(balance));
            this.balanceMoney = new BigDecimal(AppPrefs.getInstance().getUserBalance());
            initEvent();
        }
    }
}
