package util;

import com.xm.xmcommon.util.XMJsonUtil;

import java.util.Map;

/**
 * JSON helpers: hands on to XMJsonUtil (Gson).
 */
public class JsonUtils {

    public static <T> T fromJson(String json, Class<T> clazz) {
        return XMJsonUtil.jsonToObj(json, clazz);
    }

    public static String mapToJson(Map<String, String> map) {
        return XMJsonUtil.toJsonString(map);
    }

    public static <T> String mapToJsonNoHtmlEscaping(Map<String, T> map) {
        return XMJsonUtil.mapToJsonNoHtmlEscaping(map);
    }
}
