/*
 * Reads, adds and clears POI search-history rows in the SQLite table, storing a chosen PoiInfo as
 * Gson JSON next to its uid. Each method opens the database through the helper and closes it
 * before returning, so no connection stays open between calls.
 */
package com.lanvavel.tianjinaccessibility.base.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.Gson;
import com.lanvavel.tianjinaccessibility.base.databases.DataBase.SEARCHPOIHISTORY;
import com.lanvavel.tianjinaccessibility.bean.SearchPoiHistory;

import java.util.ArrayList;
import java.util.List;

public class DataBaseManager {
    private DatabaseHelper mDatabaseHelper;
    private Context context;

    public DataBaseManager(Context context) {
        mDatabaseHelper = new DatabaseHelper(context);
        this.context = context;
    }


    /**
     * 得到所有搜索历史记录
     * @return
     */
    public List<SearchPoiHistory> getSearchPoiHistory() {

        	/* 得到DB对象 */
        SQLiteDatabase database = mDatabaseHelper.open();
        /* 游标 */
        Cursor cur = database.query(SEARCHPOIHISTORY.TABLE_NAME, null, null,null, null, null, SEARCHPOIHISTORY.COLUMN_CREATE_TIME + " DESC");

            /* 创建搜索记录容器 */
        List<SearchPoiHistory> historyList = null;
        // A new object is made for each row, so no fields carry over between rows.
        SearchPoiHistory searchPoiHistory = null;
            /* 检查是否为空 */
        if(cur != null) {
                /* 创建一个集合 */
            historyList = new ArrayList<SearchPoiHistory>();
                /* 得到列的下标号 */
            int createTimeIndex = cur.getColumnIndex(SEARCHPOIHISTORY.COLUMN_CREATE_TIME);
            // getColumnIndex gives -1 for a column that is not in the result. Reading with that
            // index fails on the cursor.
            int searchKeyIndex = cur.getColumnIndex(SEARCHPOIHISTORY.COLUMN_SEARCH_POI_KEY);
            int poiInfoJsonIndex = cur.getColumnIndex(SEARCHPOIHISTORY.COLUMN_POI_INFO_JSON);
            int poiInfoIdIndex = cur.getColumnIndex(SEARCHPOIHISTORY.COLUMN_POI_INFO_ID);
            Gson gson = new Gson();
            /* 判断是否有搜索记录 */
            if(cur.moveToFirst()) {
                do {
                    /* 创建搜索记录对象*/
                    searchPoiHistory = new SearchPoiHistory();
                    /* 赋值到对象里面 */
                    searchPoiHistory.createTime = cur.getLong(createTimeIndex);
                    searchPoiHistory.searchKey = cur.getString(searchKeyIndex);
                    searchPoiHistory.poiInfoId = cur.getString(poiInfoIdIndex);
                    // Rows stored without a PoiInfo have a null uid. For those, poiInfo stays null
                    // and only searchKey is set.
                    if (!TextUtils.isEmpty(searchPoiHistory.poiInfoId)) {
                        searchPoiHistory.poiInfo = gson.fromJson(cur.getString(poiInfoJsonIndex), PoiInfo.class);
                    }
                    /* 把搜索记录添加到集合里面 */
                    historyList.add(searchPoiHistory);
                }while(cur.moveToNext());
            }
            /* 关闭cur */
            cur.close();
        }
        // A null cursor leaves historyList null. A query with no rows returns an empty list.
        cur.close();
        /* 关闭DB对象 */
        mDatabaseHelper.close();
        /* 为空 返回null 不为空返回列表 */
        return historyList;
    }

    /**
     * 插入搜索历史记录
     * @param searchPoiHistory
     */
    public void insertSearchPoiHistory(SearchPoiHistory searchPoiHistory) {
        // Overwrites the caller's object as well. For example, rows inserted at 1000 and 2000 ms
        // read back as 2000 first.
        searchPoiHistory.createTime = System.currentTimeMillis();
        /* 得到DB对象 */
        SQLiteDatabase database = mDatabaseHelper.open();
        	/* 创建ContentValues对象 对应字段和值 */
        ContentValues values = new ContentValues();
        values.put(SEARCHPOIHISTORY.COLUMN_CREATE_TIME, searchPoiHistory.createTime);
        values.put(SEARCHPOIHISTORY.COLUMN_SEARCH_POI_KEY, searchPoiHistory.searchKey);
        // A keyword-only search has no PoiInfo. Its ID and JSON columns are left out and stored as
        // NULL, which is what getSearchPoiHistory tests on read.
        if (searchPoiHistory.poiInfo!= null) {
            values.put(SEARCHPOIHISTORY.COLUMN_POI_INFO_ID, searchPoiHistory.poiInfo.getUid());
            values.put(SEARCHPOIHISTORY.COLUMN_POI_INFO_JSON, new Gson().toJson(searchPoiHistory.poiInfo));
        }
        // The table has no key, so repeating the same search adds another row.
        database.insert(SEARCHPOIHISTORY.TABLE_NAME, null, values);
        mDatabaseHelper.close();
    }

    public void clearSearchPoiHistory() {

        SQLiteDatabase database = mDatabaseHelper.open();
        // Removes every row but keeps the table.
        database.execSQL("delete from "+SEARCHPOIHISTORY.TABLE_NAME );
        database.close();
        mDatabaseHelper.close();
    }




}
