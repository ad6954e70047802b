package com.synedex.ecarnetwork.http.exception;

import com.synedex.ecarnetwork.bean.ResBase;

/**
 * The server answered that the session is no longer valid (code LOGIN_TIMEOUT): the user has to
 * log in again.
 */
public class InvalidException extends CommonException {

    /**
     * resultcode of a session-expired answer
     */
    public static final String LOGIN_TIMEOUT = "1002";

    /**
     * Built by HttpSubscriber.onResponse when an answer's state is not 1 and its code equals
     * LOGIN_TIMEOUT.
     */
    public InvalidException(String msg, String code, ResBase resObj) {
        super(msg, code, resObj);
    }
}
