/*
 * The constructor appends online-recognition parameter names to the inherited string, int and
 * boolean lists; they are a subset of those AllRecogParams adds.
 */
package com.lanvavel.tianjinaccessibility.asr.param;

import java.util.Arrays;

/**
 *
 * 在线ASR参数
 *
 */
public class OnlineRecogParams extends CommonRecogParams {
    private static final String TAG = "OnlineRecogParams";

    public OnlineRecogParams() {
        stringParams.addAll(Arrays.asList("_language", "_model"));
        intParams.addAll(Arrays.asList("prop"));
        boolParams.addAll(Arrays.asList("disable-punctuation"));

    }
}
