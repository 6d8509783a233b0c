/*
 * Carries a name that defaults to empty, paging integers and the mylon and mylat doubles.
 */
package com.lanvavel.tianjinaccessibility.base.network.request;

public class RequestWzaPoiSearch {
    public String name="";
    public int page;
    public int pagesize;
    public double mylon;
    public double mylat;
}
