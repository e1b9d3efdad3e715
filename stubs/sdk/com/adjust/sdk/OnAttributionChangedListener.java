// Stand-in for the Adjust attribution SDK (com.adjust.sdk is not served by Maven Central here).
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
