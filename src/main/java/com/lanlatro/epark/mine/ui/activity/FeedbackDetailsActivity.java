/*
 * Shows one feedback entry: initView creates the presenter, initEvent asks it to load the entry
 * named by the intent's id extra, and the presenter's showFeedback callback fills the content,
 * state name and reply.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.widget.TextView;

import com.lanlatro.epark.mine.contract.FeedbackContract;
import com.lanlatro.epark.mine.entity.ResFeedbackInfo;
import com.lanlatro.epark.mine.model.FeedbackDetailApi;
import com.lanlatro.epark.mine.presenter.FeedbackInfoPresenter;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.TitleBarUtil;

/**
 * 反馈详情, opened from a feedback-reply notification with the extra "id".
 */
public class FeedbackDetailsActivity extends BasisActivity<FeedbackInfoPresenter> implements FeedbackContract.FeedbackView {

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback_details;
    }

    @Override
    public void initView() {
        presenter = new FeedbackInfoPresenter(this, this, new FeedbackDetailApi());
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void initEvent() {
        TitleBarUtil.initTitle("反馈详情", this, null);
        // getStringExtra yields null when the extra is absent, and that null is passed on to the
        // presenter.
        presenter.loadFeedbackInfo(getIntent().getStringExtra("id"));
    }

    /**
     * Text views are looked up on each call; a null field shows as empty text.
     */
    @Override
    public void showFeedback(ResFeedbackInfo resFeedbackInfo) {
        ((TextView) findViewById(R.id.feedback_details_content)).setText(resFeedbackInfo.content);
        ((TextView) findViewById(R.id.feedback_details_status)).setText(resFeedbackInfo.complaintstatename);
        ((TextView) findViewById(R.id.feedback_details_reply)).setText(resFeedbackInfo.reply);
    }
}
