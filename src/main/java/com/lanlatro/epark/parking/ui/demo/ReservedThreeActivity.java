/*
 * Detail step of the demo reservation flow. Tapping the card opens ReservedFourActivity, the last
 * screen, which returns to the main screen. Back simply finishes this screen, leaving earlier
 * screens on the stack.
 */
package com.lanlatro.epark.parking.ui.demo;

import android.view.View;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.NavigationHelper;
import com.lanlatro.epark.util.TitleBarUtil;

public class ReservedThreeActivity extends BasisActivity implements View.OnClickListener {


    @Override
    public int getLayoutId() {
        return R.layout.activity_reserved_three;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initEvent() {
        // As in the other reservation screens, the back_btn case in onClick depends on initTitle
        // receiving this as its listener.
        TitleBarUtil.initTitle("车位预定", this, this);
        findViewById(R.id.iv_reserved_one).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.iv_reserved_one:
                //开启车场预约
                NavigationHelper.launchActivity(activity, ReservedFourActivity.class);
                break;
        }
    }
}
