/*
 * Loads TopOn splash ads and can chain a second "opendouble" splash behind the first. awaitAd
 * clears the shared state and suspends. loadAd builds the request, creates the ATSplashAd and
 * attaches a SplashListener, which forwards SDK events to a SplashEventListener; here that is a
 * ContinuationCallback, which turns the events into one AdResultInfo code. When the first ad
 * shows, the callback loads the second ad, and loadAd caches it because showCount is then above
 * zero. A later normal dismissal of the first ad makes SplashListener show the cached ad in the
 * same container instead of forwarding the dismissal. showCount, clicked, cachedAd and cachedInfo
 * live on the object, so every load in progress shares them.
 */
package com.ad.adlib.factory

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import com.ad.adlib.AdManager
import com.ad.adlib.OpenSplashAdManager
import com.ad.adlib.bean.AdResultInfo
import com.ad.adlib.report.AdEventReport
import com.ad.adlib.report.TopOnLogReport
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener
import com.duoduo.business.ad.bean.AdRequestInfo
import java.lang.ref.WeakReference
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

object SplashAdLoader {

    /** 缓存的开屏广告对象，用于二开屏场景重新展示 */
    var cachedAd: ATSplashAd? = null
        /**
         * The setter is private to this object, so only loadAd (for a second splash) and awaitAd
         * (to clear it) assign it; showing the cached ad does not clear it, and the showCount < 2
         * check keeps it from showing twice.
         */
        private set

    /** 缓存的开屏广告请求参数 */
    var cachedInfo: AdRequestInfo? = null
        /**
         * Assigned together with cachedAd; its pgType feeds the second-open filter and its
         * gameType picks the scenario when the cached ad is shown.
         */
        private set

    /** 开屏广告已展示次数 */
    var showCount = 0

    /** 是否发生了点击行为（点击后不再展示二开屏） */
    var clicked = false

    /**
     * 开屏事件监听接口
     */
    interface SplashEventListener {
        fun onAdLoaded()
        fun onAdError()
        fun onAdShow(info: ATAdInfo?)
        fun onAdClick()
        fun onAdLoadTimeout()
        /**
         * Forwarded only when no cached second splash is shown in place of the dismissed ad.
         */
        fun onAdDismiss(info: ATAdInfo?, extraInfo: ATSplashAdExtraInfo?)
    }

    // ==================== 加载流程 ====================

    /**
     * 加载开屏广告
     * @param activity Activity 上下文
     * @param splashContainer 开屏广告容器
     * @param gameType 传入 AdRequestInfo 的 gameType
     */
    fun loadAd(
        activity: Activity?,
        splashContainer: FrameLayout?,
        gameType: String,
        listener: SplashEventListener?
    ) {
        // 默认18秒超时
        val requestInfo = AdRequestInfo(gameType, "open", "YOUR_SPLASH_PLACEMENT_ID", "", 18000)
        // Each call gets its own id, including the chained second load.
        requestInfo.routeId = AdManager.generateRequestId()

        // 通知 TopOn SDK 当前开屏广告场景类型
        val scenario = AdManager.resolveScenario(requestInfo.gameType)
        ATSplashAd.entryAdScenario(requestInfo.placementId, scenario)

        val contextRef = WeakReference(activity)
        // activity must be non-null: get() right after wrapping returns it, and !! throws
        // NullPointerException on null.
        val context = contextRef.get()!!
        val splashAd = createSplashAd(context, requestInfo)

        // 如果是二开屏，暂存广告对象和请求参数
        if (showCount > 0) {
            // showCount is above zero only after the first ad has shown, so this stores the
            // chained second ad for SplashListener.onAdDismiss; a first load leaves the cache as
            // awaitAd cleared it.
            cachedAd = splashAd
            cachedInfo = requestInfo
        }

        // 设置广告事件监听
        splashAd.setAdListener(
            SplashListener(
                splashAd = splashAd,
                requestInfo = requestInfo,
                listener = listener,
                splashContainer = splashContainer,
                activity = activity
            )
        )

        // 加载开屏广告
        splashAd.loadAd()

        // 上报开屏广告请求
        val event = AdEventReport.buildRequestReport(requestInfo)
        // Logged right after loadAd() returns, for first and second loads alike.
        TopOnLogReport.addLog(event)
    }

