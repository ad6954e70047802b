/*
 * Shows a month card's unit price, count, period and total and lets the user apply for it or renew
 * it. It reads the car, section, card type and optional existing card id from the launching
 * intent: a null monthcardid means a new application, a non-null one a renewal. On every resume it
 * asks MonthCardApplyPresenter for the charge quote, which arrives in onMonthCardLoaded and is
 * stored in monthCard. The button then either pays at once for a renewal, or calls addMonthCard
 * and pays from onCardApplyResult, with payment going through the PayPresenter registered in
 * initView.
 */
package com.lanlatro.epark.trinity.mine.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlatro.epark.parking.api.PayApi;
import com.lanlatro.epark.parking.presenter.PayPresenter;
import com.lanlatro.epark.parking.view.FeeContract;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.trinity.mine.monthcard.api.MonthCardRequest;
import com.lanlatro.epark.trinity.mine.callback.CardApplyCallbacks;
import com.lanlatro.epark.trinity.mine.entity.ResCardApplyResult;
import com.lanlatro.epark.trinity.mine.entity.ResMonthCardInfo;
import com.lanlatro.epark.trinity.mine.monthcard.presenter.MonthCardApplyPresenter;
import com.lanlatro.epark.util.TitleBarUtil;

public class MonthCardDetailActivity extends BasisActivity<MonthCardApplyPresenter>
        implements FeeContract.View2, CardApplyCallbacks.CardApplyListener {
    @BindView(R.id.head_title)
    TextView mTitle;
    @BindView(R.id.card_detail_unit_price)
    TextView mTextUnitPrice;
    @BindView(R.id.card_detail_count)
    TextView mTextCount;
    @BindView(R.id.card_detail_time_start)
    TextView mTextTimeStart;
    @BindView(R.id.card_detail_time_end)
    TextView mTextTimeEnd;
    @BindView(R.id.card_detail_amount)
    TextView mTextAmount;
    @BindView(R.id.btn_month_card)
    TextView mBtn;

    /**
     * These fields are filled from the intent in initListener; monthCardId stays null for a new
     * card, and that null decides the title, the button text and which path the button takes.
     */
    private String carNumber;
    private String sectionId;
    private String cardTypeId;
    private String monthCardId;
    /**
     * Holds the latest quote: first any ResMonthCardInfo passed in the intent, then whatever
     * onMonthCardLoaded receives; its number and shouldpay feed the next request and the payment.
     */
    private ResMonthCardInfo monthCard;
    private String sectionName;

    @Override
    public int getLayoutId() {
        return R.layout.trinity_activity_card_detail;
    }

    @Override
    public void initView() {
        presenter = new MonthCardApplyPresenter(this, this, new MonthCardRequest());
        PayPresenter payPresenter = new PayPresenter(this, this, new PayApi());
        // Registered through addPresenter and also handed to the apply presenter, which needs it
        // for zero-amount payments.
        addPresenter(payPresenter);
        presenter.setPayPresenter(payPresenter);
    }

    @Override
    protected void initListener() {
        Intent intent = getIntent();
        carNumber = intent.getStringExtra("carnumber");
        sectionName = intent.getStringExtra("sectionname");
        sectionId = intent.getStringExtra("sectionid");
        cardTypeId = intent.getStringExtra("cardtypeid");
        monthCardId = intent.getStringExtra("monthcardid");
    }

    @Override
    public void initEvent() {
        // The title and button text depend only on whether a card id arrived: null selects the
        // new-card wording, non-null the renewal wording.
        TitleBarUtil.setTitle(monthCardId == null ? "办理月卡" : "续费月卡", this, null);

        if (monthCardId != null) {
            mBtn.setText("立即续费");
            ViewGroup.LayoutParams layoutParams = mBtn.getLayoutParams();

            // Only a FrameLayout parent's params carry gravity; with any other parent type the
            // button's layout params stay unchanged.
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.BOTTOM;
            }
        } else {
            mBtn.setText("立即办理");
        }

        // A card passed in the intent is shown at once, before the server quote arrives.
        monthCard = (ResMonthCardInfo) getIntent().getSerializableExtra("monthcardinfo");

        if (monthCard != null) {
            onMonthCardLoaded(monthCard);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The quote uses the card's own count when one is known, else 1; e.g. a passed card with
        // number 3 asks the server to price 3.
        fetchChargeInfo(monthCard != null ? monthCard.number : 1);
    }

    private void fetchChargeInfo(int num) {
        // Without a card type no quote is requested, and monthCard stays whatever the intent
        // supplied.
        if (!TextUtils.isEmpty(cardTypeId)) {
            presenter.queryChargeInfo(cardTypeId, monthCardId, num);
        }
    }

    private void initHelper() {
        if (monthCard == null) {
            // The button does nothing until some quote exists.
            return;
        } else if (monthCardId != null) {
            // Renewal: the existing card id is paid with the quoted shouldpay amount, with no add
            // call needed.
            pay(monthCard.shouldpay, monthCardId, sectionName);
        } else if (!TextUtils.isEmpty(carNumber) && !TextUtils.isEmpty(cardTypeId)
                && !TextUtils.isEmpty(sectionId) && monthCard.number > 0) {
            // New card: the plate, card type and section must be non-empty and the count positive;
            // the server creates the card and onCardApplyResult then pays for it. If any check
            // fails, the click does nothing.
            presenter.addMonthCard(carNumber, cardTypeId, sectionId, monthCard.number);
        }
    }

    private void pay(String amount, String monthCardId, String typeName) {
        // The order label is the screen title plus the section name, e.g. title T and section S
        // give "T-S"; with no section name only the title is used.
        presenter.pay(amount, monthCardId, mTitle.getText().toString() + (typeName!=null?"-" + typeName:""));
    }

    @OnClick(R.id.btn_month_card)
    public void onViewClick(View v) {
        // Only the month card button is bound to this handler, so the switch has one case.
        switch (v.getId()) {
            case R.id.btn_month_card:
                initHelper();
                break;
        }
    }

    @Override
    public void onMonthCardLoaded(ResMonthCardInfo card) {
        // Stored before the null check, so a null answer also clears monthCard before the screen
        // closes.
        this.monthCard = card;

        if (monthCard != null) {
            // Null text fields show as empty strings; number is an int and always shows, e.g. 0 as
            // "0".
            mTextUnitPrice.setText(monthCard.charge != null ? monthCard.charge : "");
            mTextCount.setText(String.valueOf(monthCard.number));
            mTextTimeStart.setText(monthCard.stime != null ? monthCard.stime : "");
            mTextTimeEnd.setText(monthCard.etime != null ? monthCard.etime : "");
            // The total is formatted through the rmb_zh string resource with shouldpay, or with an
            // empty string when shouldpay is null.
            mTextAmount.setText(getResources().getString(R.string.rmb_zh, monthCard.shouldpay != null ? monthCard.shouldpay : ""));
        } else {
            showError("月卡信息获取失败");
            finish();
        }
    }

    @Override
    public void onCardApplyResult(ResCardApplyResult result) {
        // Pays with the amount and card id returned by the add call rather than the earlier quote,
        // since the new card's id exists only from this point.
        pay(result.shouldpay, result.monthcardid, sectionName);
    }


    /**
     * Required by FeeContract.View2; the fee is not shown on this screen.
     */
    @Override
    public void showFee(Double fee) {
    }
}
