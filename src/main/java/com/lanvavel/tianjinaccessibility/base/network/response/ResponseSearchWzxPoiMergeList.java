/*
 * Wraps a list of ResponseSearchWzxPoiMerge groups in the field lst.
 */
package com.lanvavel.tianjinaccessibility.base.network.response;

import java.util.List;

public class ResponseSearchWzxPoiMergeList {
    public List<ResponseSearchWzxPoiMerge> lst;
}
