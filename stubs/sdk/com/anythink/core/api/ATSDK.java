// Stand-in for the TopOn (AnyThink) SDK: start-up and version. No network is contacted.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    private static boolean inited;

    /**
     * Ignores all arguments; only sets the flag.
     */
    public static void init(Context context, String appId, String appKey) {
        inited = true;
    }

    public static boolean isInited() { return inited; }

    public static String getSDKVersionName() { return "stand-in"; }
}
