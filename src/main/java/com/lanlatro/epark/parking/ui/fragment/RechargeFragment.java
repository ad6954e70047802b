/*
 * Top-up screen. The user picks a preset amount or types one, picks a pay method from the
 * configured list, and taps the button, which passes the pay info and the typed text to the
 * presenter. The presenter answers through the PromotionListContract.View2 methods: a tip bar, a
 * promotion dialog, pay parameters, or a pause of the button. The amount grid, the edit field's
 * clear listener and the button share state: choosing a preset writes the field, editing clears
 * the grid highlight, and setButtonEnabled takes an inverted flag. Visibility changes time how
 * long the page is shown and log it.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.configure.model.PayConfigure;
import com.lanlatro.epark.http.mode.MultiPayInfo;
import com.lanlatro.epark.parking.adapter.PayWayAdapter;
import com.lanlatro.epark.parking.adapter.RechargeAmountAdapter;
import com.lanlatro.epark.parking.presenter.RechargePresenter;
import com.lanlatro.epark.parking.view.PromotionListContract;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.bean.ResParameterInfo;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.trinity.ui.GridSpacingItemDecoration;
import com.lanlatro.epark.util.NavigationHelper;
import com.lanlatro.epark.util.TitleBarUtil;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;
import com.lanlatro.epark.view.ClearEditTextForWallet;
import com.lanlatro.epark.view.dialog.PromotionDialog2;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class RechargeFragment<T extends RechargePresenter> extends BasisFragment<T> implements View.OnClickListener, PromotionListContract.View2 {
    /**
     * Stays null when the configuration has no pay section; selectPayType, onClick and
     * showParameters all check for that.
     */
    private PayWayAdapter payAdapter;
    private RechargeAmountAdapter amountAdapter;
    /**
     * Milliseconds that pauseRechargeButton waits before it changes the button state again.
     */
    public final long delayMillis = 3000;

    @BindView(R.id.recharge_tips_layout)
    View mTipsLayout;
    @BindView(R.id.recharge_tips)
    TextView mTipsTv;
    @BindView(R.id.recharge_tips_close)
    View mTipsClose;
    @BindView(R.id.amount_recycler_view)
    RecyclerView mAmountRecyclerView;
    @BindView(R.id.recharge_amount_input)
    ClearEditTextForWallet mAmountEdit;
    @BindView(R.id.recharge_amount_close)
    View mAmountClose;
    @BindView(R.id.recharge_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.recharge_btn)
    Button mRechargeBtn;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recharge_new;
    }

    @Override
    public void initViews(View view) {
        TitleBarUtil.initTitle("快速充值", getActivity(), null);
        AnalyticsHelper.logEvent(activity, "Topup_click");
        // The tip bar starts hidden. The clear icon is invisible but keeps its space until text is
        // entered.
        mTipsLayout.setVisibility(View.GONE);
        mAmountClose.setVisibility(View.INVISIBLE);
        mAmountRecyclerView.setNestedScrollingEnabled(false);
        mAmountRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        amountAdapter = new RechargeAmountAdapter(getContext());
        mAmountRecyclerView.addItemDecoration(new GridSpacingItemDecoration((int) getResources().getDimension(R.dimen.layout_16)));
        mAmountRecyclerView.setAdapter(amountAdapter);
        // Four presets in a two-column grid give two rows: 500 and 200 on top, 100 and 50 below.
        amountAdapter.setAmounts(500, 200, 100, 50);
        amountAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // onChange sets isResetting only around clearSelection, so a click reported during
                // that reset does not write the field again.
                if (!mAmountEdit.isResetting) {
                    Integer amount = (Integer) amountAdapter.getListItem(position);
                    // A preset is written only when the field's input type equals 8194; with any
                    // other input type the click changes nothing.
                    if (mAmountEdit.getInputType() == 8194) {
                        // Example: picking 200 writes "200.00", puts the cursor after the last
                        // zero and highlights that cell.
                        mAmountEdit.setText(String.valueOf(amount).concat(".00"));
                        mAmountEdit.setSelection(mAmountEdit.length());
                        amountAdapter.setSelectedIndex(position);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });

        // Without a pay section, no pay list is built, payAdapter stays null, and the button can
        // never start a payment.
        PayConfigure pay = ConfigureLoader.getConfigure().getPay();
        if (pay != null) {
            List<ItemConfigure> list = pay.getList();
            payAdapter = new PayWayAdapter(getContext(), list, true);
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            mRecyclerView.setAdapter(payAdapter);

            payAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                    ItemConfigure configure = payAdapter.getShowItem(position);
                    // A row with a null flag is ignored by selectPayType.
                    selectPayType(configure.getFlag());
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                    return false;
                }
            });
        }
        mRechargeBtn.setOnClickListener(this);
        mTipsClose.setOnClickListener(this);
        mAmountClose.setOnClickListener(this);
        mAmountEdit.setClearListener(new ClearEditTextForWallet.ClearListener() {
            @Override
            public void onEmpty(int count) {
                // An empty field drops the preset highlight and disables the button, because true
                // means disabled in setButtonEnabled.
                amountAdapter.clearSelection();
                setButtonEnabled(true);
            }

            @Override
            public void onInput() {
                // Any input enables the button and shows the clear icon. The validity check below
                // only moves the cursor to the end when the text is not a valid amount.
                setButtonEnabled(false);
                mAmountClose.setVisibility(View.VISIBLE);
                String amount = mAmountEdit.getText().toString();
                boolean isValidAmount = isValidAmount(amount);
                if (!isValidAmount) {//如果不合法，将光标移动到末尾
                    mAmountEdit.setSelection(mAmountEdit.length());
                }
            }

            @Override
            public void onChange() {
                mAmountEdit.isResetting = true;
                amountAdapter.clearSelection();
                mAmountEdit.isResetting = false;
            }
        });
        // The button starts disabled, so a tap needs text in the field first.
        setButtonEnabled(true);
        loadPromotions();
        if("taizhou".equals("shangrao")){
            loadPayConfig();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initListeners() {

    }

    /**
     * 用户可读或离开页面
     */
    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        if (isVisible) {
            recordStartTime();
        } else {
            reportElapsedTime();
        }
    }

    @Override
    protected void onElapsedSeconds(int seconds) {
        super.onElapsedSeconds(seconds);
        // A stay of zero seconds is not logged.
        if (seconds > 0) {
            AnalyticsHelper.logEventWithValue(activity, "Topup_lasting", seconds);
        }
    }

    /**
     * Counts taps by a logged-in user for the life of this fragment instance. It is never reset,
     * and each tap shows the running count in a toast.
     */
    int clickCount;


    /**
     * The flag is inverted: true disables the button and false enables it, setting both enabled
     * and clickable.
     */
    private void setButtonEnabled(boolean isEnabled) {
        if (isEnabled) {
            mRechargeBtn.setEnabled(false);
            mRechargeBtn.setClickable(false);
        } else {
            mRechargeBtn.setEnabled(true);
            mRechargeBtn.setClickable(true);
        }
    }

    /**
     * Marks the flag and redraws every row. An event is logged only for the two known wallet
     * flags; other flags are selected without logging.
     */
    public void selectPayType(String type) {
        if (type == null || payAdapter == null)
            return;
        payAdapter.setSelectedFlag(type);
        payAdapter.notifyDataSetChanged();

        if ("ITEM_PAY_ALIPAY".equals(type)) {
            AnalyticsHelper.logEvent(activity, "Topup_alipay");
        } else if ("ITEM_PAY_WECHAT".equals(type)) {
            AnalyticsHelper.logEvent(activity, "Topup_wechat");
        }
    }

    /**
     * String.matches needs the whole text to fit one alternative: a number without a leading zero
     * with an optional dot and up to two decimals, "0." with up to two decimals, or "0" alone.
     * Example: "12.5", "12." and "0.05" pass; "012", "1.234" and "" fail.
     */
    public boolean isValidAmount(String amount) {
        return amount.matches("^([1-9]\\d*\\.?\\d{0,2})|(0\\.\\d{0,2})|([1-9]\\d*)|0$");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recharge_amount_close:
                mAmountEdit.setText("");
                mAmountClose.setVisibility(View.INVISIBLE);
                break;
            case R.id.recharge_btn:
                AnalyticsHelper.logEvent(activity, "Topup_confirm");
                // Returns before counting or paying when no one is logged in; the login screen
                // opens with code 10.
                if (NavigationHelper.requireLogin(activity, 10)) {
                    return;
                }
                clickCount++;
                ToastUtil.show(String.format("点击了%s次", clickCount));
                // Payment starts only when a valid pay row is selected, its flag is non-null and
                // the MultiPayInfo built from it is usable; otherwise the tap is only counted. The
                // amount goes as the field's raw text, such as "200.00".
                if (payAdapter != null && payAdapter.isSelectedItemValid()) {
                    String referid = payAdapter.getSelectedFlag();
                    if (referid != null) {
                        MultiPayInfo payInfo = new MultiPayInfo(referid);
                        if (payInfo.isUsable()) {
                            pay(payInfo, mAmountEdit.getText().toString());
                        }
                    }
                }
                break;
            case R.id.recharge_tips_close:
                mTipsLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void pauseRechargeButton() {
        // Disables the button at once and posts a task that enables it again after delayMillis,
        // 3000 ms. The task does nothing if the activity is gone or finishing by then.
        setButtonEnabled(true);
        final Runnable ableRunnable = new Runnable() {
            @Override
            public void run() {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                setButtonEnabled(false);
            }
        };
        // Posting on the button runs the task on the UI thread, where the button may be changed.
        mRechargeBtn.postDelayed(ableRunnable, delayMillis);
    }

    private void loadPromotions() {
        presenter.loadRechargeLimit();
    }

    private void loadPayConfig() {
        presenter.loadParameters();
    }

    /**
     * Single point between the button handler and the presenter, so a subclass can override how
     * payment starts.
     */
    protected void pay(MultiPayInfo payInfo, String balance) {
        presenter.recharge(payInfo, balance);
    }

    @Override
    public void showRechargeTip(String error) {
        // The bar stays visible until recharge_tips_close is tapped.
        mTipsTv.setText(error);
        mTipsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPromotionResult(ResPromotionEntity promotionEntity, String refid) {
        // The first result builds the dialog and stores it in helper. Later results only
        // show that stored dialog again, so the new entity and refid are not used.
        if (helper.getPromotionDialog() == null) {
            // These fixed strings are written into the entity before the dialog is built from it.
            promotionEntity.localPromoresult = "充值成功";
            promotionEntity.localPromoShareTitle = "分享给好友";
            promotionEntity.refid = refid;
            PromotionDialog2 dialog = PromotionDialog2.show(activity, promotionEntity, "1");
            helper.setPromotionDialog(dialog);
        } else {
            helper.getPromotionDialog().show();
        }
    }

    @Override
    public void showParameters(List<ResParameterInfo> parameters) {
        // Ignored when no pay list exists.
        if (payAdapter != null)
            payAdapter.setParameters(parameters);
    }

}
