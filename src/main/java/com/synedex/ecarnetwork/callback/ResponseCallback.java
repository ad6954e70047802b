/*
 * Callbacks a request caller implements to show and hide a progress dialog and to receive an error
 * message.
 */
package com.synedex.ecarnetwork.callback;

import com.synedex.ecarnetwork.callback.base.BaseCallback;

public interface ResponseCallback extends BaseCallback {

    void hideProgressDialog();
    /**
     * 请求结束时的回调
     */
    void showProgressDialog();

    /**
     * 请求错误时的回调
     */
    void onError(String msg);

}
