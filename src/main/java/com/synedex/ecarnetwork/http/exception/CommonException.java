package com.synedex.ecarnetwork.http.exception;

import com.synedex.ecarnetwork.bean.ResBase;

/**
 * A failed request: the message to show, the answer's code and, when the server answered, the
 * parsed answer itself.
 */
public class CommonException extends RuntimeException {
    private final String msg;
    private final String code;
    /**
     * Null when the request got no answer, e.g. the network failure built in
     * HttpSubscriber.onError.
     */
    private final ResBase resObj;

    public CommonException(String msg) {
        // With no answer there is no code and no parsed answer; both stay null.
        this(msg, null, null);
    }

    public CommonException(String msg, String code, ResBase resObj) {
        super(msg);
        this.msg = msg;
        this.code = code;
        this.resObj = resObj;
    }

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }

    public ResBase getResObj() {
        return resObj;
    }
}
