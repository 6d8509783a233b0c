// Stand-in for the Baidu Map SDK (not served by any registry here).
package com.baidu.mapapi;

public enum CoordType {
    BD09LL
}
