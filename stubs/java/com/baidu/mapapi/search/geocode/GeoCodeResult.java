// Stand-in for the Baidu Search SDK (not served by any registry here): forward geocoding, never sent.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
