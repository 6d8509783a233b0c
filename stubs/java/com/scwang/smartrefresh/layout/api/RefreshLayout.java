// Stand-in for SmartRefreshLayout 1.x (not served by any registry here): the layout as its listeners see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
