/*
 * Holds a list of IndoorRoutePlanStep entries with an integer total and a voice string; it is
 * Serializable.
 */
package com.lanvavel.tianjinaccessibility.base.network.response;

import com.lanvavel.tianjinaccessibility.bean.IndoorRoutePlanStep;

import java.io.Serializable;
import java.util.List;

public class IndoorRoutePlanResponse implements Serializable {

    public List<IndoorRoutePlanStep> lst;
    public int total;
    public String voice;
}
