// Stand-in for the Baidu Search SDK (not served by any registry here).
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
    String city;
    String keyword;
    int pageNum;
    int pageCapacity = 10;
    int scope = 1;

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    /** Zero-based. */
    public PoiCitySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public PoiCitySearchOption pageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
        return this;
    }

    /** 1: basic fields; 2: also the detail info (tag). */
    public PoiCitySearchOption scope(int scope) {
        this.scope = scope;
        return this;
    }
}
