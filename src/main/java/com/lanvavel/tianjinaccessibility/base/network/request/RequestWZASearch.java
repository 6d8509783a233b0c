/*
 * Carries coordinates, distance and paging numbers; the numeric fields default to zero and the
 * three string filters to empty strings.
 */
package com.lanvavel.tianjinaccessibility.base.network.request;

public class RequestWZASearch {
    public double mylat;
    public double mylon;
    public double distance;
    public String wbm="";
    public String xzqh="";
    public String sslc="";
    public int page;
    public int pagesize;
}
