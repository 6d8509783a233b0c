/*
 * Passes search-history reads, saves and clears straight to the database layer. Each call builds a
 * new DataBaseManager from the stored context, so no database object is held between calls.
 */
package com.lanvavel.tianjinaccessibility.base;

import android.content.Context;

import com.lanvavel.tianjinaccessibility.base.databases.DataBaseManager;
import com.lanvavel.tianjinaccessibility.bean.SearchPoiHistory;

import java.util.List;

/**
 * 搜索历史管理控制业务类
 */
public class SearchPoiHistoryManager {

    public Context mCtx;

    public SearchPoiHistoryManager(Context ctx) {
        mCtx = ctx;
    }

    /**
     * 获取搜索历史记录
     */
    public List<SearchPoiHistory> getSearchPoiHistory() {
        // The result list and its order come straight from DataBaseManager.
        return new DataBaseManager(mCtx).getSearchPoiHistory();
    }

    /**
     * 保存搜索记录
     *
     * @param history 历史记录
     */
    public void saveSearchHistory(SearchPoiHistory history) {
        new DataBaseManager(mCtx).insertSearchPoiHistory(history);
    }


    /**
     * 清空历史记录
     */
    public void clearHistory() {
        new DataBaseManager(mCtx).clearSearchPoiHistory();
    }
}
