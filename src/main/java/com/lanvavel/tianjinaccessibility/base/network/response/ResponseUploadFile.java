package com.lanvavel.tianjinaccessibility.base.network.response;

/**
 * Result of an upload: the address the stored file is served at.
 */
public class ResponseUploadFile {
    private String url;

    public String getUrl() {
        return url;
    }
}
