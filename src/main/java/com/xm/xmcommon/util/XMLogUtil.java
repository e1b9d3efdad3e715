/*
 * Writes debug lines under one fixed tag and checks the global switch on every call, so it can be
 * toggled at run time.
 */
package com.xm.xmcommon.util;

import android.util.Log;

import com.xm.xmcommon.base.XMGlobal;

/**
 * 日志工具类, 仅在 XMCommonConfig.setLogEnable(true) 时输出
 */
public class XMLogUtil {
    private static final String TAG = "XMCommon";

    public static void d(String msg) {
        if (XMGlobal.isLogEnable()) {
            Log.d(TAG, msg);
        }
    }
}
