/*
 * Carries latitude, longitude and time, all as strings rather than numbers.
 */
package com.lanvavel.tianjinaccessibility.base.network.request;

public class RequestReportLocation {
    public String latitude;
    public String longitude;
    public String time;
}
