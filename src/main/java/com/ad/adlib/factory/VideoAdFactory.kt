/*
 * Loads and shows rewarded video ads through the AnyThink ATRewardVideoAd SDK. Coroutines for the
 * work run on the activity's lifecycleScope, or on a MainScope for a plain Activity. watchVideoAd
 * drives the main path: it checks AdManager's block and filter rules, shows a loading dialog, and
 * reuses a ready ad unless its ecpm is below the floor. Otherwise it loads a new ad through
 * awaitLoad, then plays it with showAd. Each stage turns SDK listener callbacks into one suspend
 * result by installing its own listener before acting, so the stages must run one after another on
 * the same ad object. The AdRequestInfo is shared and changed along the way: its routeId is reset
 * for each new load, and it is attached to the ad under "custom_ad_info" so a cached ad can be
 * traced back to the request that loaded it.
 */
package com.ad.adlib.factory

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.ad.adlib.AdListener
import com.ad.adlib.AdManager
import com.ad.adlib.bean.AdResultInfo
import com.ad.adlib.report.AdEventReport
import com.ad.adlib.report.TopOnLogReport
import com.ad.adlib.view.dialog.LoadingAdDialog
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.duoduo.business.ad.bean.AdRequestInfo
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 激励视频广告工厂类
 * 负责管理激励视频广告的加载、展示流程
 *
 * 功能：
 * 1. 广告预加载
 * 2. 广告展示
 * 3. 加载失败重试
 * 4. ECPM 过滤
 * 5. 广告加载弹窗控制
 */
object VideoAdFactory {

    /**
     * 预加载广告
     * 默认重试次数为 1 次
     */
    fun preLoadAd(activity: Activity, gameType: String, retryCount: Int = 1) {
        // A ComponentActivity's lifecycleScope cancels the preload when the activity is destroyed;
        // the MainScope used for any other Activity has no such tie.
        val scope = if (activity is ComponentActivity) activity.lifecycleScope else MainScope()
        scope.launch {
            // retryCount becomes fetchAd's reload budget. The default of 1 allows one extra load
            // after either a failure or a below-floor fill.
            fetchAd(activity, gameType, retryCount)
        }
    }


    /**
     * 加载并展示广告，结果通过回调返回
     */
    fun watchRewardVideoWithCallback(
        activity: Activity,
        gameType: String,
        callback: ((AdResultInfo<ATRewardVideoAd>) -> Unit)?
    ) {
        val scope = if (activity is ComponentActivity) activity.lifecycleScope else MainScope()
        scope.launch {
            // maxReloadAttempts keeps its default of 0 here, so a single load failure reaches the
            // callback as status 1.
            val result = requestRewardAd(activity, gameType)
            // Runs only if the scope is still alive when requestRewardAd returns; a cancelled
            // scope never invokes the callback.
            callback?.invoke(result)
        }
    }

    /**
     * 挂起函数，等待广告加载展示结果
     */
    suspend fun awaitRewardAd(
        activity: Activity,
        adRequestInfo: AdRequestInfo,
        maxReloadAttempts: Int
    ): AdResultInfo<ATRewardVideoAd> =
        suspendCancellableCoroutine { cont ->
            watchVideoAd(activity, adRequestInfo, maxReloadAttempts, object : AdListener<ATRewardVideoAd>() {
                // Every path in watchVideoAd that finishes ends in onAdClose, including the early
                // blocked and filtered exits, so this single override is enough to resume the
                // coroutine.
                override fun onAdClose(result: AdResultInfo<ATRewardVideoAd>) {
                    // Skips the resume once the continuation is cancelled or has already been
                    // resumed.
                    if (cont.isActive) {
                        cont.resume(result)
                    }
                }
            })
        }

    /**
     * 挂起函数，按游戏类型请求并展示激励视频广告
     */
    suspend fun requestRewardAd(
        activity: Activity,
        gameType: String,
        maxReloadAttempts: Int = 0,
    ): AdResultInfo<ATRewardVideoAd> =
        awaitRewardAd(
            activity,
            AdRequestInfo(gameType,"rewardvideonormal","YOUR_PLACEMENT_ID"),
            maxReloadAttempts
        )

