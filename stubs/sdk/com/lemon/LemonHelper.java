// Stand-in for the request codec library (com.lemon), which can't be had: params travel as one
// field "e" holding the Base64 of their JSON text; answers come back the same way. The stub server
// (stubs/server) mirrors this encoding.
package com.lemon;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class LemonHelper {
    public static final String FIELD = "e";

    public static String eps(String plain) {
        return plain == null ? null : Base64.getEncoder().encodeToString(plain.getBytes(StandardCharsets.UTF_8));
    }

    public static String dr(String encoded) {
        return Lemon.dr(encoded);
    }

    public static Map<String, String> ep(Map<String, String> params) {
        return ep(new JSONObject(params == null ? new HashMap<>() : params).toString());
    }

    public static Map<String, String> ep(String json) {
        Map<String, String> map = new HashMap<>();
        map.put(FIELD, eps(json));
        return map;
    }
}
