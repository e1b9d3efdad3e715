/*
 * Converts between JSON and objects. Reads by class and map writes go through XMJsonUtil; reads by
 * generic type and object writes use a new Gson on each call.
 */
package util;

import com.google.gson.Gson;
import com.xm.xmcommon.util.XMJsonUtil;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * JSON helpers: hands on to XMJsonUtil (Gson).
 */
public class JsonUtils {

    public static <T> T fromJson(String json, Class<T> clazz) {
        return XMJsonUtil.jsonToObj(json, clazz);
    }

    /**
     * Reads a generic type (a Gson TypeToken's type); null for malformed JSON, as fromJson(Class).
     */
    public static <T> T fromJson(String json, Type type) {
        try {
            // Any exception, not only a syntax error, is printed and gives null. For null or empty
            // json, Gson itself returns null.
            return new Gson().fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toJson(Object obj) {
        // A fresh default Gson leaves out null fields.
        return new Gson().toJson(obj);
    }

    public static String mapToJson(Map<String, String> map) {
        return XMJsonUtil.toJsonString(map);
    }

    public static <T> String mapToJsonNoHtmlEscaping(Map<String, T> map) {
        return XMJsonUtil.mapToJsonNoHtmlEscaping(map);
    }
}