    /**
     * 加载并展示激励视频广告
     */
    fun watchVideoAd(
        activity: Activity,
        adRequestInfo: AdRequestInfo,
        retryCount: Int,
        callback: AdListener<ATRewardVideoAd>?
    ) {

        // Blocked game types return status -2 before any dialog or SDK object is created.
        if (AdManager.isBlocked(adRequestInfo.gameType)) {
            callback?.onAdClose(AdResultInfo<ATRewardVideoAd>(-2))
            return
        }

        // A filtered pg type returns status 3, the same status a below-floor fill produces in
        // awaitLoad.
        if (AdManager.isFiltered(adRequestInfo.pgType)) {
            callback?.onAdClose(AdResultInfo<ATRewardVideoAd>(3))
            return
        }

        val scope = if (activity is ComponentActivity) activity.lifecycleScope else MainScope()
        scope.launch {
            //弱引用持有 Activity
            val weakActivity = WeakReference(activity)
            //加载广告弹窗
            val loadingDialog = LoadingAdDialog(weakActivity.get()!!)
            // The dialog is created from weakActivity.get() right after the reference was built
            // from the strong parameter, so it is non-null at this point.
            loadingDialog.show()
            // Leaving the screen cancels this job; the dialog goes with it.
            coroutineContext.job.invokeOnCompletion { loadingDialog.dismiss() }
            // isAdReady is checked on a freshly created instance, so this branch depends on an ad
            // already loaded for the same placement id, such as one from preLoadAd.
            val rewardAd = ATRewardVideoAd(activity, adRequestInfo.placementId)
            if (rewardAd.isAdReady) {
                //存在广告缓存
                val attachedInfo =
                    rewardAd.checkAdStatus().atTopAdInfo.localExtra["custom_ad_info"] as AdRequestInfo
                // The floor check uses the cached ad's own pgType and ecpm, not those of this
                // request.
                val shouldFilter = AdManager.filterIfBelowFloor(
                    attachedInfo.pgType,
                    rewardAd.checkAdStatus().atTopAdInfo?.ecpm
                )
                // A below-floor cached ad is not shown; control falls through to the fresh load
                // below.
                if (shouldFilter) {
                    //需要过滤ECPM，重新加载
                } else {
                    //有广告缓存，展示
                    loadingDialog.dismiss()
                    // Shown for this request's game type, under the route the cached ad loaded on.
                    adRequestInfo.routeId = attachedInfo.routeId
                    val result = showAd(weakActivity, rewardAd, adRequestInfo)
                    callback?.onAdClose(result)
                    return@launch
                }
            }
            //无可用广告缓存，重新加载
            adRequestInfo.routeId = AdManager.generateRequestId()
            attachRequestInfo(rewardAd, adRequestInfo)
            //等待广告加载完成
            val result = awaitLoad(rewardAd, adRequestInfo, retryCount)
            loadingDialog.dismiss()
            // Status 1 (still failing after the retries) or 3 (below floor) goes to the caller as
            // is; the dialog is already gone.
            if (result.status != 0) {
                //广告加载失败
                callback?.onAdClose(result)
                return@launch
            }
            // Only a load that resolved with status 0 reaches this point, and the final status
            // comes from showAd.
            val showResult = showAd(weakActivity, rewardAd, adRequestInfo)
            callback?.onAdClose(showResult)

        }
    }

