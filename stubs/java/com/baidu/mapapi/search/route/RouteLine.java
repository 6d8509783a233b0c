// Stand-in for the Baidu Search SDK (not served by any registry here): one route of a route search.
package com.baidu.mapapi.search.route;

import java.util.List;

public class RouteLine<T extends RouteStep> {
    private final List<T> steps;

    RouteLine(List<T> steps) {
        this.steps = steps;
    }

    public List<T> getAllStep() {
        return steps;
    }

    /** Metres. */
    public int getDistance() {
        int sum = 0;
        for (T s : steps) {
            sum += s.getDistance();
        }
        return sum;
    }

    /** Seconds. */
    public int getDuration() {
        int sum = 0;
        for (T s : steps) {
            sum += s.getDuration();
        }
        return sum;
    }
}
