// Stand-in for the Baidu Search SDK (not served by any registry here): indoor answers, never sent.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
