/*
 * Last screen of the demo reservation flow. It shows its layout under the shared title bar. Both
 * the card and the back button go to the main screen through
 * NavigationHelper.startMainActivityClearTop and then set the static clicked flag.
 */
package com.lanlatro.epark.parking.ui.demo;

import android.view.View;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.NavigationHelper;
import com.lanlatro.epark.util.TitleBarUtil;

public class ReservedFourActivity extends BasisActivity implements View.OnClickListener {
    @Override
    public int getLayoutId() {
        return R.layout.activity_reserved_four;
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
            // back_btn falls through to the card case, so back does not finish this screen; it
            // goes to the main screen as the card does.
            case R.id.back_btn:
            case R.id.iv_reserved_one:
                //跳转到首页
                NavigationHelper.startMainActivityClearTop(activity);
                clicked = true;
                break;
        }
    }

    /**
     * Static, so all instances share it, and it stays true for the life of the process once set;
     * nothing in this class resets it.
     */
    public static boolean clicked = false;

}
