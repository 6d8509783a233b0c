// Stand-in for the Baidu Search SDK (not served by any registry here).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class MassTransitRouteResult extends SearchResult {
    private final List<MassTransitRouteLine> routeLines;

    MassTransitRouteResult(List<MassTransitRouteLine> routeLines) {
        this.routeLines = routeLines;
        if (routeLines.isEmpty()) {
            error = ERRORNO.RESULT_NOT_FOUND;
        }
    }

    public List<MassTransitRouteLine> getRouteLines() {
        return routeLines;
    }
}
