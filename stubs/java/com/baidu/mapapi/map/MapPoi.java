// Stand-in for the Baidu Map SDK (not served by any registry here): a base-map label (the plain map shows none).
package com.baidu.mapapi.map;

public class MapPoi {
}
