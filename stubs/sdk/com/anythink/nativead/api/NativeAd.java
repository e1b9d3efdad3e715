// Stand-in for the TopOn (AnyThink) SDK: one native ad. prepare answers the impression on the
// main looper; a click on the container answers onAdClicked.
package com.anythink.nativead.api;

import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATStandIn;

public class NativeAd {
    private final ATAdInfo adInfo;
    private final boolean nativeExpress;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;

    NativeAd(ATAdInfo adInfo, boolean nativeExpress) {
        this.adInfo = adInfo;
        this.nativeExpress = nativeExpress;
    }

    public ATAdInfo getAdInfo() { return adInfo; }

    public boolean isNativeExpress() { return nativeExpress; }

    public void setNativeEventListener(ATNativeEventListener listener) { this.eventListener = listener; }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) { this.dislikeListener = listener; }

    public void renderAdContainer(ATNativeAdView view, View renderView) {
        if (renderView != null && renderView.getParent() == null) view.addView(renderView);
    }

    /**
     * prepareInfo goes unused: the whole container takes clicks, and the impression fires on the
     * next main-looper turn, shown or not.
     */
    public void prepare(final ATNativeAdView view, ATNativePrepareInfo prepareInfo) {
        view.setOnClickListener(v -> {
            if (eventListener != null) eventListener.onAdClicked(view, adInfo);
        });
        ATStandIn.post(() -> {
            if (eventListener != null) eventListener.onAdImpressed(view, adInfo);
        });
    }
}
