/*
 * Base for named preference stores: a subclass supplies the file name, and the typed getters and
 * setters read and write that private SharedPreferences file, which is opened lazily on first use.
 */
package com.xm.xmcommon.business.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.xm.xmcommon.base.XMGlobal;

/**
 * 基础存储工具类, 存储到SharedPreferences中
 */
public abstract class XMBaseSpManager {

    private SharedPreferences sp;

    private SharedPreferences getSp() {
        if (sp == null) {
            // getSpName is called only here, on first access, so a subclass should return a fixed
            // name; a later change of name has no effect on this instance.
            sp = XMGlobal.getContext().getSharedPreferences(getSpName(), Context.MODE_PRIVATE);
        }
        return sp;
    }

    protected abstract String getSpName();


    public boolean getBoolean(String key, Boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return getSp().getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return getSp().getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public void putBoolean(String key, Boolean value) {
        // commit writes synchronously and blocks the calling thread until the write finishes.
        getSp().edit().putBoolean(key, value).commit();
    }

    public void putInt(String key, int value) {
        getSp().edit().putInt(key, value).commit();
    }

    public void putLong(String key, long value) {
        getSp().edit().putLong(key, value).commit();
    }

    public boolean putString(String key, String value) {
        // Unlike the other setters, this one returns whether the commit succeeded.
        return getSp().edit().putString(key, value).commit();
    }

    /**
     * 异步存储
     * @param key
     * @param value
     */
    public void putStringAsync(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

}
