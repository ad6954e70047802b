package com.synedex.ecarnetwork.http.exception;

/**
 * A request that the app refuses to send, with the message to show.
 */
public class UserException extends CommonException {

    public UserException(String msg) {
        // Carries only a message; code and parsed answer stay null.
        super(msg);
    }
}
