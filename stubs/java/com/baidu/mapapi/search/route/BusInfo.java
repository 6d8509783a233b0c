// Stand-in for the Baidu Search SDK (not served by any registry here): the bus ride of a transit step.
package com.baidu.mapapi.search.route;

public class BusInfo {
    private final String name;
    private final int stopNum;
    private final String departureStation;
    private final String arriveStation;

    BusInfo(String name, int stopNum, String departureStation, String arriveStation) {
        this.name = name;
        this.stopNum = stopNum;
        this.departureStation = departureStation;
        this.arriveStation = arriveStation;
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

    public String getArriveStation() {
        return arriveStation;
    }
}
