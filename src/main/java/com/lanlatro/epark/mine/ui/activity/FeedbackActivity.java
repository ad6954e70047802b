/*
 * Shows the feedback menu and opens either the complaint screen or the feedback history screen,
 * depending on which of the two entries is tapped.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.TitleBarUtil;

/**
 * Function: 意见反馈
 */
public class FeedbackActivity extends BasisActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void initEvent() {
        // Passes a null listener to the title bar instead of this activity.
        TitleBarUtil.initTitle( "意见反馈",this,  true, null);
    }

    @OnClick({R.id.feedback_complaint, R.id.feedback_history})
    public void onClick(View view) {
        // Any id other than the two bound entries falls through and does nothing.
        switch (view.getId()) {
            case R.id.feedback_complaint:
                startActivity(new Intent(this, ComplaintActivity.class));
                break;
            case R.id.feedback_history:
                startActivity(new Intent(this, FeedbackHistoryActivity.class));
                break;
        }
    }
}
