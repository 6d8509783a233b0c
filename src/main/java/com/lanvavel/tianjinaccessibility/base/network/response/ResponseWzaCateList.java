/*
 * Wraps a list of WzaCateInfo entries in the public field lst.
 */
package com.lanvavel.tianjinaccessibility.base.network.response;

import com.lanvavel.tianjinaccessibility.bean.WzaCateInfo;

import java.util.List;

public class ResponseWzaCateList {
    public List<WzaCateInfo> lst;
}
