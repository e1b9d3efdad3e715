package utils;

/**
 * Number parsing that never throws: a null or malformed value gives 0.
 */
public class NumberUtils {
    /**
     * Parses trimmed text. Double.parseDouble also accepts "NaN", "Infinity" and a type suffix, as
     * in "2d".
     */
    public static double parseDouble(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
