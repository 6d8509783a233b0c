/*
 * Pairs a list of disabilityLevel strings with a list of ResponseDisabilityBean entries.
 */
package com.lanvavel.tianjinaccessibility.base.network.response;

import java.util.List;

public class ResponseDisability {

    public List<String> disabilityLevel;
    public List<ResponseDisabilityBean> disabilityInfo;

}
