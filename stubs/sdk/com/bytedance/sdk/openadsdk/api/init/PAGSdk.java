// Stand-in for the Pangle ad network SDK (not served): only its version, which the ad reports name.
package com.bytedance.sdk.openadsdk.api.init;

public class PAGSdk {
    /**
     * Fixed text, not the SDK's version.
     */
    public static String getSDKVersion() { return "stand-in"; }
}
