package com.lanvavel.tianjinaccessibility.base.network.response;

/**
 * Envelope of every server reply: {"status": bool, "message": String, "result": T}.
 */
public class ResponseBase<T> {
    private boolean status;
    private String message;
    private T result;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
