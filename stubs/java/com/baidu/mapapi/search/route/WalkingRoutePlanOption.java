// Stand-in for the Baidu Search SDK (not served by any registry here).
package com.baidu.mapapi.search.route;

public class WalkingRoutePlanOption extends RoutePlanOption<WalkingRoutePlanOption> {
}
