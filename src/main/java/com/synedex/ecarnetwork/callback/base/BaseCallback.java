package com.synedex.ecarnetwork.callback.base;

import android.content.Context;

/**
 * Callback shared by every request view.
 */
public interface BaseCallback {

    /**
     * 会话失效，需要重新登录
     */
    void onReLogin(Context context, String errorCode);
}
