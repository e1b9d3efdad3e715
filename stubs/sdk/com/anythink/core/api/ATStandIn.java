// Stand-in for the TopOn (AnyThink) SDK: the fake network behind every ad format. Loads answer
// on the main looper; a test may change what the next ads look like.
package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;

public final class ATStandIn {
    /** Whether loads fill; false answers with a "no fill" error. */
    public static boolean fill = true;
    /** eCPM of the ads that fill. */
    public static double ecpm = 1.0;
    /** Network firm id of the ads that fill (5 is AppLovin). */
    public static int networkFirmId = 5;
    /** Whether a rewarded play runs to the reward. */
    public static boolean reward = true;
    /** Whether native ads are express (template) ads. */
    public static boolean nativeExpress = false;
    /** How long a shown splash stays before it dismisses, and its dismiss type. */
    public static long splashShowMs = 5000;
    public static int splashDismissType = 1;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ATStandIn() {}

    public static void post(Runnable r) { MAIN.post(r); }

    public static void postDelayed(Runnable r, long ms) { MAIN.postDelayed(r, ms); }

    public static AdError noFill() { return new AdError("4001", "no fill (stand-in)"); }

    public static void reset() {
        fill = true;
        ecpm = 1.0;
        networkFirmId = 5;
        reward = true;
        nativeExpress = false;
        splashShowMs = 5000;
        splashDismissType = 1;
    }
}
