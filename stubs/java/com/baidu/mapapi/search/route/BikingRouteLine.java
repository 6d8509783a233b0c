// Stand-in for the Baidu Search SDK (not served by any registry here).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class BikingRouteLine extends RouteLine<BikingRouteLine.BikingStep> {

    BikingRouteLine(List<BikingStep> steps) {
        super(steps);
    }

    public static class BikingStep extends RouteStep {
        BikingStep(String instructions, int distance, int duration, List<LatLng> wayPoints) {
            super(instructions, distance, duration, wayPoints);
        }
    }
}
