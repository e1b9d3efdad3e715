/*
 * Stores online-time entries as plain strings in the app_online_log table of the shared database
 * and returns them all as a JSONArray. Each operation opens the database through the helper's
 * counter and releases it in finally; errors are printed and swallowed.
 */
package com.xm.xmlog.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;

/**
 * app在线时长
 */
public class AppOnlineLogDao {
    private static final String TABLE = "app_online_log";// 表名
    private static AppOnlineLogDao mInstance;
    // 建表语句
    public static final String CREATE_TABLE = "create table app_online_log(" +
            "id  integer primary key autoincrement not null," +
            "date text," +
            "timestamp integer," +
            "content text)";

    private AppLogDbHelper helper;
    /**
     * Used only from synchronized insertLog, so one format runs at a time.
     */
    private SimpleDateFormat sdf;// 用来格式化时间戳的格式器

    private AppOnlineLogDao(Context context) {
        sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        helper = AppLogDbHelper.getInstance(context);
    }

    public static AppOnlineLogDao getInstance(Context context) {
        if (mInstance == null) {
            synchronized (AppOnlineLogDao.class) {
                if (mInstance == null) {
                    mInstance = new AppOnlineLogDao(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    private static final String ITEM_ROW_ID = "id";
    private static final String ITEM_DATE = "date";
    private static final String ITEM_TIMESTAMP = "timestamp";
    private static final String ITEM_CONTENT = "content";

    //插入一条app事件
    public synchronized void insertLog(String content) {
        // Unlike the action log, the timestamp is the insert time, not a value supplied by the
        // caller.
        try {
            SQLiteDatabase database = helper.openDatabase();
            // 读取时间戳
            long timeStamp = System.currentTimeMillis();
            ContentValues values = new ContentValues();
            values.put(ITEM_DATE, sdf.format(new Date(timeStamp)));
            values.put(ITEM_TIMESTAMP, timeStamp);
            values.put(ITEM_CONTENT, content);
            database.insert(TABLE, null, values);// 插入的表名
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.closeDatabase();
            }
        }
    }

    /**
     * Removes the count oldest rows by id. Passing the length of the array from queryLog deletes
     * exactly the entries that were read, as long as no other delete ran in between.
     */
    public synchronized void deleteLog(int count) {
        try {
            SQLiteDatabase database = helper.openDatabase();
            String sql = "delete from " + TABLE + " where id in " +
                    "(select id from " + TABLE + " order by id asc limit " + count + ")";
            database.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.closeDatabase();
            }
        }
    }

    //查询日志
    public JSONArray queryLog() {
        // Reads every row, with no limit, in id order, adding each content string as a JSON string
        // element. If reading fails partway, the entries read so far are still returned.
        JSONArray arrayReport = new JSONArray();
        Cursor cursor = null;
        try {
            SQLiteDatabase database = helper.openDatabase();
            cursor = database.rawQuery("select content from " + TABLE + " order by " + ITEM_ROW_ID, null);
            while (cursor.moveToNext()) {
                String content = cursor.getString(cursor.getColumnIndex(ITEM_CONTENT));
                arrayReport.put(content);
            }
        } catch(Exception e){
            e.printStackTrace();
        } finally{
            if (cursor != null) {
                cursor.close();
            }
            if(helper != null){
                helper.closeDatabase();
            }
        }
        return arrayReport;
    }

}
