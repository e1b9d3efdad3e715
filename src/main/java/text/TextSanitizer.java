/*
 * Filters a string one char at a time, then trims the result.
 */
package text;

/**
 * Cleans a nickname from a sign-in platform before it goes to the server: characters outside the
 * Basic Multilingual Plane (emoji and other surrogate pairs) and control characters are dropped.
 */
public class TextSanitizer {

    public static String sanitize(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Both halves of a surrogate pair such as an emoji are dropped, so "a", an emoji and
            // then "b" give "ab". Lone surrogates are dropped too.
            if (!Character.isSurrogate(c) && !Character.isISOControl(c)) {
                sb.append(c);
            }
        }
        // trim also removes leading and trailing spaces; null input returns null, not an empty
        // string.
        return sb.toString().trim();
    }
}
