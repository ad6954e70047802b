/*
 * Shows the user's coupons in a ViewPager whose tabs come from initTabs, which subclasses can
 * override. Every static start helper opens CouponSubActivity. The result variants also add the
 * price and selected coupon id as extras and use request code 7. Setup depends on call order:
 * initListener creates the fragment list that initEvent fills through initTabs and hands to a
 * TabLayoutPagerAdapter.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.lanlatro.epark.mine.ui.fragment.CouponFragment;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.view.adapter.TabLayoutPagerAdapter;
import com.lanlatro.epark.util.TitleBarUtil;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends BasisActivity {
    public static final String EXTRA_PRICE = "extra_price";
    public static final String EXTRA_SELECT_COUPON_ID = "extra_select_coupon_id";
    public static final String RESULT_COUPON = "result_coupon";

    @BindView(R.id.tablayout_stop)
    SlidingTabLayout tabLayoutStop;
    @BindView(R.id.view_pager_stop)
    ViewPager viewPagerStop;

    private ArrayList<BasisFragment> fragments;
    private TabLayoutPagerAdapter pagerAdapter;
    private List<String> titles = new ArrayList<>();


    public static void start(Context context) {
        Intent intent = new Intent(context, CouponSubActivity.class);
        context.startActivity(intent);
    }

    /**
     * The reply comes back to the caller's onActivityResult with request code 7. In the fragment
     * variant below, the fragment itself receives it.
     */
    public static void startForResult(Activity activity, String price, String selectCoupon) {
        Intent intent = new Intent(activity, CouponSubActivity.class);
        intent.putExtra(EXTRA_PRICE, price);
        intent.putExtra(EXTRA_SELECT_COUPON_ID, selectCoupon);
        activity.startActivityForResult(intent, 7);
    }

    public static void startForResultFromFragment(Fragment fragment, String price, String selectCoupon) {
        Intent intent = new Intent(fragment.getContext(), CouponSubActivity.class);
        intent.putExtra(EXTRA_PRICE, price);
        intent.putExtra(EXTRA_SELECT_COUPON_ID, selectCoupon);
        fragment.startActivityForResult(intent, 7);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_stoprecording_refresh_new;
    }

    @Override
    public void initView() {


    }


    @Override
    protected void initListener() {
        fragments = new ArrayList<>();
    }

    @Override
    public void initEvent() {
        TitleBarUtil.initTitle( "我的优惠券",this,null);
        // Empties titles so initTabs always adds to an empty list.
        titles.clear();
        //初始化TAB,开放给子类复写添加
        initTabs(titles, fragments);
        pagerAdapter = new TabLayoutPagerAdapter(getSupportFragmentManager(), fragments, titles);
        // The limit equals the tab count so every page stays loaded, with a floor of 1: three tabs
        // give 3, and no tabs give 1.
        viewPagerStop.setOffscreenPageLimit(fragments.size() >= 1 ? fragments.size() : 1);
        viewPagerStop.setAdapter(pagerAdapter);
        tabLayoutStop.setViewPager(viewPagerStop);
        // With the default single tab, whose title is empty, the tab strip is hidden and the pager
        // shows one page.
        if (fragments.size() <= 1) {
            tabLayoutStop.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化TAB,开放给子类复写添加
     */
    protected void initTabs(List<String> titles, ArrayList<BasisFragment> fragments) {
        titles.add("");
        fragments.add(CouponFragment.newInstance());
    }

    /**
     * 给Fragment设置参数
     */
    public void setFragmentArgument(Fragment fragment, String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putCharSequence(key, value);
        fragment.setArguments(bundle);
    }

}
