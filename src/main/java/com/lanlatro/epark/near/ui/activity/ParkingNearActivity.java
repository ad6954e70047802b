/*
 * Hosts a single nearby-parking fragment in a container. initEvent opens one fragment transaction,
 * initHelper shows an existing fragment or adds a new one into it, and the transaction is then
 * committed. The back button finishes the screen, and an analytics event is logged on destroy.
 */
package com.lanlatro.epark.near.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.lanlatro.epark.main.ui.fragment.ParkNearViewFragment;
import com.lanlatro.epark.main.ui.fragment.ParkNearViewFragmentSub;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;

/**
 * Description： 附近车位
 */
public class ParkingNearActivity extends BasisActivity implements View.OnClickListener {

    private FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * Assigned anew in initEvent; it is valid only between beginTransaction and commit.
     */
    private FragmentTransaction transaction;

    // 附近车位
    private ParkNearViewFragment nearFragment;


    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_container;
    }

    @Override
    public void initView() {
        findViewById(R.id.back_btn).setOnClickListener(this);
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void initEvent() {
        transaction = fragmentManager.beginTransaction();

        initHelper();

        transaction.commit();
    }

    private void initHelper() {
        // nearFragment is non-null only if initHelper already ran on this instance.
        if (nearFragment != null) {
            // 不为空则显示
            transaction.show(nearFragment);
        } else {
            // 查找是否有已经缓存过的fragment
            Fragment fragment = fragmentManager.findFragmentByTag("near");
            // Reuses a fragment the manager already holds under the "near" tag instead of adding a
            // duplicate.
            if (fragment != null && fragment instanceof ParkNearViewFragment) {
                // 找到并显示
                transaction.show(fragment);
                nearFragment = (ParkNearViewFragment) fragment;
            } else {
                // 否则新建并添加
                nearFragment = new ParkNearViewFragmentSub();
                Bundle args = new Bundle();
                // Passes the caller's park_lot flag through to the fragment, false when it is
                // absent.
                args.putBoolean("park_lot", getIntent().getBooleanExtra("park_lot", false));
                nearFragment.setArguments(args);
                // The "near" tag is what the lookup above uses to find this fragment later.
                transaction.add(R.id.rl_recharge_container, nearFragment, "near");
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Logged before the base class tears down, on every destroy of this screen.
        AnalyticsHelper.logEvent(activity, "Find_switchtolist");
        super.onDestroy();
    }

}
