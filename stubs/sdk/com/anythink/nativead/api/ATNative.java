// Stand-in for the TopOn (AnyThink) SDK: a native placement. makeAdRequest answers on the main
// looper; getNativeAd hands out the loaded ad once.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATStandIn;

import java.util.Map;

public class ATNative {
    private final String placementId;
    private ATNativeNetworkListener listener;
    private Map<String, Object> localExtra;
    private NativeAd loaded;

    /**
     * The context goes unused; loads never reach a network.
     */
    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) { this.localExtra = localExtra; }

    public void setAdListener(ATNativeNetworkListener listener) { this.listener = listener; }

    public void makeAdRequest() {
        final Map<String, Object> extra = localExtra;
        ATStandIn.post(() -> {
            if (ATStandIn.fill) {
                loaded = new NativeAd(new ATAdInfo(placementId, "Native", ATStandIn.ecpm, ATStandIn.networkFirmId, extra), ATStandIn.nativeExpress);
                if (listener != null) listener.onNativeAdLoaded();
            } else if (listener != null) {
                listener.onNativeAdLoadFail(ATStandIn.noFill());
            }
        });
    }

    public NativeAd getNativeAd() {
        NativeAd ad = loaded;
        loaded = null;
        return ad;
    }

    /**
     * Ignores the scenario and hands out the same ad as getNativeAd().
     */
    public NativeAd getNativeAd(String scenario) { return getNativeAd(); }
}