    /**
     * 创建 ATSplashAd 实例
     */
    private fun createSplashAd(
        context: Context,
        info: AdRequestInfo
    ): ATSplashAd {
        // The fetch timeout comes from the request, 18000 ms for every request built in this
        // object.
        val splashAd = ATSplashAd(
            context,
            info.placementId,
            null,
            info.fetchAdTimeout,
            null
        )

        // 设置本地扩展参数
        val localExtras = HashMap<String, Any>()
        // 启用点击确认交互
        localExtras["ad_click_confirm_status"] = true
        // 传入自定义广告信息
        localExtras["custom_ad_info"] = info
        // custom_ad_info hands the whole AdRequestInfo to the SDK along with the load.
        splashAd.setLocalExtra(localExtras)

        return splashAd
    }

    /**
     * 判断是否应该过滤（跳过）当前广告
     * @param pageType 页面类型
     * @param ecpm 广告ecpm
     * @param useSecondOpen 是否使用二开屏阈值
     */
    private fun shouldSkipAd(pageType: String?, ecpm: Double?, useSecondOpen: Boolean): Boolean {
        if (useSecondOpen) {
            if (ecpm != null) {
                val openSplashConfig = OpenSplashAdManager.getOpenSplashConfig()
                // The test is strict: with secondOpenEcpm 50, an ecpm of exactly 50 is not
                // skipped.
                if (openSplashConfig != null && ecpm < openSplashConfig.secondOpenEcpm) {
                    return true
                }
            }
            return false
        }
        // First-open path: the decision is left entirely to the floor check for the page type.
        return AdManager.filterIfBelowFloor(pageType, ecpm)
    }

    // ==================== 协程式加载 ====================

    /** 广告被禁用或被过滤时的回调 */
    interface FailureCallback {
        fun onFallback()
    }

    /**
     * 协程式加载开屏广告，返回 AdResultInfo
     */
    suspend fun awaitAd(
        activity: Activity?,
        splashContainer: FrameLayout?,
        gameType: String,
        callback: FailureCallback? = null
    ): AdResultInfo<ATSplashAd> {
        // Used here only for its pgType in the filter check; loadAd builds its own request.
        val requestInfo = AdRequestInfo(gameType, "open", "YOUR_SPLASH_PLACEMENT_ID", "", 18000)

        // Reset before every wait so the second-splash logic starts fresh: onAdShow only loads
        // "opendouble" while showCount is below 2, a click set during an earlier run would
        // otherwise block the second splash, and a second splash an earlier run left unshown
        // would be shown with that run's listener.
        showCount = 0
        clicked = false
        cachedAd = null
        cachedInfo = null

        // Result codes: -2 blocked, 3 filtered, 1 error or timeout before any show, 0 or 4 on
        // dismissal. Only the first resume counts; every later callback checks isActive first.
        return suspendCancellableCoroutine<AdResultInfo<ATSplashAd>> { cont ->
            if (AdManager.isBlocked(gameType)) {
                // 广告被禁用
                if (cont.isActive) cont.resume(AdResultInfo(-2))
                // onFallback sits outside the isActive check, so it runs even if the coroutine was
                // already cancelled.
                callback?.onFallback()
            } else if (AdManager.isFiltered(requestInfo.pgType)) {
                // 广告被过滤
                if (cont.isActive) cont.resume(AdResultInfo(3))
                callback?.onFallback()
            } else {
                val listener = ContinuationCallback(callback, cont, activity, splashContainer)
                // From here the result arrives only through ContinuationCallback.
                loadAd(activity, splashContainer, gameType, listener)
            }
        }
    }

