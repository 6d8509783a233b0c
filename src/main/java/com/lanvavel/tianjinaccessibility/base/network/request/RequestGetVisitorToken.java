/*
 * Carries a single uuid string in a public field, null until assigned.
 */
package com.lanvavel.tianjinaccessibility.base.network.request;

public class RequestGetVisitorToken {
    public String uuid;
}
