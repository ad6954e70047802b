/*
 * Declares the view contract for the feedback detail screen, which receives one ResFeedbackInfo to
 * show.
 */
package com.lanlatro.epark.mine.contract;

import com.lanlatro.epark.mine.entity.ResFeedbackInfo;
import com.lanlatro.epark.publics.callback.DataView;

/**
 * Title 反馈详情
 */

public interface FeedbackContract {

    interface FeedbackView extends DataView {
        void showFeedback(ResFeedbackInfo resFeedbackInfo);
    }

}
