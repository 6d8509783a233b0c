/*
 * Holds a position's id, coordinates and text details in public fields; the five text fields start
 * as empty strings instead of null.
 */
package com.lanvavel.tianjinaccessibility.base.network.request;

public class RequestAddFavorties {

    public String positionId;
    public double latitude;
    public double longitude;
    public String positionAddress = "";
    public String positionUrl = "";
    public String positionName = "";
    public String positionFloor = "";
    public String positionDescription = "";
}
