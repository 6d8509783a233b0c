// Stand-in for the Baidu Search SDK (not served by any registry here).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {

    DrivingRouteLine(List<DrivingStep> steps) {
        super(steps);
    }

    /** One traffic light at every turn. */
    public int getLightNum() {
        return getAllStep().size() - 1;
    }

    public static class DrivingStep extends RouteStep {
        private final int numTurns;

        DrivingStep(String instructions, int distance, int duration, List<LatLng> wayPoints, int numTurns) {
            super(instructions, distance, duration, wayPoints);
            this.numTurns = numTurns;
        }

        /** The turn at the start of the step: 1 straight on, 2 left, 3 right. */
        public int getNumTurns() {
            return numTurns;
        }
    }
}
