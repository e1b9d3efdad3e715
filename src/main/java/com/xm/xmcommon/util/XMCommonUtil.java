/*
 * Edits the given map in place instead of returning a copy.
 */
package com.xm.xmcommon.util;

import java.util.Iterator;
import java.util.Map;

/**
 * 通用工具类
 */
public class XMCommonUtil {

    /**
     * 去掉value为空的参数
     */
    public static void removeKeyIfValueEmpty(Map<String, String> map) {
        if (map == null) {
            return;
        }
        // Removing through the iterator lets entries go during the loop without a
        // ConcurrentModificationException. Only null or zero-length values are removed; whitespace
        // counts as content.
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            if (XMStringUtil.isEmpty(iterator.next().getValue())) {
                iterator.remove();
            }
        }
    }
}
