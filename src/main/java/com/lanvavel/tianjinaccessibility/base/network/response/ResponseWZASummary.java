/*
 * Wraps a list of WZASummary entries in the public field lst.
 */
package com.lanvavel.tianjinaccessibility.base.network.response;

import com.lanvavel.tianjinaccessibility.bean.WZASummary;

import java.util.List;

public class ResponseWZASummary {
    public List<WZASummary> lst;
}
