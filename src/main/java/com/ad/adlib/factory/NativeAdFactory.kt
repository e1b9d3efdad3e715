/*
 * Requests a single native ad and resolves it into an AdResultInfo status that is returned to the
 * caller and also passed to an AdListener. loadNativeAd turns the callback flow into a suspend
 * call. startLoading runs block and filter checks, then awaitAtNativeLoad, which waits for the
 * SDK's network listener. renderNativeAd then rejects some ads, attaches click, impression and
 * close listeners, and binds the ad into an optional AdRenderView. Only the load result flows back
 * through the coroutine. Show, click and close events reach the listener later, straight from the
 * SDK callbacks.
 */
package com.ad.adlib.factory

import android.content.Context
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.ad.adlib.AdListener
import com.ad.adlib.AdManager
import com.ad.adlib.bean.AdResultInfo
import com.ad.adlib.report.AdEventReport
import com.ad.adlib.report.TopOnLogReport
import com.ad.adlib.view.dialog.LoadingAdDialog
import com.ad.adlib.view.renderview.AdRenderView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.NativeAd
import com.anythink.splashad.api.ATSplashAd
import com.duoduo.business.ad.bean.AdRequestInfo
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import java.lang.ref.WeakReference

/**
 * 信息流广告 Factory。
 *
 * 流程：
 *   [loadNativeAd] → [startLoading] → 黑名单 / 过滤检查 → [awaitAtNativeLoad] → 拉取 [ATNative].nativeAd
 *   → [renderNativeAd] → 注册交互监听 / 渲染 → 通知 [AdListener.onAdLoad]
 */
object NativeAdFactory {

    /**
     * 构造 [ATNative] 实例，注入请求信息。
     *
     * @param context 上下文。
     * @param adRequestInfo 请求信息。
     * @return 已配置好的 [ATNative]。
     */
    private fun buildAtNative(context: Context, adRequestInfo: AdRequestInfo): ATNative {
        // The listener argument is null here because the load callbacks are attached later, in
        // awaitAtNativeLoad, just before the request is made.
        val atNative = ATNative(context, adRequestInfo.placementId, null)
        val spaceParams: MutableMap<String, Any> = HashMap()
        // The whole request object is stored under the "custom_ad_info" key in the local extras,
        // so it travels with the SDK request.
        spaceParams["custom_ad_info"] = adRequestInfo
        atNative.setLocalExtra(spaceParams)
        return atNative
    }

    /**
     * 起始加载流程。
     *
     * @param context 上下文。
     * @param adRequestInfo 请求信息。
     * @param customNativeAdView 外部注入的渲染容器（可空）。
     * @param showLoading 是否展示加载中弹窗。
     * @param adListener 回调。
     */
    private fun startLoading(
        context: Context,
        adRequestInfo: AdRequestInfo,
        customNativeAdView: AdRenderView?,
        showLoading: Boolean,
        adListener: AdListener<NativeAd>?
    ) {
        // A ComponentActivity's lifecycleScope cancels the loading coroutine when that activity is
        // destroyed. Any other Context falls back to a new MainScope, which has no such lifecycle
        // tie.
        val currentActivity = context as? ComponentActivity
        if (currentActivity != null) {
            currentActivity.lifecycleScope
        } else {
            MainScope()
        }.launch {
            // The result starts at status 1. It keeps that value when the load succeeds but
            // getNativeAd returns null. For example, loadResult.status is 0, nativeAd is null,
            // rendering is skipped, and onAdLoad receives status 1.
            var adRetInfo = AdResultInfo<NativeAd>(1)
            // The gameType block check runs before the pgType filter. A request that matches both
            // reports -2 and never reaches the SDK.
            if (AdManager.isBlocked(adRequestInfo.gameType)) {
                adRetInfo = AdResultInfo(-2)
            } else {
                if (AdManager.isFiltered(adRequestInfo.pgType)) {
                    adRetInfo = AdResultInfo(3)
                } else {
                    val weakReference = WeakReference(context)
                    var loadingDialog: LoadingAdDialog? = null
                    if (showLoading) {
                        loadingDialog = LoadingAdDialog(weakReference.get()!!)
                    }
                    loadingDialog?.show()
                    // A fresh routeId is set on every load before the ATNative is built and before
                    // any report is logged, so all of this load's reports carry the same id.
                    adRequestInfo.routeId = AdManager.generateRequestId()
                    val adScenario = AdManager.resolveScenario(adRequestInfo.gameType)
                    // The scenario is entered here and then passed to getNativeAd, so both calls
                    // use the same scenario value.
                    ATSplashAd.entryAdScenario(adRequestInfo.placementId, adScenario)

                    val atNative = buildAtNative(weakReference.get()!!, adRequestInfo)
                    var nativeAd: NativeAd? = null

                    // Suspends until the SDK reports load success (status 0) or failure (status
                    // 1). A failure result is passed on unchanged.
                    val loadResult = awaitAtNativeLoad(atNative, adRequestInfo)
                    if (loadResult.status == 0) {
                        nativeAd = atNative.getNativeAd(adScenario)
                        TopOnLogReport.addLog(AdEventReport.buildNativeLoadReport(adRequestInfo, nativeAd?.adInfo))
                    } else {
                        adRetInfo = loadResult
                    }
                    if (nativeAd != null) {
                        adRetInfo = renderNativeAd(nativeAd, adRequestInfo, customNativeAdView, adListener)
                    }

                    // The dialog is dismissed only after rendering finishes. That way it covers
                    // both the network wait and the binding of the view.
                    loadingDialog?.dismiss()
                }
            }
            // Every path through the coroutine reaches this single call, including the blocked and
            // filtered branches, so onAdLoad fires once per startLoading run.
            adListener?.onAdLoad(adRetInfo)
        }
    }

