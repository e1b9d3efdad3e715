// Stand-in for the Adjust attribution SDK (com.adjust.sdk is not served by Maven Central here).
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";

    final Context context;
    OnAttributionChangedListener onAttributionChangedListener;

    /**
     * Drops appToken and environment; the real class keeps and validates them.
     */
    public AdjustConfig(Context context, String appToken, String environment) {
        this.context = context;
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        this.onAttributionChangedListener = listener;
    }
}
