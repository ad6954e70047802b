/*
 * States a paged list reports to its screen: error, list shown, message, no more data, failure and
 * finished.
 */
package com.lanlatro.epark.publics.helper.list;

/**
 * 分页列表的状态回调。
 */
public interface ListStateListener {
    void onShowError();

    void onShowList();

    void onShowMessage();

    void onNoMoreData();

    void onFailure();

    void onFinish();
}
