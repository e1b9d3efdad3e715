/*
 * A lazily created singleton that gives XMBaseSpManager the name of the log module's preferences
 * file.
 */
package com.xm.xmlog.manager;

import com.xm.xmcommon.business.storage.XMBaseSpManager;

/**
 * 日志模块存储, SharedPreferences文件 xm_log_sp
 */
public class LogSpManager extends XMBaseSpManager {

    private static LogSpManager mInstance;

    public static LogSpManager getInstance() {
        // The lock is taken only while the instance is still null, so later calls return without
        // synchronizing.
        if (mInstance == null) {
            synchronized (LogSpManager.class) {
                if (mInstance == null) {
                    mInstance = new LogSpManager();
                }
            }
        }
        return mInstance;
    }

    private LogSpManager() {
    }

    @Override
    protected String getSpName() {
        return "xm_log_sp";
    }
}
