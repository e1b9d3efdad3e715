// Stand-in for the Adjust attribution SDK (com.adjust.sdk is not served by Maven Central here).
package com.adjust.sdk;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * No tracking server is reached: the first start of an install is attributed as organic and the
 * listener is told once, on the main thread, as after the SDK's first session.
 */
public class Adjust {

    public static void onCreate(final AdjustConfig config) {
        SharedPreferences prefs = config.context.getSharedPreferences("adjust_stand_in", 0);
        if (prefs.contains("adid")) {
            return;
        }
        final AdjustAttribution attribution = new AdjustAttribution();
        // A random local adid and a fixed Organic network, where the real SDK gets attribution
        // from Adjust's servers.
        attribution.adid = UUID.randomUUID().toString().replace("-", "");
        attribution.network = "Organic";
        prefs.edit().putString("adid", attribution.adid).apply();
        final OnAttributionChangedListener listener = config.onAttributionChangedListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onAttributionChanged(attribution);
                }
            });
        }
    }

    public static void onResume() {
    }

    public static void onPause() {
    }
}
