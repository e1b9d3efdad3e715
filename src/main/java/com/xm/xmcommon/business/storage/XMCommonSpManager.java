/*
 * A lazily created singleton whose only job is to give XMBaseSpManager the name of its preferences
 * file.
 */
package com.xm.xmcommon.business.storage;

/**
 * 通用sdk存储, SharedPreferences文件 xm_common_sp
 */
public class XMCommonSpManager extends XMBaseSpManager {

    private static XMCommonSpManager mInstance;

    public static XMCommonSpManager getInstance() {
        // The lock is taken only while the instance is still null, so later calls return without
        // synchronizing.
        if (mInstance == null) {
            synchronized (XMCommonSpManager.class) {
                if (mInstance == null) {
                    mInstance = new XMCommonSpManager();
                }
            }
        }
        return mInstance;
    }

    private XMCommonSpManager() {
    }

    @Override
    protected String getSpName() {
        return "xm_common_sp";
    }
}
