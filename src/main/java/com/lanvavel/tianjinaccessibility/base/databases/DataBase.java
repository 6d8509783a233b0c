/*
 * Names the search-history table and its four columns in one place. DatabaseHelper uses these
 * names to create the table, and DataBaseManager uses them to query and insert.
 */
package com.lanvavel.tianjinaccessibility.base.databases;

public class DataBase {

    /**
     * 表中的列
     */
     class SEARCHPOIHISTORY  {
        public static final String TABLE_NAME = "SEARCHPOIHISTORY";
        public static final String COLUMN_SEARCH_POI_KEY = "SEARCH_POI_KEY";
        public static final String COLUMN_POI_INFO_ID = "POI_INFO_ID";
        public static final String COLUMN_POI_INFO_JSON = "POI_INFO_JSON";
        /**
         * Holds epoch milliseconds, and reads sort on it newest first.
         */
        public static final String COLUMN_CREATE_TIME = "CREATE_TIME";
    }
}
