/*
 * Holds one page of NewsInfo rows with total and maxPage counts, and is Serializable.
 */
package com.lanvavel.tianjinaccessibility.base.network.response;

import com.lanvavel.tianjinaccessibility.bean.NewsInfo;

import java.io.Serializable;
import java.util.List;

public class NewsPageInfo implements Serializable {
    public int total;
    public List<NewsInfo> rows;
    public int maxPage;
}