    /**
     * 将回调转为协程 continuation 的内部类
     */
    private class ContinuationCallback(
        private val callback: FailureCallback?,
        private val cont: CancellableContinuation<AdResultInfo<ATSplashAd>>,
        private val activity: Activity?,
        private val splashContainer: FrameLayout?
    ) : SplashEventListener {

        /**
         * SplashListener calls this only when an ad is filtered out, so it returns the same code 3
         * and falls back as the filtered branch in awaitAd.
         */
        override fun onAdLoaded() {
            // This also covers a second splash filtered in SplashListener.onAdDismiss: the first
            // ad's dismissal was withheld, so the wait is still active and resolves 3 with a
            // fallback.
            if (cont.isActive) {
                cont.resume(AdResultInfo(3))
                callback?.onFallback()
            }
        }

        override fun onAdError() {
            // After an ad has shown, a failing second load must not end the wait. For example, the
            // first ad shows (showCount 1) and "opendouble" gets no fill: this is ignored, and the
            // dismissal resolves the wait later.
            if (showCount < 1) {
                if (cont.isActive) {
                    cont.resume(AdResultInfo(1))
                }
            }
        }

        override fun onAdShow(info: ATAdInfo?) {
            // Becomes 1 after the first ad and 2 after the cached second one; 2 stops both further
            // chaining here and re-showing in onAdDismiss.
            showCount++
            if (OpenSplashAdManager.isFirstOpenEligible(info?.ecpm)) {
                if (showCount < 2 && !AdManager.isBlocked("opendouble")) {
                    // Passing this makes the second load report back into the same continuation;
                    // with showCount at 1, loadAd caches that ad.
                    loadAd(activity, splashContainer, "opendouble", this)
                }
            }
        }

        override fun onAdDismiss(info: ATAdInfo?, extraInfo: ATSplashAdExtraInfo?) {
            // Only dismissType 99 maps to 4; every other type, including 4, resolves 0.
            val result = if (extraInfo != null && extraInfo.dismissType == 99) {
                4
            } else {
                0
            }
            if (cont.isActive) {
                cont.resume(AdResultInfo(result))
            }
        }

        override fun onAdLoadTimeout() {
            // Same rule as onAdError: a timeout ends the wait only if nothing has shown yet.
            if (showCount < 1) {
                if (cont.isActive) {
                    cont.resume(AdResultInfo(1))
                }
            }
        }

        override fun onAdClick() {
            // Once set, SplashListener.onAdDismiss no longer swaps in the cached second splash.
            clicked = true
        }
    }

    // ==================== 内部监听器 ====================

