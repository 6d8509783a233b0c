/*
 * Carries phone, password and uuid strings as public fields, all null by default.
 */
package com.lanvavel.tianjinaccessibility.base.network.request;

public class RequestLogin {
    public String userPhone;
    public String pwd;
    public String uuid;
}
