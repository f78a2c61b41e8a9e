/*
 * Lazily created singleton that holds the app's single greenDAO session over the database file
 * green.db. init must run once before getDaoSession is used, because until then the session is
 * null and any DAO manager built from it fails. init also creates the myquickreply table with raw
 * SQL when it is missing, before the session is opened.
 */
package com.green.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.green.database.table.DaoMaster;
import com.green.database.table.DaoSession;

public class MyDatabaseManager {

    private static MyDatabaseManager instance = null;

    private DaoSession daoSession;

    public static MyDatabaseManager getInstance(){
        if (instance == null){
            synchronized (MyDatabaseManager.class){
                if (instance == null){
                    instance = new MyDatabaseManager();
                }
            }
        }
        return instance;
    }

    private MyDatabaseManager(){
    }

    public void init(Context context){
        // 这里用 DevOpenHelper
        //createTable
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "green.db", null);
        SQLiteDatabase db = helper.getWritableDatabase();

        // The create statement runs only when the table is missing, so calling init again does not
        // fail on an existing table.
        if (!isTableExist(db,"myquickreply")){
            db.execSQL("create table myquickreply(_id integer PRIMARY KEY AUTOINCREMENT NOT NULL,userId varchar,replyContent varchar)");
        }

        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        // 注意: 默认情况下greenDao添加的每一个对象都会在上下文中注册为单个实例和缓存.
        // 这意味着在两个DaoSession查询中为同一条目返回相同的Java对象实例.
        daoSession.clear();
    }

    public static boolean isTableExist(SQLiteDatabase mDatabase, String tableName){
        String sql = "select count(*) as c from sqlite_master where type ='table' and name =?";
        Cursor cursor  = mDatabase.rawQuery(sql,new String[]{tableName});
        // The count query always returns one row. A count above 0 means the table exists, and the
        // cursor is closed on both paths.
        if (cursor.moveToNext()){
            int count = cursor.getInt(0);
            if(count>0){
                cursor.close();
                return true;
            }
        }
        cursor.close();
        return false;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
