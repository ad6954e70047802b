package com.lanlatro.epark.parking.presenter;

import android.app.Activity;

import com.lanlatro.epark.parking.api.RechargeV2Request;
import com.lanlatro.epark.parking.view.RechargeV2Contract;

/**
 * 充值(点击支付页)
 */
public class RechargePresenterV2 extends RechargePresenter{

    public RechargePresenterV2(Activity activity, RechargeV2Contract.View2 view, RechargeV2Request mDatabaseHelper) {
        super(activity, view, mDatabaseHelper);
    }
}
