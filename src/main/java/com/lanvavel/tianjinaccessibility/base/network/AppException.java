package com.lanvavel.tianjinaccessibility.base.network;

import android.text.TextUtils;

import com.lanvavel.tianjinaccessibility.base.network.response.ResponseBase;

/**
 * Thrown by the converter when the server answers with status false; carries the server's message.
 */
public class AppException extends RuntimeException {

    public enum ERRORTYPE {
        SERVER
    }

    public AppException(ERRORTYPE type, ResponseBase response) {
        super(response.getMessage());
    }

    public String getErrorMsg() {
        return TextUtils.isEmpty(getMessage()) ? "服务器异常" : getMessage();
    }
}
