package com.synedex.ecarnetwork.callback;

import com.synedex.ecarnetwork.callback.base.BaseCallback;

/**
 * Callback for one request's lifecycle.
 */
public interface ResponseCallback extends BaseCallback {

    void onStart2();
    /**
     * 请求结束时的回调
     */
    void onComplete();

    /**
     * 请求错误时的回调
     */
    void onError(String msg);

}
