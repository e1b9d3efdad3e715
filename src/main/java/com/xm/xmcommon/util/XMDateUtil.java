/*
 * Reports the device's default time zone as its id string.
 */
package com.xm.xmcommon.util;

import java.util.TimeZone;

/**
 * 时间工具类
 */
public class XMDateUtil {

    /**
     * 当前时区id, 例如 Asia/Shanghai
     */
    public static String getCurrentTimeZone() {
        return TimeZone.getDefault().getID();
    }
}
