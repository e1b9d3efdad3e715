/*
 * Single SQLite helper for the statistics database shared by both log DAOs; onCreate builds the
 * online-log and action-log tables. openDatabase and closeDatabase count users so overlapping DAO
 * calls share one writable connection, closed only when the last user releases it.
 */
package com.xm.xmlog.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 传统的lite形式
 */
public class AppLogDbHelper extends SQLiteOpenHelper {
    private static final String DEFAULT_DB_NAME = "xmlog_statistics_log.db";  //默认统计日志数据库名
    private static final int VERSION = 1;   // 默认版本号
    /**
     * Each openDatabase must be matched by one closeDatabase. With two overlapping calls the count
     * reaches 2; the first close drops it to 1 and leaves the database open, and the second
     * reaches 0 and closes it.
     */
    private AtomicInteger mOpenCounter = new AtomicInteger();
    private SQLiteDatabase mDatabase;

    private static AppLogDbHelper mInstance;


    public static AppLogDbHelper getInstance(Context context) {
        if (mInstance == null) {
            synchronized (AppLogDbHelper.class) {
                if (mInstance == null) {
                    mInstance = new AppLogDbHelper(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    private AppLogDbHelper(Context context) {
        this(context, DEFAULT_DB_NAME);
    }
    private AppLogDbHelper(Context context, String dbName) {
        this(context, dbName, VERSION);
    }
    private AppLogDbHelper(Context context, String dbName, int version) {
        this(context, dbName, null, version);
    }

    private AppLogDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public synchronized SQLiteDatabase openDatabase() {
        if (mOpenCounter.incrementAndGet() == 1) {
            // Opening new database
            mDatabase = getWritableDatabase();
        }
        return mDatabase;
    }

    public synchronized void closeDatabase() {
        if (mOpenCounter.decrementAndGet() == 0) {
            // Closing database
            if (mDatabase != null) {
                mDatabase.close();
            }
        }
    }

    /**
     * Runs only when the database file is first created; an existing database keeps the tables it
     * already has.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {// 进入onCreate方法 就已经有数据库 然后才开始建表
        sqLiteDatabase.execSQL(AppOnlineLogDao.CREATE_TABLE);// app上线日志
        sqLiteDatabase.execSQL(AppActivityLogDao.CREATE_TABLE);// app行为日志
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
