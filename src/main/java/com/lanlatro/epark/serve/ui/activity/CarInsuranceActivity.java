/*
 * Screen showing the insurance layout under the title "保险", whose back button closes it.
 */
package com.lanlatro.epark.serve.ui.activity;

import android.view.View;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.TitleBarUtil;

/**
 * Title screen of the insurance service; only the back button is handled.
 */
public class CarInsuranceActivity extends BasisActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_insurance;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initEvent() {
        TitleBarUtil.setupTitle("保险", this, this);
    }

    @Override
    public void onClick(View view) {
        // Only back_btn is handled; other clicks are ignored.
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }
}
