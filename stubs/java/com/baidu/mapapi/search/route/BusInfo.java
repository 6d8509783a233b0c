// Stand-in for the Baidu Search SDK (not served by any registry here): the bus ride of a transit step.
package com.baidu.mapapi.search.route;

public class BusInfo {
    private final String name;
    private final int stopNum;
    private final String departureStation;

    BusInfo(String name, int stopNum, String departureStation) {
        this.name = name;
        this.stopNum = stopNum;
        this.departureStation = departureStation;
    }

    /** E.g. "606路". */
    public String getName() {
        return name;
    }

    public int getStopNum() {
        return stopNum;
    }

    public String getDepartureStation() {
        return departureStation;
    }
}
