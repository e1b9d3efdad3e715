// Stand-in for the TopOn (AnyThink) SDK: a rewarded video. Loaded ads are kept per placement, so a
// new object for the same placement sees an earlier preload. show plays nothing: it answers play
// start, the reward (if ATStandIn.reward) and close on the main looper.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATStandIn;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ATRewardVideoAd {
    private static final Map<String, ATAdInfo> CACHE = new HashMap<>();
    private static final Set<String> LOADING = new HashSet<>();

    private final String placementId;
    private Map<String, Object> localExtra;
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setLocalExtra(Map<String, Object> localExtra) { this.localExtra = localExtra; }

    public void setAdListener(ATRewardVideoListener listener) { this.listener = listener; }

    public void load() {
        LOADING.add(placementId);
        final Map<String, Object> extra = localExtra;
        ATStandIn.post(() -> {
            LOADING.remove(placementId);
            if (ATStandIn.fill) {
                CACHE.put(placementId, new ATAdInfo(placementId, "RewardedVideo", ATStandIn.ecpm, ATStandIn.networkFirmId, extra));
                if (listener != null) listener.onRewardedVideoAdLoaded();
            } else if (listener != null) {
                listener.onRewardedVideoAdFailed(ATStandIn.noFill());
            }
        });
    }

    public boolean isAdReady() { return CACHE.containsKey(placementId); }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(LOADING.contains(placementId), isAdReady(), CACHE.get(placementId));
    }

    /**
     * Activity and scenario go unused. The ad leaves the cache before the listener check, so a
     * show with no listener uses it up silently; with no cached ad, play fails with the no-fill
     * error and a null ad info.
     */
    public void show(Activity activity, String scenario) {
        final ATAdInfo info = CACHE.remove(placementId);
        final ATRewardVideoListener l = listener;
        if (l == null) return;
        ATStandIn.post(() -> {
            if (info == null) {
                l.onRewardedVideoAdPlayFailed(ATStandIn.noFill(), null);
                return;
            }
            l.onRewardedVideoAdPlayStart(info);
            if (ATStandIn.reward) {
                l.onRewardedVideoAdPlayEnd(info);
                l.onReward(info);
            }
            l.onRewardedVideoAdClosed(info);
        });
    }

    /** Forgets every loaded ad (a new process). */
    public static void clearCache() {
        CACHE.clear();
        LOADING.clear();
    }
}
