/*
 * Request and result codes that pair startActivityForResult calls with their onActivityResult
 * handling for POI search pages.
 */
package com.lanvavel.tianjinaccessibility.base.common;

public class StartActivityConstact {
    //跳转POI搜索界面
    public static final int REQUEST_CODE_POI_SEARCH=9997;//POI页面跳转
    public static final int REQUEST_CODE_SHOW_MORE_POI=9999;//更多PoiInfo
    public static final int REQUEST_CODE_SEARCH_POI=9998;//搜索Poi

    public static final int REQUEST_SUCCESS_POI_SEARCH=9996;//搜索Poi
}
