/*
 * Shows the details of one charging pile, read from the "data" extra, and lets the user apply to
 * charge. initView creates the ChargingStatusPresenter. initEvent fills the text fields and logs
 * an analytics event. Tapping the apply button logs another event and asks the presenter to start
 * polling for the pile's chargeid. The presenter answers through showDiscount, which drives the
 * button's text and whether it is enabled.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.trinity.entity.ResChargePileInfo;
import com.lanlatro.epark.trinity.home.contract.DiscountContract;
import com.lanlatro.epark.trinity.home.presenter.ChargingStatusPresenter;
import com.lanlatro.epark.trinity.home.request.ChargingRequest;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarUtil;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;

public class ChargeDetailActivity extends BasisActivity<ChargingStatusPresenter> implements DiscountContract.ChargingStatusView {

    @BindView(R.id.tx_charge_num)
    TextView txChargeNum;
    @BindView(R.id.tx_interface_type)
    TextView txInterfaceType;
    @BindView(R.id.tx_charge_type)
    TextView txChargeType;
    @BindView(R.id.tx_charge_power)
    TextView txChargePower;
    @BindView(R.id.tx_charge_strategy)
    TextView txChargeStrategy;
    @BindView(R.id.tx_charge_price_elec)
    TextView txChargePriceElec;
    @BindView(R.id.tx_charge_price_service)
    TextView txChargePriceService;
    @BindView(R.id.apply_charge_btn)
    Button applyChargeBtn;

    private ResChargePileInfo chargePileInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_detail;
    }

    @Override
    public void initView() {
        // Created here so it exists before any click reaches applyCharge; requests go through a
        // new ChargingRequest.
        presenter = new ChargingStatusPresenter(activity, this, new ChargingRequest());
    }

    @Override
    protected void initListener() {
        // May be null; initEvent and applyCharge both check before using it.
        chargePileInfo = (ResChargePileInfo) getIntent().getSerializableExtra("data");
    }

    @Override
    public void initEvent() {
        TitleBarUtil.setTitle("充电桩详情", this, true, null);
        AnalyticsHelper.logEvent(activity, "Charge_detail");
        // With no pile data every field keeps its layout default and the screen stays open.
        if (chargePileInfo != null) {
            txChargeNum.setText(chargePileInfo.chacode);
            txInterfaceType.setText(chargePileInfo.typename);
            txChargeType.setText(chargePileInfo.directtype);
            txChargePower.setText(chargePileInfo.chapower);
            txChargeStrategy.setText(chargePileInfo.rulename);
            // Both prices go through MoneyUtils.formatMoney; the other fields are shown as
            // received.
            txChargePriceElec.setText(MoneyUtils.formatMoney(chargePileInfo.price));
            txChargePriceService.setText(MoneyUtils.formatMoney(chargePileInfo.servicefee));
        }
    }

    @OnClick({R.id.apply_charge_btn})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.apply_charge_btn:
                AnalyticsHelper.logEvent(activity, "Charge_detail_start");
                applyCharge();
                break;
        }
    }

    /**
     * 申请充电
     */
    private void applyCharge() {
        if (this.chargePileInfo != null) {
            // The outcome of polling is reported back through showDiscount.
            presenter.startPolling(chargePileInfo.chargeid);
        } else {
            showError("充电桩数据有误");
        }
    }


    @Override
    public void showDiscount(String text, boolean isCanCharging) {
        applyChargeBtn.setEnabled(isCanCharging);
        applyChargeBtn.setText(text);
    }
}
