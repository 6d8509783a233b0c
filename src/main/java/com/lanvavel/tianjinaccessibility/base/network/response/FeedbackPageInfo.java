/*
 * Holds one page of FeedbackInfo rows with total and maxPage counts; it is Serializable, and
 * toString prints all three fields, with rows shown through the list's own toString.
 */
package com.lanvavel.tianjinaccessibility.base.network.response;

import java.io.Serializable;
import java.util.List;

public class FeedbackPageInfo implements Serializable {
    public int total;
    public List<FeedbackInfo> rows;
    public int maxPage;

    @Override
    public String toString() {
        return "FeedbackPageInfo{" +
                "total=" + total +
                ", rows=" + rows +
                ", maxPage=" + maxPage +
                '}';
    }
}
