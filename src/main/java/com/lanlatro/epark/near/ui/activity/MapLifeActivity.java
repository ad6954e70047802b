/*
 * Hosts a single MapLifeFragment inside the fl_scan container and turns the header's right-hand
 * text button into a search entry. initEvent hides the ll_title bar, sets up the title and
 * restyles headRightTv. It then calls initHelper, which opens one fragment transaction, lets
 * showMapLifeFragment fill it, and commits it.
 */
package com.lanlatro.epark.near.ui.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlatro.epark.near.ui.fragment.MapLifeFragment;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.TitleBarUtil;

public class MapLifeActivity extends BasisActivity implements View.OnClickListener{

    private FragmentManager fragmentManager;
    /**
     * Holds the open transaction only between beginTransaction and commit in initHelper;
     * showMapLifeFragment writes into it, so it must not be called outside that window.
     */
    private FragmentTransaction fragmentTransaction;
    private MapLifeFragment mapLifeFragment;
    @BindView(R.id.head_right_tv) TextView headRightTv;      //标题右边的按钮
    @BindView(R.id.ll_title) View title;       //覆盖了标题的白条

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan;
    }


    @Override
    public void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initEvent() {
        title.setVisibility(View.GONE);
        TitleBarUtil.initTitle("服务",this,this);

        // Clearing all four compound drawables leaves only the text "搜索" on the button.
        headRightTv.setCompoundDrawables(null,null,null,null);
        headRightTv.setText("搜索");
        headRightTv.setVisibility(View.VISIBLE);
        headRightTv.setOnClickListener(this);

        initHelper();

    }


    private void initHelper() {
        fragmentManager = getSupportFragmentManager();
        //开启一个Fragment事务
        fragmentTransaction = fragmentManager.beginTransaction();
        showMapLifeFragment();
        //最后提交事务
        fragmentTransaction.commit();

    }



    /**
     * Looks the fragment up by its tag before creating one. A fragment the manager already holds,
     * for example after the activity is recreated, is shown again instead of a second copy being
     * added to fl_scan.
     */
    private void showMapLifeFragment() {
        if (mapLifeFragment == null) {
            mapLifeFragment = (MapLifeFragment) fragmentManager.findFragmentByTag("scan_fragment");
        }
        if (mapLifeFragment == null) {
            mapLifeFragment = new MapLifeFragment();
            fragmentTransaction.add(R.id.fl_scan, mapLifeFragment,"scan_fragment");
        } else {
            fragmentTransaction.show(mapLifeFragment);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // back_btn and head_right_tv are both handled by this one listener.
            case R.id.back_btn:
                finish();
                break;
            case R.id.head_right_tv:
                SearchActivity.start(this);
                break;
        }
    }



}
