package com.lanlatro.epark.mine.ui.activity;

/**
 * 我的优惠券
 */
public class CouponSubActivity extends CouponActivity {
}
