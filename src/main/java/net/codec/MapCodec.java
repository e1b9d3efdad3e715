package net.codec;

import com.xm.xmcommon.business.helper.XMBeinsHelper;

import java.util.Map;

/**
 * The "e_j" request format: the param map replaced by its encoded form; answers decoded.
 * Hands on to XMBeinsHelper.
 */
public class MapCodec {

    public static Map<String, String> encode(Map<String, String> params) {
        return XMBeinsHelper.ep(params);
    }

    public static String decode(String data) {
        return XMBeinsHelper.dr(data);
    }
}
