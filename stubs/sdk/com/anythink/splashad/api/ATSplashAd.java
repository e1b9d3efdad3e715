// Stand-in for the TopOn (AnyThink) SDK: a splash ad. load answers on the main looper; show puts a
// plain view into the container and dismisses it after ATStandIn.splashShowMs.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATStandIn;

import java.util.Map;

public class ATSplashAd {
    private final Context context;
    private final String placementId;
    private Map<String, Object> localExtra;
    private ATSplashAdListener listener;
    private boolean loading;
    private ATAdInfo ready;

    /**
     * Request info, timeout and source config go unused, so loads never time out: onAdLoaded
     * always gets false and onAdLoadTimeout never fires.
     */
    public ATSplashAd(Context context, String placementId, Object defaultRequestInfo, int fetchAdTimeout, String defaultAdSourceConfig) {
        this.context = context;
        this.placementId = placementId;
    }

    public static void entryAdScenario(String placementId, String scenarioId) {}

    public void setLocalExtra(Map<String, Object> localExtra) { this.localExtra = localExtra; }

    public void setAdListener(ATSplashAdListener listener) { this.listener = listener; }

    public void loadAd() {
        loading = true;
        ATStandIn.post(() -> {
            loading = false;
            if (ATStandIn.fill) {
                ready = new ATAdInfo(placementId, "Splash", ATStandIn.ecpm, ATStandIn.networkFirmId, localExtra);
                if (listener != null) listener.onAdLoaded(false);
            } else if (listener != null) {
                listener.onNoAdError(ATStandIn.noFill());
            }
        });
    }

    public boolean isAdReady() { return ready != null; }

    public ATAdStatusInfo checkAdStatus() { return new ATAdStatusInfo(loading, ready != null, ready); }

    /**
     * A plain colored view stands in for the ad and takes no clicks, so onAdClick never fires.
     */
    public void show(Activity activity, ViewGroup container, String scenario) {
        final ATAdInfo info = ready;
        if (info == null || container == null) return;
        ready = null;
        final View adView = new View(container.getContext());
        adView.setBackgroundColor(Color.rgb(255, 160, 0));
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ATStandIn.post(() -> {
            if (listener != null) listener.onAdShow(info);
        });
        ATStandIn.postDelayed(() -> {
            container.removeView(adView);
            if (listener != null) listener.onAdDismiss(info, new ATSplashAdExtraInfo(ATStandIn.splashDismissType));
        }, ATStandIn.splashShowMs);
    }
}
