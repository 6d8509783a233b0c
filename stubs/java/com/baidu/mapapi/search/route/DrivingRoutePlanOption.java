// Stand-in for the Baidu Search SDK (not served by any registry here). Routes here are built from straight
// legs, so every policy gives the same routes.
package com.baidu.mapapi.search.route;

public class DrivingRoutePlanOption extends RoutePlanOption<DrivingRoutePlanOption> {

    public DrivingRoutePlanOption policy(DrivingPolicy policy) {
        return this;
    }

    public enum DrivingPolicy {
        ECAR_TIME_FIRST, ECAR_DIS_FIRST, ECAR_FEE_FIRST, ECAR_AVOID_JAM
    }
}
