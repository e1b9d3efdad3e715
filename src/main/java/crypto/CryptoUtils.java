package crypto;

import com.xm.xmcommon.business.helper.XMBeinsHelper;

import java.util.Map;

/**
 * Encodes a JSON body into the encoded param map and decodes answers; hands on to XMBeinsHelper.
 */
public class CryptoUtils {

    public static Map<String, String> ep(String json) {
        return XMBeinsHelper.ep(json);
    }

    public static String decrypt(String data) {
        return XMBeinsHelper.dr(data);
    }
}