    /**
     * 预加载
     */
    private suspend fun fetchAd(
        activity: Activity,
        gameType: String,
        maxReloadAttempts: Int
    ): AdResultInfo<ATRewardVideoAd> {
        // One counter is captured by both the loaded and the failed callbacks, so failures and
        // below-floor fills draw from the same budget. With 1 attempt: a first load that fails
        // drops the counter to 0, and if the second load is below the floor, the result is 3.
        var reloadAttempts = maxReloadAttempts
        val adRequestInfo = AdRequestInfo(gameType,"rewardvideonormal","YOUR_PLACEMENT_ID")
        val rewardAd = ATRewardVideoAd(activity, adRequestInfo.placementId)
        var result = suspendCancellableCoroutine<AdResultInfo<ATRewardVideoAd>> { cont ->
            if (rewardAd.checkAdStatus().isLoading()) {
                //广告请求未结束，不再发起请求
                cont.resume(AdResultInfo<ATRewardVideoAd>(1))
                return@suspendCancellableCoroutine
            }
            // A ready ad at or above the floor resolves to 0 with no network load.
            if (rewardAd.isAdReady) {
                val topInfo = rewardAd.checkAdStatus().atTopAdInfo
                val shouldFilter = AdManager.filterIfBelowFloor(
                    adRequestInfo.pgType,
                    topInfo?.ecpm
                )
                if (!shouldFilter) {
                    //缓存可用，无需重新加载
                    cont.resume(AdResultInfo<ATRewardVideoAd>(0))
                    return@suspendCancellableCoroutine
                }
            }
            rewardAd.setAdListener(object : ATRewardVideoListener {

                override fun onRewardedVideoAdLoaded() {
                    val topInfo = rewardAd.checkAdStatus()?.atTopAdInfo
                    val logInfo = AdEventReport.buildLoadReport(adRequestInfo, topInfo)
                    TopOnLogReport.addLog(logInfo)
                    // The load report is logged before the floor check, so every fill is recorded;
                    // a pass report is added only for fills below the floor.
                    val shouldFilter =
                        AdManager.filterIfBelowFloor(adRequestInfo.pgType, topInfo?.ecpm)

                    if (shouldFilter) {
                        val logInfo = AdEventReport.buildPassReport(adRequestInfo, topInfo)
                        TopOnLogReport.addLog(logInfo)
                    }

                    // A below-floor fill spends one attempt and loads again; with no attempts
                    // left, it resolves to 3.
                    if (shouldFilter && reloadAttempts > 0) {
                        //需要过滤并且有重试次数
                        reloadAttempts--
                        loadAd(adRequestInfo, rewardAd)
                    } else {
                        if (cont.isActive) {
                            cont.resume(
                                if (shouldFilter) {
                                    AdResultInfo<ATRewardVideoAd>(3)
                                } else {
                                    AdResultInfo<ATRewardVideoAd>(0)
                                }
                            )
                        }
                    }
                }

                override fun onRewardedVideoAdFailed(error: AdError) {
                    //加载失败
                    val topInfo = rewardAd.checkAdStatus()?.atTopAdInfo
                    val logInfo = AdEventReport.buildReturnReport(adRequestInfo, topInfo, error)
                    TopOnLogReport.addLog(logInfo)
                    // A failure also spends one attempt; with none left, it resolves to 1.
                    if (reloadAttempts > 0) {
                        reloadAttempts--
                        loadAd(adRequestInfo, rewardAd)
                    } else {
                        if (cont.isActive) {
                            cont.resume(AdResultInfo<ATRewardVideoAd>(1))
                        }
                    }
                }

                override fun onRewardedVideoAdPlayStart(atAdInfo: ATAdInfo) {
                    //广告开始播放
                }

                override fun onRewardedVideoAdPlayEnd(atAdInfo: ATAdInfo) {
                    //广告播放结束
                }

                override fun onRewardedVideoAdPlayFailed(error: AdError, atAdInfo: ATAdInfo) {
                    //广告播放失败
                }

                override fun onRewardedVideoAdClosed(atAdInfo: ATAdInfo) {
                    //广告关闭
                }

                /**
                 * 广告点击回调
                 */
                override fun onRewardedVideoAdPlayClicked(atAdInfo: ATAdInfo) {}

                override fun onReward(atAdInfo: ATAdInfo) {}
            })
            // Each call to loadAd sets a new routeId, so the first request and every retry are
            // reported under different routes.
            loadAd(adRequestInfo, rewardAd)
        }
        return result
    }
    /* ===================================================================== */
    /* 广告请求流程                                                             */
    /* ===================================================================== */

    /**
     * 挂起加载
     */
    private suspend fun awaitLoad(
        rewardAd: ATRewardVideoAd,
        adRequestInfo: AdRequestInfo,
        maxReloadLimit: Int
    ): AdResultInfo<ATRewardVideoAd> {
        // This counter is spent only on load failures; a below-floor fill resolves at once.
        var reloadCount = maxReloadLimit
        val result = suspendCancellableCoroutine<AdResultInfo<ATRewardVideoAd>> { cont ->

            rewardAd.setAdListener(object : ATRewardVideoListener {

                override fun onRewardedVideoAdLoaded() {
                    val topInfo = rewardAd.checkAdStatus()?.atTopAdInfo
                    val logInfo = AdEventReport.buildLoadReport(adRequestInfo, topInfo)
                    TopOnLogReport.addLog(logInfo)
                    val shouldFilter =
                        AdManager.filterIfBelowFloor(adRequestInfo.pgType, topInfo?.ecpm)
                    // Every fill gets a load report; a below-floor fill also gets a pass report
                    // before resolving to 3.
                    if (shouldFilter) {
                        val logInfo = AdEventReport.buildPassReport(adRequestInfo, topInfo)
                        TopOnLogReport.addLog(logInfo)
                    }
                    if (!shouldFilter) {
                        if (cont.isActive) {
                            cont.resume(AdResultInfo<ATRewardVideoAd>(0))
                        }
                    } else {
                        if (cont.isActive) {
                            cont.resume(AdResultInfo<ATRewardVideoAd>(3))
                        }
                    }
                }

                override fun onRewardedVideoAdFailed(error: AdError) {
                    val topInfo = rewardAd.checkAdStatus()?.atTopAdInfo
                    val logInfo = AdEventReport.buildReturnReport(adRequestInfo, topInfo, error)
                    TopOnLogReport.addLog(logInfo)
                    if (reloadCount > 0) {
                        reloadCount--

                        rewardAd.load()
                        TopOnLogReport.addLog(AdEventReport.buildRequestReport(adRequestInfo))
                    } else if (cont.isActive) {
                        cont.resume(AdResultInfo<ATRewardVideoAd>(1))
                    }
                }

                override fun onRewardedVideoAdPlayStart(atAdInfo: ATAdInfo) {}

                override fun onRewardedVideoAdPlayEnd(atAdInfo: ATAdInfo) {}

                override fun onRewardedVideoAdPlayFailed(error: AdError?, atAdInfo: ATAdInfo?) {}

                override fun onRewardedVideoAdClosed(atAdInfo: ATAdInfo) {}

                override fun onRewardedVideoAdPlayClicked(atAdInfo: ATAdInfo) {

                }

                override fun onReward(atAdInfo: ATAdInfo) {}
            })
            // The request is attached after the listener is set and before load, so the loaded ad
            // carries it as a local extra.
            attachRequestInfo(rewardAd, adRequestInfo)
            rewardAd.load()
            // A request report is logged after each load call, here and on each retry.
            TopOnLogReport.addLog(AdEventReport.buildRequestReport(adRequestInfo))
        }
        return result
    }

