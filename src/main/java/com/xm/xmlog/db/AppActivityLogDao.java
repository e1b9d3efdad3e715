/*
 * Stores user actions (XMActBean) in the app_act_log table of the shared AppLogDbHelper database
 * and reads them back in insertion order. Each call opens the database through the helper's
 * counted openDatabase and releases it in finally. queryLog(count) and deleteLog(count) both take
 * the lowest ids first, so a caller can read a batch, upload it, then delete that batch. Errors
 * are printed and swallowed: inserts and deletes do nothing, and queries return an empty list or
 * 0.
 */
package com.xm.xmlog.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xm.xmlog.bean.XMActBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * app行为日志
 */
public class AppActivityLogDao {
    public static final String TABLE = "app_act_log";// 表名
    private static AppActivityLogDao mInstance;
    // 建表语句
    public static final String CREATE_TABLE = "create table app_act_log(" +
            "id  integer primary key autoincrement not null," +
            "date text," +
            "timestamp integer," +
            "actid text," +
            "subactid text," +
            "type text," +
            "extra text)";

    private AppLogDbHelper helper;
    /**
     * SimpleDateFormat is not thread-safe; it is used only inside synchronized insertLog, so one
     * format runs at a time.
     */
    private SimpleDateFormat sdf;// 用来格式化时间戳的格式器

    private AppActivityLogDao(Context context) {
        sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        helper = AppLogDbHelper.getInstance(context);
    }

    public static AppActivityLogDao getInstance(Context context) {
        if (mInstance == null) {
            synchronized (AppActivityLogDao.class) {
                if (mInstance == null) {
                    // Keeps the application context, so the singleton does not hold on to whatever
                    // Context a caller passed.
                    mInstance = new AppActivityLogDao(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    private static final String ITEM_ROW_ID = "id";
    private static final String ITEM_DATE = "date";
    private static final String ITEM_TIMESTAMP = "timestamp";
    private static final String ITEM_ACTID = "actid";
    private static final String ITEM_SUBACTID = "subactid";
    private static final String ITEM_TYPE = "type";
    private static final String ITEM_EXTRA = "extra";

    //插入一条app事件
    public synchronized void insertLog(XMActBean bean) {
        // The readable date is derived from the bean's own timestamp in the default time zone;
        // extra is not filled here, so it stays null.
        try {
            SQLiteDatabase database = helper.openDatabase();
            // 读取时间戳
            long timeStamp = bean.getActTime();
            ContentValues values = new ContentValues();
            values.put(ITEM_DATE, sdf.format(new Date(timeStamp)));
            values.put(ITEM_TIMESTAMP, timeStamp);
            values.put(ITEM_ACTID, bean.getActid());
            values.put(ITEM_SUBACTID, bean.getSubactid());
            values.put(ITEM_TYPE, bean.getType());
            database.insert(TABLE, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.closeDatabase();
            }
        }
    }

    /**
     * Removes the count rows with the smallest ids, the same rows queryLog(count) returned if no
     * other delete ran in between; a count above the row total empties the table.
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
    public List<XMActBean> queryLog(int count) {
        // Each row is rebuilt through a new Builder, so every bean is a fresh object; date and
        // extra are not read back. With 120 stored rows and count 50, the 50 oldest come back.
        List<XMActBean> mList = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase database = helper.openDatabase();
            cursor = database.rawQuery("select * from " + TABLE + " order by " + ITEM_ROW_ID + " asc limit  ? ", new String[]{String.valueOf(count)});
            while (cursor.moveToNext()) {
                mList.add(new XMActBean.Builder()
                        .setActid(cursor.getString(cursor.getColumnIndex(ITEM_ACTID)))
                        .setSubactid(cursor.getString(cursor.getColumnIndex(ITEM_SUBACTID)))
                        .setType(cursor.getString(cursor.getColumnIndex(ITEM_TYPE)))
                        .setActTime(cursor.getLong(cursor.getColumnIndex(ITEM_TIMESTAMP)))
                        .build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (helper != null) {
                helper.closeDatabase();
            }
        }
        return mList;
    }

    //查询日志条数
    public int queryLogNumber() {
        // Returns 0 both for an empty table and when the query fails.
        Cursor cursor = null;
        try {
            SQLiteDatabase database = helper.openDatabase();
            String sql = "select count(*) from " + TABLE;
            cursor = database.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (helper != null) {
                helper.closeDatabase();
            }
        }
        return 0;
    }


}
