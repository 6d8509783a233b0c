/*
 * isSelected is true only when result equals the string "1"; null or any other text gives false.
 */
package com.lanvavel.tianjinaccessibility.base.network.response;

public class ResponseSelectFavorites {
    public String result;

    public boolean isSelected() {
        return "1".equals(result);
    }
}
