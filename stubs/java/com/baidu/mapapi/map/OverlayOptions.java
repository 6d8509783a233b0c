// Stand-in for the Baidu Map SDK (not served by any registry here).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay createOverlay();
}
