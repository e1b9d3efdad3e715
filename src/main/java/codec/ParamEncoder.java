package codec;

import com.xm.xmcommon.business.helper.XMBeinsHelper;

/**
 * Encodes a text into one encoded string; hands on to XMBeinsHelper.
 */
public class ParamEncoder {

    public static String eps(String plain) {
        return XMBeinsHelper.eps(plain);
    }
}
