/*
 * The constructor appends extra string, int and boolean parameter names to the lists inherited
 * from CommonRecogParams, widening what a recognition call accepts.
 */
package com.lanvavel.tianjinaccessibility.asr.param;

import java.util.Arrays;

/**
 * 
 * 支持所有的ASR识别参数
 * 一般调试用，可查看底层返回的数据
 *
 */

public class AllRecogParams extends CommonRecogParams {
    private static final String TAG = "NluRecogParams";

    public AllRecogParams() {
        stringParams.addAll(Arrays.asList("nlu", "_language", "_model"));
        intParams.addAll(Arrays.asList("decoder", "prop"));
        boolParams.addAll(Arrays.asList("disable-punctuation", "_nlu_online"));
    }
}
