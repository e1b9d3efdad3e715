// Stand-in for the Google Mobile Ads SDK (its API artifact is not served): only its version, which the ad reports name.
package com.google.android.gms.ads;

public class MobileAds {
    /**
     * Always major version 0, not the SDK's real one.
     */
    public static VersionInfo getVersion() { return new VersionInfo(0); }
}
