package com.lanvavel.tianjinaccessibility.base.utils;

public class StringUtil {

    /**
     * null becomes "", so the value can be shown or sent as is.
     */
    public static String formatStr(String str) {
        return str == null ? "" : str;
    }
}
