package net.codec;

import com.xm.xmcommon.business.helper.XMBeinsHelper;

import org.json.JSONObject;

import java.util.Map;

/**
 * The "e_p" request format: the whole param map as one encoded JSON text; answers decoded.
 * Hands on to XMBeinsHelper.
 */
public class ParamCodec {
    /** The codec is the same for test and release builds: nothing to set up. */
    public static void init(boolean isTest) {
    }

    public static String encode(Map<String, String> params) {
        return XMBeinsHelper.eps(new JSONObject(params).toString());
    }

    public static String decode(String data) {
        return XMBeinsHelper.dr(data);
    }
}
