/*
 * Wraps one private SharedPreferences file with typed getters and setters, plus two generic ones.
 * Every call reaches the preferences through AppState's context, so AppState needs its context
 * before first use. Writes use apply(), which updates memory at once and saves to disk in the
 * background.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.config.AppState;

/**
 * The app's key-value store: one SharedPreferences file, read through AppState's context.
 */
public class LocalStore {
    private static final String NAME = "local_store";

    /**
     * Fetched on each call; the platform keeps one SharedPreferences per name, so the file is not
     * read again each time.
     */
    private static SharedPreferences prefs() {
        return AppState.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /**
     * Stores a String, Boolean, Integer, Long or Float by its own type.
     */
    public static <T> void put(String key, T value) {
        SharedPreferences.Editor editor = prefs().edit();
        // Checks run in this order: Boolean, Integer, Long, Float. Any other type, such as a
        // Double 1.5, is stored as its text "1.5".
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Storing a null string makes SharedPreferences remove the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T def) {
        // getAll gives the object with the type it was stored as, so the cast is unchecked. A key
        // saved as an Integer and read with a String default fails with ClassCastException where
        // the caller uses the result.
        Object value = prefs().getAll().get(key);
        // A missing key returns def, and so does a key removed by a null put.
        return value == null ? def : (T) value;
    }
}
