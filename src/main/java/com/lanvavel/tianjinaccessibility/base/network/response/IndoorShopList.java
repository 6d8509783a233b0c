/*
 * Wraps a list of IndoorInfo entries in the public field lst.
 */
package com.lanvavel.tianjinaccessibility.base.network.response;

import com.lanvavel.tianjinaccessibility.bean.IndoorInfo;

import java.util.List;

public class IndoorShopList {
    public List<IndoorInfo> lst;
}
