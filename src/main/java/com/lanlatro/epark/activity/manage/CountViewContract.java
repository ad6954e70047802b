package com.lanlatro.epark.activity.manage;

import com.lanlatro.epark.view.OnCountClickListener;

/**
 * A view that shows one parking count: time, berth, plate and the oval state.
 */
public interface CountViewContract {
    void setCountContent(String s);

    void setCountTag(String s);

    void onShow();

    void onHide();

    void setBerthNum(String s);

    void setCarNum(String s);

    /**
     * The state and the aisle flag are passed together; both decide how the oval is drawn.
     */
    void setOvalState(int state, boolean isAisle);

    void hideBerthNum();

    void hideCarNum();

    void bindClickListener();

    void setListener(OnCountClickListener listener);
}
