// Stand-in for the Adjust attribution SDK (com.adjust.sdk is not served by Maven Central here).
package com.adjust.sdk;

/** Where the install came from, as the attribution listener receives it. */
public class AdjustAttribution {
    /**
     * Lacks the real class's trackerToken and trackerName fields.
     */
    public String adid;
    public String network;
    public String campaign;
    public String adgroup;
    public String creative;
}
