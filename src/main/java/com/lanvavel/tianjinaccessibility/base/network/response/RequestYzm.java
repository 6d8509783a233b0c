/*
 * Carries three strings, yzm, master and mobile, each null by default.
 */
package com.lanvavel.tianjinaccessibility.base.network.response;

public class RequestYzm {

    public String yzm;
    public String master;
    public String mobile;

}
