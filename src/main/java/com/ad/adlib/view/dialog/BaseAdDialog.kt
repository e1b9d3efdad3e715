/*
 * Dialog base that, when a render view and a game type are present, loads a native ad into that
 * view before showing itself. Subclasses supply the view and can react in onShowEnd once the
 * dialog is visible.
 */
package com.ad.adlib.view.dialog

import androidx.viewbinding.ViewBinding
import com.ad.adlib.AdListener
import com.ad.adlib.bean.AdResultInfo
import com.ad.adlib.factory.NativeAdFactory
import com.ad.adlib.view.renderview.AdRenderView
import com.anythink.nativead.api.NativeAd
import com.duoduo.business.ad.bean.AdRequestInfo
import app.dialog.BaseBindingDialog
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

abstract class BaseAdDialog<T : ViewBinding> protected constructor() : BaseBindingDialog<T>(null, 0) {
    var adRequestInfo: AdRequestInfo? = null
        protected set

    var adListener: AdListener<NativeAd>? = null
        protected set

    protected var adResult: AdResultInfo<NativeAd>? = null

    override fun show() {
        // adRequestInfo must be set before show is called, or this throws.
        if (getRenderView() != null && adRequestInfo!!.gameType.isNotEmpty()) {
            MainScope().launch {
                // The load gets at most 1500 ms. On timeout, adResult keeps its old value and the
                // dialog is still shown.
                withTimeoutOrNull(1500L) {
                    val adResultInfo = NativeAdFactory.loadNativeAd(context,
                        adRequestInfo!!, getRenderView()!!, true, adListener)
                    adResult = adResultInfo
                }
                super.show()
                onShowEnd()
            }
        } else {
            super.show()
        }
    }

    abstract fun getRenderView(): AdRenderView?

    open fun onShowEnd() {}
}
