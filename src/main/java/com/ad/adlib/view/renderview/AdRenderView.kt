/*
 * Puts a FrameLayout inside the SDK's native ad view, so callers draw the ad's content into
 * renderView while this view stays the container the SDK sees. The bound NativeAd and the render
 * mode are kept as plain state for other code to read or pass on.
 */
package com.ad.adlib.view.renderview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativePrepareInfo
import com.anythink.nativead.api.NativeAd

/**
 * The container a native ad is rendered into: renderView holds the ad's content and
 * nativePrepareInfo is handed to NativeAd.prepare.
 */
class AdRenderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ATNativeAdView(context, attrs) {

    /**
     * Added in init at full width and wrap-content height, so the container grows to fit whatever
     * is drawn into it.
     */
    val renderView = FrameLayout(context)
    val nativePrepareInfo = ATNativePrepareInfo()
    /**
     * Can be read from outside, but only bindNativeAd can set it.
     */
    var nativeAd: NativeAd? = null
        private set
    private var renderMode = 0

    init {
        addView(renderView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun bindNativeAd(ad: NativeAd) {
        nativeAd = ad
    }

    fun setRenderMode(mode: Int) {
        renderMode = mode
    }
}
