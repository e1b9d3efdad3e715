// Stand-in for the request codec library (com.lemon): the decoding half; see LemonHelper.
package com.lemon;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class Lemon {
    public static String dr(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            return new String(Base64.getDecoder().decode(encoded.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // Not encoded: an error page or a plain answer passes through as it came.
            return encoded;
        }
    }
}
