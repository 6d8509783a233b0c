/*
 * Carries user_code with page and pagesize integers, which default to zero.
 */
package com.lanvavel.tianjinaccessibility.base.network.request;

public class RequestWzaHis {
    public String user_code;
    public int page;
    public int pagesize;
}
