/*
 * JSON helpers: Gson parsing into a class, Gson serialization of a map without HTML escaping, and
 * org.json serialization of a string map. Each method catches its own exceptions. The Gson helpers
 * return null on failure, while toJsonString always returns an object's text.
 */
package com.xm.xmcommon.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;

import org.json.JSONObject;

/**
 * Json转换工具类
 */

public class XMJsonUtil {

    private static Gson mGson = new Gson();
    private static Gson mGsonNoHtmlEscaping = new GsonBuilder().disableHtmlEscaping().create();

    public static <T> T jsonToObj(String json, final Class<T> classOfT) {
        T objRes = null;
        try {
            // Malformed or mismatched JSON is logged, and the method returns null.
            objRes = mGson.fromJson(json, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return objRes;
    }


    /**
     * map to jsonString
     *
     * @param map <String, T>类型的map
     * @param <T> 输入类型
     * @return 返回json
     */
    public static <T> String mapToJsonNoHtmlEscaping(Map<String, T> map) {
        String json = null;
        try {
            json = mGsonNoHtmlEscaping.toJson(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
    public static String toJsonString(Map<String, String> map) {
        JSONObject jsonObject = new JSONObject();
        // A null or empty map gives "{}".
        if (null == map || map.isEmpty()) {
            return jsonObject.toString();
        }
        try {
            for (Map.Entry<String, String> stringStringEntry : map.entrySet()) {
                String key = stringStringEntry.getKey();
                // Null values become empty strings and null keys are skipped, so an entry is never
                // dropped because its value is null.
                String value = stringStringEntry.getValue() == null ? "" : stringStringEntry.getValue();
                if (key != null) {
                    try {
                        jsonObject.put(key, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
