/*
 * Hosts a single recharge fragment in rl_recharge_container. initEvent opens a FragmentTransaction
 * in the shared transaction field, initHelper adds or shows the fragment on it, and initEvent then
 * commits. initHelper is therefore only valid between those two steps.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.lanlatro.epark.parking.ui.fragment.RechargeFragment;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;

public class RechargeActivity extends BasisActivity implements View.OnClickListener {
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private RechargeFragment rechargeFragment;

    {
        // Instance initializer, run while the activity is constructed and before any lifecycle
        // method.
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_container;
    }

    @Override
    public void initView() {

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
        if (rechargeFragment == null) {
            // Reuses a fragment the manager already holds under this tag, so a restored activity
            // does not add a second copy.
            rechargeFragment = (RechargeFragment) fragmentManager.findFragmentByTag("rechargeFragment");
        }
        if (rechargeFragment == null) {
            rechargeFragment = new RechargeSubFragment();
            Bundle bundl = new Bundle();
            bundl.putBoolean("showback", true);
            rechargeFragment.setArguments(bundl);
            transaction.add(R.id.rl_recharge_container, rechargeFragment, "rechargeFragment");
        } else {
            // An existing fragment is shown rather than added again.
            transaction.show(rechargeFragment);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }
}