    /**
     * Resolves with status 4 for express ads, status 3 when the eCPM is below the floor for
     * pgType, and status 0 with the ad otherwise. The listeners attached here keep firing after
     * this function has returned.
     */
    private suspend fun renderNativeAd(nativeAd: NativeAd?, adRequestInfo: AdRequestInfo?, customNativeAdView: AdRenderView?, adListener: AdListener<NativeAd>?): AdResultInfo<NativeAd> = suspendCancellableCoroutine { continuation ->
        nativeAd?.let { atNativeAd ->
            if (atNativeAd.isNativeExpress) {
                // Express ads are logged as filtered and are never bound to the custom view.
                TopOnLogReport.addLog(AdEventReport.buildFilterReport(adRequestInfo, atNativeAd.adInfo))
                if (continuation.isActive) continuation.resume(AdResultInfo(4))
            } else {
                val adInfo = atNativeAd.adInfo
                if (AdManager.filterIfBelowFloor(adRequestInfo?.pgType, adInfo?.ecpm)) {
                    TopOnLogReport.addLog(AdEventReport.buildFilterReport(adRequestInfo, atNativeAd.adInfo))
                    if (continuation.isActive) continuation.resume(AdResultInfo(3))
                } else {
                    atNativeAd.setNativeEventListener(object : ATNativeEventListener {
                        override fun onAdVideoStart(view: ATNativeAdView?) = Unit

                        override fun onAdVideoProgress(view: ATNativeAdView?, progress: Int) = Unit

                        override fun onAdVideoEnd(view: ATNativeAdView?) = Unit

                        override fun onAdClicked(view: ATNativeAdView?, atAdInfo: ATAdInfo?) {
                            TopOnLogReport.addLog(AdEventReport.buildClickReport(adRequestInfo, atAdInfo))
                            adListener?.onAdClick(AdResultInfo(0))
                        }

                        override fun onAdImpressed(view: ATNativeAdView?, atAdInfo: ATAdInfo?) {
                            TopOnLogReport.addLog(AdEventReport.buildShowReport(adRequestInfo, atAdInfo))
                            val result = AdResultInfo<NativeAd>()
                            result.status = 0
                            // A missing ATAdInfo or eCPM is sent to buildParams as 0.0, so
                            // onAdShow always gets a non-null value.
                            result.adValueParams = AdManager.buildParams(adRequestInfo, atAdInfo?.ecpm ?: 0.0)
                            adListener?.onAdShow(result)
                        }
                    })

                    atNativeAd.setDislikeCallbackListener(object : ATNativeDislikeListener() {
                        override fun onAdCloseButtonClick(view: ATNativeAdView?, atAdInfo: ATAdInfo?) {
                            // Pressing close hides the injected container before the listener is
                            // told, so the ad disappears even if no listener is set.
                            customNativeAdView?.visibility = View.GONE
                            val result = AdResultInfo<NativeAd>()
                            result.status = 0
                            result.adValueParams = AdManager.buildParams(adRequestInfo, atAdInfo?.ecpm ?: 0.0)
                            adListener?.onAdClose(result)
                        }
                    })

                    // Custom render
                    customNativeAdView?.let {
                        it.visibility = View.VISIBLE
                        it.bindNativeAd(atNativeAd)
                        it.setRenderMode(3)
                        atNativeAd.renderAdContainer(it, it.renderView)
                        // prepare runs after renderAdContainer, using the same container together
                        // with the view's own prepare info.
                        atNativeAd.prepare(it, it.nativePrepareInfo)
                    }

                    val result = AdResultInfo<NativeAd>()
                    result.status = 0
                    result.ad = atNativeAd
                    // The isActive check keeps a cancelled caller from being resumed.
                    if (continuation.isActive) {
                        continuation.resume(result)
                    }
                }
            }
        }
    }

