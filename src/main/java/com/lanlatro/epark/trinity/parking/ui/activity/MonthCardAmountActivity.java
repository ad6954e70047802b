/*
 * Shows the price, validity days, start and end time and total of one month card passed in by the
 * caller. When that card is a renewal, the button sends it straight to payment; otherwise the
 * button hands it to the presenter. The card read in initListener is kept in monthCardInfo. It
 * drives the title, the button label and the field texts set in initEvent, and it decides which
 * branch the button click takes. The presenter is built with an AddCardRequest and with this
 * activity as its RenewView, so it holds a route back to onRenew.
 */
package com.lanlatro.epark.trinity.parking.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlatro.epark.parking.ui.activity.PaySubActivity;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.trinity.parking.contract.RenewContract;
import com.lanlatro.epark.trinity.parking.entity.ResMonthCardAmountInfo;
import com.lanlatro.epark.trinity.parking.model.AddCardRequest;
import com.lanlatro.epark.trinity.parking.presenter.MonthCardAmountPresenter;
import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarUtil;

/**
 * 月卡详情页，包含办理和续费
 */
public class MonthCardAmountActivity extends BasisActivity<MonthCardAmountPresenter>
        implements RenewContract.RenewView
{
    @BindView(R.id.month_card_details_price) TextView mTextUnitPrice;
    @BindView(R.id.month_card_details_valid_time) TextView mTextValidTime;
    @BindView(R.id.month_card_details_start_time) TextView mTextTimeStart;
    @BindView(R.id.month_card_details_end_time) TextView mTextTimeEnd;
    @BindView(R.id.month_card_details_amount) TextView mTextAmount;

    @BindView(R.id.btn_transact) TextView mBtnTransact;

    /**
     * Card read from the launching intent's "data" extra; initEvent and onClick both read it.
     */
    private ResMonthCardAmountInfo monthCardInfo;


    @Override
    public int getLayoutId() {
        return R.layout.activity_month_card_amount_details;
    }

    @Override
    public void initView() {
        presenter = new MonthCardAmountPresenter(this, this, new AddCardRequest());
    }

    @Override
    protected void initListener() {
        monthCardInfo = (ResMonthCardAmountInfo) getIntent().getSerializableExtra("data");
        // With no "data" extra the card is null, so the screen reports an error and closes.
        if (monthCardInfo == null) {
            showError("数据错误");
            finish();
        }
    }

    @Override
    public void initEvent() {
        // isRenew sets both the title and the button text, so they match the branch onClick takes
        // for the same card.
        TitleBarUtil.setTitle(monthCardInfo.isRenew() ? "续费月卡" : "办理月卡", MonthCardAmountActivity.this, null);
        mBtnTransact.setText(monthCardInfo.isRenew() ? "立即续费" : "立即办理");

        mTextUnitPrice.setText(monthCardInfo.getUnitpricestr());
        mTextValidTime.setText(monthCardInfo.getValiditydays());
        mTextTimeStart.setText(DateDeserializer.formatDateTimeString(monthCardInfo.getStarttime()));
        mTextTimeEnd.setText(DateDeserializer.formatDateTimeString(monthCardInfo.getEndtime()));
        // The total is formatted by MoneyUtils and then inserted into the rmb_zh string resource
        // as its format argument.
        mTextAmount.setText(getResources().getString(R.string.rmb_zh, MoneyUtils.formatMoney(monthCardInfo.getTotalprice())));
    }

    @OnClick({R.id.btn_transact})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_transact:
                // Renewals skip the presenter and go straight to payment; new cards go through
                // presenter.loadAmount first.
                if (monthCardInfo != null) {
                    if (monthCardInfo.isRenew()) {
                        onRenew(monthCardInfo);
                    } else {
                        presenter.loadAmount(monthCardInfo);
                    }
                }
                break;
        }
    }

    @Override
    public void onRenew(ResMonthCardAmountInfo cardInfo) {
        // This is also the RenewView contract method, so the presenter can call it too.
        // PaySubActivity gets the card under the same "data" key this screen read it from, and the
        // same value 8 serves as the from-flag extra and the request code.
        Intent intent = new Intent(this , PaySubActivity.class);
        intent.putExtra("INTENT_FROM_FLAG", 8);
        intent.putExtra("data",cardInfo);
        startActivityForResult(intent, 8);
    }
}
