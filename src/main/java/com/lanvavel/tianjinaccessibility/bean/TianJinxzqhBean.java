/*
 * Plain pair of two strings for one administrative area entry.
 */
package com.lanvavel.tianjinaccessibility.bean;

public class TianJinxzqhBean {
    public String code;//区编码
    public String name;//区名
}
