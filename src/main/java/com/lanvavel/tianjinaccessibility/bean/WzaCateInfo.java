package com.lanvavel.tianjinaccessibility.bean;

/**
 * 无障碍设施分类: code is the wbm filter ("" for all), show whether the category is offered.
 */
public class WzaCateInfo {
    private String code;
    private String name;
    private boolean show;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public boolean isShow() {
        return show;
    }
}
