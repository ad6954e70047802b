/*
 * Hosts FastChargeFragment in the fast_content container under the header titled for entering a
 * number. initListener builds a fragment transaction, adds or shows the fragment, then commits.
 * The back button finishes the activity through onClick. A RESULT_OK for request code 3 is passed
 * up as this activity's own RESULT_OK before it closes.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.trinity.home.ui.fragment.FastChargeFragment;

public class FastChargeActivity extends BasisActivity implements View.OnClickListener {

    @BindView(R.id.back_btn)
    View backBtn;
    @BindView(R.id.head_title)
    TextView headTitle;

    private FragmentManager fragmentManager;
    /**
     * Open only inside initFragment; showFastChargeFragment adds or shows through it before the
     * commit.
     */
    private FragmentTransaction fragmentTransaction;
    private FastChargeFragment fastChargeFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fast_park_main;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initListener() {
        // Fragment setup happens here, before initEvent wires the header.
        initFragment();
    }

    @Override
    public void initEvent() {
        backBtn.setVisibility(View.VISIBLE);
        // Handled by this class's onClick, which switches on the view id.
        backBtn.setOnClickListener(this);

        headTitle.setText("输入编号");
    }

    private void initFragment() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        showFastChargeFragment();
        // Committed after showFastChargeFragment so the add or show takes effect in one
        // transaction.
        fragmentTransaction.commit();
    }

    private void showFastChargeFragment() {
        // The fragment is added once under the tag "fastCharge"; later calls, including after
        // recreation, only show the same instance.
        if (fastChargeFragment == null) {
            // After recreation the fragment manager may already hold the fragment, so it is found
            // by tag rather than added twice.
            fastChargeFragment = (FastChargeFragment) fragmentManager.findFragmentByTag("fastCharge");
        }
        if (fastChargeFragment == null) {
            fastChargeFragment = new FastChargeFragment();
            fragmentTransaction.add(R.id.fast_content, fastChargeFragment, "fastCharge");
        } else {
            fragmentTransaction.show(fastChargeFragment);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3 with RESULT_OK closes this screen; any other result is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            activity.setResult(Activity.RESULT_OK);
            finish();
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