    /**
     * 发起请求，等待 ATNative 自带的 ad listener 信号并解析为成功 / 失败。
     *
     * @param atNative 待请求的 [ATNative]（可空）。
     * @param adRequestInfo 请求信息。
     * @return 异步返回 [AdResultInfo]，状态码 0 表示成功，1 表示失败。
     */
    private suspend fun awaitAtNativeLoad(atNative: ATNative?, adRequestInfo: AdRequestInfo): AdResultInfo<NativeAd> {
        // The listener is attached before makeAdRequest, so a callback that arrives during the
        // request is not lost.
        return suspendCancellableCoroutine { continuation ->
            atNative?.setAdListener(object : ATNativeNetworkListener {
                override fun onNativeAdLoaded() {
                    // The isActive guard stops a second resume if the SDK reports more than once,
                    // or if the caller was cancelled.
                    if (continuation.isActive) continuation.resume(AdResultInfo(0))
                }

                override fun onNativeAdLoadFail(adError: AdError?) {
                    // On failure, any cached native ad's info is read only so it can go into the
                    // return report.
                    val nativeAd = atNative.getNativeAd()
                    TopOnLogReport.addLog(AdEventReport.buildReturnReport(adRequestInfo, nativeAd?.adInfo, adError))
                    if (continuation.isActive) continuation.resume(AdResultInfo(1))
                }
            })
            atNative?.makeAdRequest()
            val adInfo = atNative?.getNativeAd()?.adInfo
            // The request report is logged right after the request is issued, before either
            // callback. So adInfo here is whatever the SDK already holds at that moment.
            TopOnLogReport.addLog(AdEventReport.buildRequestReport(adRequestInfo, adInfo))
        }
    }

    /**
     * 外部入口：请求一条信息流广告。
     *
     * @param context 上下文。
     * @param adRequestInfo 请求信息。
     * @param customNativeAdView 外部注入的渲染容器（可空）。
     * @param showLoading 是否展示加载中弹窗。
     * @param adListener 回调。
     * @return 异步返回 [AdResultInfo]。
     */
    suspend fun loadNativeAd(context: Context, adRequestInfo: AdRequestInfo, customNativeAdView: AdRenderView?, showLoading: Boolean, adListener: AdListener<NativeAd>?): AdResultInfo<NativeAd> {
        // Resumes with the first onAdLoad result. The other callbacks are only forwarded.
        return suspendCancellableCoroutine { continuation ->
            startLoading(context, adRequestInfo, customNativeAdView, showLoading, object : AdListener<NativeAd>() {

                // The caller's listener is called before the coroutine resumes. Later onAdLoad
                // calls are still forwarded, but the isActive check stops them from resuming the
                // coroutine again.
                override fun onAdLoad(result: AdResultInfo<NativeAd>) {
                    adListener?.onAdLoad(result)
                    if (continuation.isActive) continuation.resume(result)
                }

                // Show, close and click events arrive after loadNativeAd has returned, so only the
                // listener receives them.
                override fun onAdShow(result: AdResultInfo<NativeAd>) {
                    adListener?.onAdShow(result)
                }

                override fun onAdClose(result: AdResultInfo<NativeAd>) {
                    adListener?.onAdClose(result)
                }

                override fun onAdClick(result: AdResultInfo<NativeAd>) {
                    adListener?.onAdClick(result)
                }
            })
        }
    }

}
