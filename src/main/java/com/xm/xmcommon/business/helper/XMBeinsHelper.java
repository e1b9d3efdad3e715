/*
 * Forwards each call unchanged to a static method of LemonHelper, except drs, which goes to
 * Lemon.dr instead.
 */
package com.xm.xmcommon.business.helper;

import com.lemon.Lemon;
import com.lemon.LemonHelper;

import java.util.Map;

public class XMBeinsHelper {
    /**
     * 这里需要约定一下，你用这个的时候需要知道你拿进来的是否是json串，所以这里需要注意的地方是你用的时候需要自己再转一层，拿出来也同理
     */
    public static String dr(String data) {
        return LemonHelper.dr(data);
    }

    public static String drs(String data) {
        return Lemon.dr(data);
    }

    public static Map<String, String> ep(Map<String, String> map) {
        return LemonHelper.ep(map);
    }

    public static String eps(String encryptStr) {
        return LemonHelper.eps(encryptStr);
    }

    /**
     * Overload of ep that takes a string and returns a map, delegated to the matching LemonHelper
     * overload.
     */
    public static Map<String, String> ep(String encryptStr) {
        return LemonHelper.ep(encryptStr);
    }
}
