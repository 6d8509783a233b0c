/*
 * One page of collection results, with paging counters and entries; Gson fills the list field from
 * the JSON key rows.
 */
package com.lanvavel.tianjinaccessibility.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CollectionPage2Info implements Serializable {
    public int page;
    public int total;
    @SerializedName("rows")
    public List<CollectionPageChildInfo> list;
    
    public int pagesize;
    public int maxPage;
}
