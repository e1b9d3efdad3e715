// Stand-in for the TopOn (AnyThink) SDK: the info of one filled ad, with the getters the app reads.
package com.anythink.core.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad source, country, network placement, scenario and channel getters give fixed values here; the
 * SDK fills them from the served ad.
 */
public class ATAdInfo {
    private final String placementId;
    private final String format;
    private final double ecpm;
    private final int networkFirmId;
    private final String showId;
    private final Map<String, Object> localExtra;

    public ATAdInfo(String placementId, String format, double ecpm, int networkFirmId, Map<String, Object> localExtra) {
        this.placementId = placementId;
        this.format = format;
        this.ecpm = ecpm;
        this.networkFirmId = networkFirmId;
        this.showId = Long.toHexString(System.nanoTime());
        this.localExtra = localExtra != null ? new HashMap<>(localExtra) : new HashMap<>();
    }

    public String getAdsourceId() { return "stand-in"; }
    public int getAdsourceIndex() { return 0; }
    public int isHeaderBiddingAdsource() { return 0; }
    public double getEcpm() { return ecpm; }
    public String getShowId() { return showId; }
    /**
     * An eCPM of 1.0 gives 0.001.
     */
    public Double getPublisherRevenue() { return ecpm / 1000; }
    public String getCurrency() { return "USD"; }
    public String getCountry() { return ""; }
    public String getTopOnPlacementId() { return placementId; }
    public String getTopOnAdFormat() { return format; }
    public String getEcpmPrecision() { return "exact"; }
    public String getAdNetworkType() { return "Network"; }
    public int getNetworkFirmId() { return networkFirmId; }
    public String getNetworkPlacementId() { return ""; }
    public int getEcpmLevel() { return 1; }
    public int getSegmentId() { return 0; }
    public String getScenarioId() { return ""; }
    public String getScenarioRewardName() { return ""; }
    public int getScenarioRewardNumber() { return 0; }
    public String getChannel() { return ""; }
    public String getSubChannel() { return ""; }
    public String getCustomRule() { return ""; }
    public long getABTestId() { return 0; }
    public Map<String, Object> getExtInfoMap() { return new HashMap<>(); }
    public Map<String, Object> getLocalExtra() { return localExtra; }
}
