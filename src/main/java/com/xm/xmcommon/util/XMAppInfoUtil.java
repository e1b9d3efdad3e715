/*
 * Reads the app's own package info to get its version name.
 */
package com.xm.xmcommon.util;

import android.content.Context;

/**
 * App信息工具类
 */
public class XMAppInfoUtil {

    /**
     * 版本名, 获取失败返回 ""
     */
    public static String getVersionName(Context context) {
        try {
            // Flags 0 asks for no extra package details.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
