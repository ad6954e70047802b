package com.lanlatro.epark.parking.ui.activity;

/**
 * 快速充值
 */
public class RechargeSubActivity extends RechargeActivity {
}
