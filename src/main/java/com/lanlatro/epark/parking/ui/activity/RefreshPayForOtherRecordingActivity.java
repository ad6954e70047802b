/*
 * Fragment host with a back button and a title. initListener adds the fragment from createFragment
 * into the container, and initEvent sets the title from getTitleText. A subclass can override both
 * hooks to reuse the screen, as RefreshContributionRecordActivity does.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.lanlatro.epark.parking.ui.fragment.RecordPayForOtherFragment;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;

/**
 * 代人缴费：hosts RecordPayForOtherFragment under the "代人缴费" title.
 */
public class RefreshPayForOtherRecordingActivity extends BasisActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initListener() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_fragment_container, createFragment());
        transaction.commit();
    }

    @Override
    public void initEvent() {
        View backBtn = findViewById(R.id.back_btn);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);
        ((TextView) findViewById(R.id.head_title)).setText(getTitleText());
    }

    /**
     * Hook for subclasses; it is called once from initListener and defaults to the pay-for-others
     * record fragment.
     */
    protected Fragment createFragment() {
        return new RecordPayForOtherFragment();
    }

    /**
     * Hook for subclasses; it is read once in initEvent.
     */
    protected String getTitleText() {
        return "代人缴费";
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
