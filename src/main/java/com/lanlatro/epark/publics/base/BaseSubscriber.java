package com.lanlatro.epark.publics.base;

import android.content.Context;

import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.lanlatro.epark.publics.callback.DataView;

/**
 * HttpSubscriber of the app's screens. Adds three hooks: onResult gets every answer, onCheckError
 * an answer that failed, onResultError that answer itself; by default each passes on as
 * HttpSubscriber does.
 */
public abstract class BaseSubscriber<T> extends HttpSubscriber<T> {

    public BaseSubscriber(Context context, DataView view) {
        super(context, view);
    }

    @Override
    protected void onSuccess(T t) {
    }

    @Override
    protected void onResponse(T t) {
        // Every answer is routed through onResult, so subclasses can intercept it before
        // HttpSubscriber sees it.
        onResult(t);
    }

    protected void onResult(T t) {
        super.onResponse(t);
    }

    @Override
    protected void onResponseError(CommonException e) {
        onCheckError(e);
    }

    protected void onCheckError(CommonException e) {
        // The failed answer is taken from the exception's getResObj and cast to T unchecked.
        onResultError((T) e.getResObj());
    }

    protected void onResultError(T result) {
        // T must be a ResBase here. The exception is rebuilt from the answer's msg and code.
        ResBase res = (ResBase) result;
        super.onResponseError(new CommonException(res.msg, res.code, res));
    }
}
