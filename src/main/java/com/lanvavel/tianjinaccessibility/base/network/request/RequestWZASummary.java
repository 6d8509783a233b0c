/*
 * Carries lat and lon as doubles plus a name string that is null by default.
 */
package com.lanvavel.tianjinaccessibility.base.network.request;

public class RequestWZASummary {
    public double lat;
    public double lon;
    public String name;
}
