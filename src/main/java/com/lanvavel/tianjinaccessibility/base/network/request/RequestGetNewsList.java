package com.lanvavel.tianjinaccessibility.base.network.request;

/**
 * One page of the news list, counted from 1.
 */
public class RequestGetNewsList {
    public int page = 1;
    public int pagesize = 20;
}
