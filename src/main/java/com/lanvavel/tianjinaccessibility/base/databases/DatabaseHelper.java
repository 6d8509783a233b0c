/*
 * Opens the tianjin.db SQLite database at schema version 1 and creates the search-history table
 * from the names in DataBase. DataBaseManager calls open for each operation.
 */
package com.lanvavel.tianjinaccessibility.base.databases;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvavel.tianjinaccessibility.base.databases.DataBase.SEARCHPOIHISTORY;

public class DatabaseHelper extends SQLiteOpenHelper{
    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }
    /** 传入路径 */
    public DatabaseHelper(Context context,String path) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static final String DB_NAME = "tianjin.db";// 数据库名字
    public static final  int DB_VERSION = 1;// 数据库版本
    /* 创建DB对象 */
    public SQLiteDatabase open() throws SQLException {
        // The first call creates the database file, and SQLiteOpenHelper then runs onCreate before
        // returning.
        return getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //创建搜索了记录表
        try {
            // No primary key or unique constraint is declared, so identical rows can coexist.
            db.execSQL("create table " + SEARCHPOIHISTORY.TABLE_NAME + " (" +
                    SEARCHPOIHISTORY.COLUMN_CREATE_TIME+" INTEGER , "+ SEARCHPOIHISTORY.COLUMN_SEARCH_POI_KEY + " varchar(255) , "
                    + SEARCHPOIHISTORY.COLUMN_POI_INFO_ID + " varchar(255) , "
                    + SEARCHPOIHISTORY.COLUMN_POI_INFO_JSON + " TEXT)");
        }catch (Exception exc) {

            // A failed CREATE is only printed. The database is still returned, possibly without
            // the table.
            exc.printStackTrace();
        }
    }



    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The table is not dropped first. If it already exists, the CREATE throws inside onCreate
        // and is caught, so old rows survive unchanged.
        onCreate(db);
    }
}
