package com.lanlatro.epark.parking.ui.activity;

import com.lanlatro.epark.parking.presenter.PayPresenter;

/**
 * 支付
 */
public class PaySubActivity extends PayActivity<PayPresenter> {
}
