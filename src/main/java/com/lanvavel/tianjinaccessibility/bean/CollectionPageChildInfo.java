/*
 * One entry in a collection page's list, with position name, floor, address, description, owning
 * user id, time strings and longitude/latitude as doubles.
 */
package com.lanvavel.tianjinaccessibility.bean;

import java.io.Serializable;

public class CollectionPageChildInfo implements Serializable {

    public String id;
    public String positionId;
    public String positionName;
    public String positionUrl;
    public String positionFloor;
    public String positionAddress;
    public String positionDescription;
    public String userId;
    public String updateTimeStr;
    public String addTimeStr;
    public double longitude;
    public double latitude;
}
