package com.synedex.ecarnetwork.subscriber;

import android.content.Context;

import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.callback.ResponseCallback;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.http.exception.InvalidException;

import rx.Subscriber;

/**
 * Receives one request's answer and hands it to the hook that fits. An answer with state 1 goes
 * to onSuccess (which does nothing unless overridden). A session-expired answer goes to onInvalid, which asks the view to log in again.
 * Any other answer goes down the answer-error hooks (onResponseError, onBusinessError,
 * onUserError), a request that got no answer down the request-error hooks (onRequestError,
 * onRequestFailed, onNetworkError, onSystemError, onOtherError, onException); each hook by default
 * passes on to the next one, both lines end in onFailure and onError(CommonException), which shows
 * the message through the view.
 */
public abstract class HttpSubscriber<T> extends Subscriber<T> {
    /**
     * Message of a request that got no answer
     */
    public static final String MSG_NETWORK = "网络不给力";
    public static final String CODE_NETWORK = "-1";

    private final Context context;
    private final ResponseCallback callback;

    /**
     * callback may be null; every use below checks it.
     */
    public HttpSubscriber(Context context, ResponseCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(T t) {
        onResponse(t);
    }

    /**
     * The server's answer
     */
    protected void onResponse(T t) {
        // Only a ResBase whose state is not 1 is an error; any other T, including null, goes to
        // onSuccess.
        if (t instanceof ResBase && ((ResBase) t).state != 1) {
            ResBase res = (ResBase) t;
            // The constant is the receiver, so a null code goes to onResponseError.
            if (InvalidException.LOGIN_TIMEOUT.equals(res.code)) {
                onInvalid(context, new InvalidException(res.msg, res.code, res));
            } else {
                onResponseError(new CommonException(res.msg, res.code, res));
            }
            return;
        }
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // Any other Throwable is reported with the fixed network message and CODE_NETWORK; its own
        // message is not passed on.
        if (e instanceof CommonException) {
            onRequestError((CommonException) e);
        } else {
            onRequestError(new CommonException(MSG_NETWORK, CODE_NETWORK, null));
        }
    }

    /**
     * An answer taken from the client's cache; the client keeps none, so nothing calls it.
     */
    protected void handleCached(T t) {
    }

    protected void onSuccess(T t) {
    }

    /**
     * 会话失效
     */
    protected void onInvalid(Context context, InvalidException e) {
        // Without a callback an expired session reaches no one.
        if (callback != null) {
            callback.onReLogin(context, e.getCode());
        }
    }

    protected void onResponseError(CommonException e) {
        onBusinessError(e);
    }

    protected void onBusinessError(CommonException e) {
        onUserError(e);
    }

    protected void onUserError(CommonException e) {
        onFailure(e);
    }

    protected void onRequestError(CommonException e) {
        onRequestFailed(e);
    }

    protected void onRequestFailed(CommonException e) {
        onNetworkError(e);
    }

    protected void onNetworkError(CommonException e) {
        onSystemError(e);
    }

    protected void onSystemError(CommonException e) {
        onOtherError(e);
    }

    protected void onOtherError(CommonException e) {
        onException(e);
    }

    protected void onException(CommonException e) {
        onFailure(e);
    }

    /**
     * Both error lines meet here; overriding onFailure sees every error except a session expiry.
     */
    protected void onFailure(CommonException e) {
        onError(e);
    }

    /**
     * This overload takes CommonException, not Subscriber's onError(Throwable); onFailure reaches
     * it through the static type of its argument.
     */
    protected void onError(CommonException e) {
        if (callback != null) {
            callback.onError(e.getMsg());
        }
    }
}