    /**
     * 开屏广告事件监听器
     */
    private class SplashListener(
        private val splashAd: ATSplashAd,
        private val requestInfo: AdRequestInfo,
        private val listener: SplashEventListener?,
        private val splashContainer: FrameLayout?,
        private val activity: Activity?
    ) : ATSplashAdListener {

        /**
         * For the chained load showCount is already above zero, so it is only reported here and
         * waits in cachedAd.
         */
        override fun onAdLoaded(isTimeout: Boolean) {
            val adStatus = splashAd.checkAdStatus()
            val adInfo = adStatus?.getATTopAdInfo()

            // 仅在首次加载时处理展示逻辑
            if (SplashAdLoader.showCount > 0) {
                // 二开广告已加载，上报
                TopOnLogReport.addLog(
                    AdEventReport.buildLoadReport(
                        requestInfo = requestInfo,
                        adInfo = adInfo
                    )
                )
                return
            }

            // 非超时状态下判断是否需要过滤
            if (!isTimeout) {
                // When isTimeout is true, this block is skipped, so the ad is neither filtered nor
                // shown from this callback.
                val skip = SplashAdLoader.shouldSkipAd(
                    pageType = requestInfo.pgType,
                    ecpm = adInfo?.ecpm,
                    useSecondOpen = false
                )
                if (skip) {
                    // 广告被过滤，不展示
                    val prepareEvent = AdEventReport.buildPrepareReport(
                        requestInfo = requestInfo,
                        adInfo = adInfo
                    )
                    TopOnLogReport.addLog(prepareEvent)

                    val loadEvent = AdEventReport.buildLoadReport(
                        requestInfo = requestInfo,
                        adInfo = adInfo
                    )
                    TopOnLogReport.addLog(loadEvent)

                    // Reaches ContinuationCallback.onAdLoaded, so the wait resolves 3 and falls
                    // back.
                    listener?.onAdLoaded()
                    return
                }

                // 显示开屏广告
                splashContainer?.post { showAdAndReport(splashAd, activity, splashContainer, requestInfo, adInfo) }
            }
        }

        override fun onAdShow(entity: ATAdInfo?) {
            // The listener runs before the report, so by the time the show is logged, showCount
            // has already been raised and any second load started.
            listener?.onAdShow(entity)
            TopOnLogReport.addLog(
                AdEventReport.buildShowReport(requestInfo, entity)
            )
        }

        override fun onAdClick(entity: ATAdInfo?) {
            listener?.onAdClick()
            TopOnLogReport.addLog(
                AdEventReport.buildClickReport(requestInfo, entity)
            )
        }

        override fun onAdDismiss(entity: ATAdInfo?, adsplashAdExtraInfo: ATSplashAdExtraInfo?) {
            val dismissType = adsplashAdExtraInfo?.dismissType

            // 关闭类型为 99 或 4 时直接回调关闭
            if (dismissType == 99 || dismissType == 4) {
                // Types 99 and 4 end the sequence even when a second splash is cached.
                listener?.onAdDismiss(entity, adsplashAdExtraInfo)
                return
            }

            // 其他关闭类型下尝试展示缓存的二开广告
            if (!SplashAdLoader.clicked) {
                // Reached for every other dismiss type, including a null extra info.
                val cached = SplashAdLoader.cachedAd
                if (cached != null
                    && cached.isAdReady()
                    && OpenSplashAdManager.isFirstOpenEligible(entity?.ecpm)
                    && SplashAdLoader.showCount < 2
                ) {
                    val adStatus = cached.checkAdStatus()
                    val adInfo = adStatus?.getATTopAdInfo()

                    // Example for the second-open threshold: with secondOpenEcpm 50, an ecpm of 30
                    // is skipped and 60 is shown. A null ecpm or missing config never skips. When
                    // showCount is 0, the general filterIfBelowFloor check applies instead.
                    val skip = SplashAdLoader.shouldSkipAd(
                        pageType = SplashAdLoader.cachedInfo?.pgType,
                        ecpm = adInfo?.ecpm,
                        useSecondOpen = SplashAdLoader.showCount >= 1
                    )
                    if (skip) {
                        // cachedInfo is assigned with cachedAd in loadAd, so it is non-null
                        // whenever cached is.
                        val filterEvent = AdEventReport.buildFilterReport(
                            SplashAdLoader.cachedInfo!!,
                            adInfo,
                            OpenSplashAdManager.getOpenSplashConfig()?.secondOpenEcpm.toString()
                        )
                        TopOnLogReport.addLog(filterEvent)

                        // The first ad's dismissal is not forwarded; the wait resolves 3 through
                        // onAdLoaded instead.
                        listener?.onAdLoaded()
                        return
                    }

                    // 展示缓存的二开广告
                    splashContainer?.post {
                        // The cached ad has its own SplashListener from loadAd; once it shows,
                        // showCount is 2, so that listener forwards its dismissal and the wait
                        // ends.
                        showAd(cached, activity, splashContainer)
                    }
                    // Returning here withholds the first ad's dismissal from the listener.
                    return
                }
            }

            // 无二开广告或未满足条件，执行正常关闭
            listener?.onAdDismiss(entity, adsplashAdExtraInfo)
        }

        override fun onAdLoadTimeout() {
            // The listener is told first, so the wait can resolve 1 before the load report is
            // logged.
            listener?.onAdLoadTimeout()
            val adStatus = splashAd.checkAdStatus()
            TopOnLogReport.addLog(
                AdEventReport.buildLoadReport(
                    requestInfo = requestInfo,
                    adInfo = adStatus?.getATTopAdInfo()
                )
            )
        }

        override fun onNoAdError(e: AdError?) {
            // This resolves the wait with 1 only if no ad has shown yet.
            listener?.onAdError()
            val adStatus = splashAd.checkAdStatus()
            TopOnLogReport.addLog(
                AdEventReport.buildReturnReport(
                    requestInfo,
                    adStatus?.getATTopAdInfo(),
                    e
                )
            )
        }

        companion object {
            /**
             * 展示开屏广告
             */
            private fun showAd(
                splashAd: ATSplashAd,
                activity: Activity?,
                splashContainer: FrameLayout?
            ) {
                // Uses cachedInfo's gameType, "opendouble" for the chained ad, not the dismissing
                // listener's request.
                val scenario = AdManager.resolveScenario(SplashAdLoader.cachedInfo?.gameType)
                splashAd.show(activity, splashContainer, scenario)
            }

            /**
             * 展示开屏广告并上报
             */
            private fun showAdAndReport(
                splashAd: ATSplashAd,
                activity: Activity?,
                splashContainerView: FrameLayout?,
                requestInfo: AdRequestInfo,
                info: ATAdInfo?
            ) {
                val scenario = AdManager.resolveScenario(requestInfo.gameType)
                splashAd.show(activity, splashContainerView, scenario)

                // The load report for a shown first ad is logged only after show() has been
                // called.
                TopOnLogReport.addLog(
                    AdEventReport.buildLoadReport(
                        requestInfo = requestInfo,
                        adInfo = info
                    )
                )
            }
        }
    }
}
