package com.lanlatro.epark.parking.ui.activity;

import android.support.v4.app.Fragment;

import com.lanlatro.epark.parking.ui.fragment.RecordContributionFragment;

/**
 * 缴费记录：the same host as RefreshPayForOtherRecordingActivity, with RecordContributionFragment
 * under the "缴费记录" title.
 */
public class RefreshContributionRecordActivity extends RefreshPayForOtherRecordingActivity {

    @Override
    protected Fragment createFragment() {
        return new RecordContributionFragment();
    }

    @Override
    protected String getTitleText() {
        return "缴费记录";
    }
}
