/*
 * Stores the web pages' cache strings in a separate "h5_cache" preferences file. The file is
 * fetched through AppState's context on every call, so that context must be set before first use.
 */
package cache;

import android.content.Context;
import android.content.SharedPreferences;

import app.config.AppState;

/**
 * The web pages' own key-value cache (JsApi getCacheSync/setCacheSync), kept apart from the app's
 * stored settings.
 */
public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppState.getContext().getSharedPreferences("h5_cache", Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, but a getString right after already sees the new
        // value.
        prefs().edit().putString(key, value).apply();
    }
}
