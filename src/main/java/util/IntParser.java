package util;

/**
 * Numbers from server strings: null, blank or malformed text gives 0.
 */
public class IntParser {

    public static int parseInt(String value) {
        try {
            // Spaces around the number are trimmed first, so " 42 " gives 42. Text out of int
            // range, such as "3000000000", also gives 0, and so does "1.5".
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long parseLong(String value) {
        try {
            return value == null ? 0L : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
