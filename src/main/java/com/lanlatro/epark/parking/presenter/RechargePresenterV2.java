/*
 * Subclass of RechargePresenter that adds nothing; it only forwards the activity, view and request
 * to the parent constructor.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;

import com.lanlatro.epark.parking.api.RechargeRequest;
import com.lanlatro.epark.parking.view.PromotionListContract;

/**
 * 充值(点击支付页)
 */
public class RechargePresenterV2 extends RechargePresenter{

    public RechargePresenterV2(Activity activity, PromotionListContract.View2 view, RechargeRequest mDatabaseHelper) {
        super(activity, view, mDatabaseHelper);
    }
}
