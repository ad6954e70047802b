/*
 * Search step of the demo reservation flow. Tapping the result card opens the same detail screen
 * that the first screen's card opens, ReservedThreeActivity. Back finishes this screen.
 */
package com.lanlatro.epark.parking.ui.demo;

import android.view.View;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.NavigationHelper;
import com.lanlatro.epark.util.TitleBarUtil;

public  class ReservedTwoActivity extends BasisActivity implements View.OnClickListener{

    @Override
    public int getLayoutId() {
        return R.layout.activity_reserved_two;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initEvent() {
        TitleBarUtil.initTitle("车位预定", this, this);
        findViewById(R.id.iv_reserved_one).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn://返回
                finish();
                break;
            // Leads to the same detail screen as the card on the first screen, so both paths share
            // one next step.
            case R.id.iv_reserved_one://点击卡片
                //开启车场预约
                NavigationHelper.launchActivity(activity, ReservedThreeActivity.class);
                break;
        }
    }
}
