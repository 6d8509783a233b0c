// Stand-in for the Baidu Search SDK (not served by any registry here).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class WalkingRouteLine extends RouteLine<WalkingRouteLine.WalkingStep> {

    WalkingRouteLine(List<WalkingStep> steps) {
        super(steps);
    }

    public static class WalkingStep extends RouteStep {
        WalkingStep(String instructions, int distance, int duration, List<LatLng> wayPoints) {
            super(instructions, distance, duration, wayPoints);
        }
    }
}
