/*
 * Carries userPhone and pwd strings, both null until assigned.
 */
package com.lanvavel.tianjinaccessibility.base.network.response;

public class RequestUpdatePwd {
    public String userPhone;
    public String pwd;
}
