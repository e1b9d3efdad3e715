/*
 * Treats null and zero length the same; whitespace counts as content.
 */
package com.xm.xmcommon.util;

/**
 * 字符串工具类
 */
public class XMStringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