    /**
     * 广告请求
     */
    private fun loadAd(adRequestInfo: AdRequestInfo, rewardAd: ATRewardVideoAd) {
        adRequestInfo.routeId = AdManager.generateRequestId()
        attachRequestInfo(rewardAd, adRequestInfo)
        rewardAd.load()
        TopOnLogReport.addLog(AdEventReport.buildRequestReport(adRequestInfo))
    }

    /**
     * 绑定请求参数到广告对象
     */
    private fun attachRequestInfo(
        rewardAd: ATRewardVideoAd,
        adRequestInfo: AdRequestInfo,
    ) {
        // watchVideoAd reads this same key back from a cached ad's top ad info.
        val localExtraMap = mutableMapOf<String, Any>(
            "custom_ad_info" to adRequestInfo
        )
        rewardAd.setLocalExtra(localExtraMap)
    }

    /**
     * 展示广告
     */
    private suspend fun showAd(
        weakActivity: WeakReference<Activity>,
        rewardAd: ATRewardVideoAd,
        adRequestInfo: AdRequestInfo
    ): AdResultInfo<ATRewardVideoAd> =
        suspendCancellableCoroutine { cont ->
            var rewarded = false
            // Only the play start, click, reward, play failure and close callbacks act; the load
            // callbacks are left empty because the ad is already loaded.
            rewardAd.setAdListener(object : ATRewardVideoListener {

                override fun onRewardedVideoAdLoaded() {}

                override fun onRewardedVideoAdFailed(error: AdError) {}

                override fun onRewardedVideoAdPlayStart(atAdInfo: ATAdInfo) {
                    val logInfo = AdEventReport.buildShowReport(adRequestInfo, atAdInfo)
                    TopOnLogReport.addLog(logInfo)
                }

                override fun onRewardedVideoAdPlayEnd(atAdInfo: ATAdInfo) {}

                override fun onRewardedVideoAdPlayFailed(error: AdError?, atAdInfo: ATAdInfo?) {
                    if (cont.isActive) {
                        // A playback failure resolves to status 2.
                        cont.resume(AdResultInfo<ATRewardVideoAd>(2))
                    }
                }

                override fun onRewardedVideoAdClosed(atAdInfo: ATAdInfo?) {
                    // The status is decided at close: 0 with value params only if onReward fired
                    // before the close, otherwise 2. For example, a viewer who closes the ad
                    // before the reward point gets status 2.
                    val result = AdResultInfo<ATRewardVideoAd>()
                    if (rewarded) {
                        result.status = 0
                        // When the close info is null, the value params are built with an ecpm of
                        // 0.0.
                        result.adValueParams = AdManager.buildParams(adRequestInfo, atAdInfo?.ecpm ?: 0.0)
                    } else {
                        result.status = 2
                    }
                    if (cont.isActive) {
                        cont.resume(result)
                    }
                }

                override fun onRewardedVideoAdPlayClicked(atAdInfo: ATAdInfo) {
                    val logInfo = AdEventReport.buildClickReport(adRequestInfo, atAdInfo)
                    TopOnLogReport.addLog(logInfo)
                }

                override fun onReward(atAdInfo: ATAdInfo) {
                    //获得奖励
                    rewarded = true
                }
            })
            val scenario = AdManager.resolveScenario(adRequestInfo.gameType)
            // The ad plays on the activity held by weakActivity under the scenario resolved for
            // the game type. The coroutine stays suspended until a play failure or a close resumes
            // it.
            rewardAd.show(weakActivity.get()!!, scenario)
        }

}
