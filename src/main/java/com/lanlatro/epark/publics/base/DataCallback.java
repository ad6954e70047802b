/*
 * Subscriber base that turns HTTP results into LoadingView states on a DataView. A successful
 * result is stored and handed to onDataLoaded. Failures show the exception message, and network
 * errors pick a message depending on whether data was loaded earlier.
 */
package com.lanlatro.epark.publics.base;

import android.content.Context;

import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.lanlatro.epark.publics.callback.DataView;

public abstract class DataCallback<T> extends HttpSubscriber<T> {
    private T data;
    private DataView view;

    public DataCallback(Context context, DataView view) {
        super(context, view);
        this.view = view;
    }

    /**
     * Subclasses may override this, for example to treat an empty list as empty.
     */
    protected boolean isDataEmpty() {
        return data == null;
    }

    protected abstract void onDataLoaded(T data);

    @Override
    protected void onSuccess(T data) {
        this.data = data;
        if (isDataEmpty()) {
            view.showNoData("暂无数据");
            view.hideLoading();
        }
        // Still called when the data is empty, so onDataLoaded can receive null.
        onDataLoaded(data);
    }

    @Override
    protected void onFailure(CommonException exception) {

        view.showError(exception.getMsg());
        view.hideLoading();
    }

    @Override
    protected void onNetworkError(CommonException exception) {

        // The stored result from an earlier onSuccess chooses the message: with data present the
        // exception text is shown, otherwise a fixed network message.
        if (!isDataEmpty()) {
            view.showError(exception.getMsg());
            view.hideLoading();
        } else {
            view.showNetworkError("网络不给力");
            view.hideLoading();
        }
    }
}
