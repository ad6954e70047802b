/*
 * A screen built from the activity_car_wash layout. initEvent sets up the title bar with the "洗车"
 * title, passing itself as both host and click listener, and reveals the bound search button. The
 * only click it handles is the back button, which finishes the activity.
 */
package com.lanlatro.epark.serve.ui.activity;

import android.view.View;

import butterknife.BindView;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.TitleBarUtil;

public class CarWashActivity extends BasisActivity implements View.OnClickListener {
    @BindView(R.id.head_right_search)
    View headRightSearch;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_wash;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initEvent() {
        TitleBarUtil.setupTitle("洗车",this,this);
        headRightSearch.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;

        }
    }
}
