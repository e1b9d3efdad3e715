// Stand-in for the Vungle (Liftoff) ad network SDK (not served): only its version, which the ad reports name.
package com.vungle.ads;

public class VungleAds {
    /**
     * This returns a fixed string, while the SDK returns its own version.
     */
    public static String getSdkVersion() { return "stand-in"; }
}
