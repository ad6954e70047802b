/*
 * Reservation screen with two ways forward. The card opens the detail screen
 * ReservedThreeActivity, and the search field opens ReservedTwoActivity, which also leads to
 * ReservedThreeActivity. Back finishes this screen.
 */
package com.lanlatro.epark.parking.ui.demo;

import android.view.View;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.NavigationHelper;
import com.lanlatro.epark.util.TitleBarUtil;

public class ReservedStopOneActivity extends BasisActivity implements View.OnClickListener {


    @Override
    public int getLayoutId() {
        return R.layout.activity_reserved_one;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initEvent() {
        // back_btn gets no listener here, so its case in onClick fires only if initTitle attaches
        // this listener to it.
        TitleBarUtil.initTitle("车位预定", this, this);
        findViewById(R.id.iv_reserved_one).setOnClickListener(this);
        findViewById(R.id.reserved_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            // The card and the search field reach different screens that both end at
            // ReservedThreeActivity.
            case R.id.iv_reserved_one://进入详情页
                NavigationHelper.launchActivity(activity, ReservedThreeActivity.class);
                break;
            case R.id.reserved_search://搜索
                //跳转搜索
                NavigationHelper.launchActivity(activity, ReservedTwoActivity.class);
                break;
        }
    }
}
