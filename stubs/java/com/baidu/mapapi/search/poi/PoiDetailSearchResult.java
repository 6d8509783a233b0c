// Stand-in for the Baidu Search SDK (not served by any registry here): the newer detail answer, never sent.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}
