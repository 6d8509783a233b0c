/*
 * Carries a floor name together with an IndoorInfo value as public fields.
 */
package com.lanvavel.tianjinaccessibility.bean;

public class ChangeFloorInfo {
    public String floorName;
    public IndoorInfo indoorInfo;
}
