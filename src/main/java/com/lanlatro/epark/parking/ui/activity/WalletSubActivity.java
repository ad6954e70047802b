/*
 * Wallet screen. It shows the balance cached in AppPrefs at once, then refreshes the recharge
 * limits on every resume through RechargeLimitPresenter. The presenter reports back through
 * showEmpty and showRechargeDescription. A non-empty "rechargeid" extra triggers loadPromotion,
 * whose result arrives in showPayResult. The detail link and the recharge button each open their
 * own screen.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanlatro.epark.parking.api.ParkRequest;
import com.lanlatro.epark.parking.presenter.RechargeLimitPresenter;
import com.lanlatro.epark.parking.view.PromotionPayContract;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.view.dialog.PromotionDialog2;

/**
 * 我的钱包：余额（getChargeAndBalanceInfo），明细页（RefreshRechargeActivity）和充值入口。
 * Opened after a recharge with the extra "rechargeid"; the recharge promotion dialog is then
 * offered for that recharge.
 */
public class WalletSubActivity extends BasisActivity<RechargeLimitPresenter> implements View.OnClickListener,
        PromotionPayContract.View2 {

    private TextView txBalance;
    private TextView txDescription;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    public void initView() {
        // initEvent and onResume both call the presenter without a null check, so it is created
        // here.
        presenter = new RechargeLimitPresenter(activity, this, new ParkRequest());
    }

    @Override
    protected void initListener() {
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.tx_wallet_detail).setOnClickListener(this);
        findViewById(R.id.btn_wallet_recharge).setOnClickListener(this);
        txBalance = (TextView) findViewById(R.id.tx_wallet_balance);
        txDescription = (TextView) findViewById(R.id.tx_wallet_description);
    }

    @Override
    public void initEvent() {
        // Shows the cached balance right away, before the limits request returns.
        txBalance.setText(AppPrefs.getInstance().getFormattedBalance());
        String rechargeId = getIntent().getStringExtra("rechargeid");
        // TextUtils.isEmpty treats a missing extra (null) and an empty string alike, and neither
        // one sends a promotion request.
        if (!TextUtils.isEmpty(rechargeId)) {
            presenter.loadPromotion(rechargeId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so coming back from the recharge or detail screen refreshes
        // the limits and, through showEmpty, the balance text.
        presenter.loadRechargeLimit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tx_wallet_detail:
                startActivity(new Intent(this, RefreshRechargeActivity.class));
                break;
            case R.id.btn_wallet_recharge:
                startActivity(new Intent(this, RechargeSubActivity.class));
                break;
        }
    }

    /**
     * The limits are loaded and the balance cached.
     */
    @Override
    public void showEmpty() {
        txBalance.setText(AppPrefs.getInstance().getFormattedBalance());
    }

    /**
     * The recharge description sent with the limits.
     */
    @Override
    public void showRechargeDescription(String message) {
        txDescription.setText(message);
        // The description view appears only once a description arrives.
        txDescription.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPayResult(ResPromotionEntity data, String subType) {
        // Fills in local display texts before the dialog opens: the result line, the share title,
        // and subType stored in refid.
        data.localPromoresult = "充值成功";
        data.localPromoShareTitle = "分享给好友";
        data.refid = subType;
        PromotionDialog2.show(activity, data, "1");
    }
}
