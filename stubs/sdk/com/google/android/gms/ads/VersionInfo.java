// Stand-in for the Google Mobile Ads SDK (its API artifact is not served): a version number.
package com.google.android.gms.ads;

public class VersionInfo {
    private final int majorVersion;

    public VersionInfo(int majorVersion) { this.majorVersion = majorVersion; }

    public int getMajorVersion() { return majorVersion; }
}
