/*
 * Hosts a drama player inside the pager and drives unlock checks and watch-log reporting from the
 * player controller's callbacks. The controller built in initPlayer decides per episode whether to
 * block it and passes the ad callback to checkUnlock. On play, continue, pause, over and
 * completion it updates the shared logWatchBean and reports it. While video plays, a main-looper
 * handler ticks once per second, adding to watchDuration and calling player.tick. onHide and
 * onRefresh track visibility so unlock checks wait until the pager is shown again, and an
 * event-bus observer reruns the check after closing the recharge dialog.
 */
package com.ixvitia.business.dramacontent.common.pager.stream

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.core.os.HandlerCompat
import com.ixvitia.business.app.base.BaseActivity
import com.ixvitia.business.app.manager.AppEventBus
import com.ixvitia.business.dramacontent.common.bean.DramaInfo
import com.ixvitia.business.dramacontent.common.log.DramaLogWatchBean
import com.ixvitia.business.dramacontent.common.manager.DramaConfigManager
import com.ixvitia.business.dramacontent.common.manager.DramaLockManager
import com.ixvitia.toktv.R
import com.ixvitia.toktv.databinding.PagerWxsDramaDetailBinding
import analytics.Analytics
import toast.ToastUtils
import i5.DramaPlayerConfig
import j5.DramaPlayController
import j5.DramaPlayController.AdCallback
import j5.DramaPlayer
import j5.DramaPlayManager
import util.IntParser
import utils.NetworkUtils
import m6.AppLogger
import n5.AdLockListener
import app.drama.report.DramaReporter
import drama.api.CollectManager
import account.AccountManager
import java.util.Observable
import java.util.Observer
import event.MessageEvent

/**
 * 短剧的流页面（信息流）。
 *
 * 该页面负责：
 * - 创建并承载播放器
 * - 基于锁的播放控制
 * - 解锁与充值弹窗
 * - 播放日志上报
 */
class DramaStreamPager(context: BaseActivity) : BaseDramaStreamPager(context), Observer {
    private val activity: BaseActivity = context
    private var player: DramaPlayer? = null
    private var adCallback: AdCallback? = null
    /**
     * False between onHide and onRefresh; checkUnlock reads it to decide whether to run now or
     * wait.
     */
    private var resumed = true
    /**
     * Set when checkUnlock is called while hidden, so that onRefresh can run the check once the
     * pager is shown.
     */
    private var pendingRefresh = false
    /**
     * Inflated with attachToParent true, so the layout becomes this pager's child; initPlayer adds
     * the player view into its frame.
     */
    private val binding: PagerWxsDramaDetailBinding =
        PagerWxsDramaDetailBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    init {
        resumed = true
        // A toast is shown only when the reported network type is 2; any other type shows nothing.
        val networkType = NetworkUtils.getNetworkType(context)
        if (networkType == 2) {
            ToastUtils.show(context.getString(R.string.network_status_tip))
        }
        // Runs after binding has been initialized, which initPlayer needs because it adds the
        // player view into binding.frame.
        setUp()
    }

    private fun setUp() {
        initPlayer()
        AppEventBus.getInstance().addObserver(this)
    }

    // 初始化播放器
    private fun initPlayer() {
        val playerConfig = DramaPlayerConfig.newInstance()
            .withController(object : DramaPlayController() {
                private fun stopWatchTimer() {
                    // Removes only messages tagged with this pager as token, because the handler
                    // in the companion object is shared by every instance.
                    mWatchHandler.removeCallbacksAndMessages(this@DramaStreamPager)
                }

                // 播放期间每秒累计观看时长
                private fun startWatchTimer() {
                    // Clearing first keeps a single ticking chain, so repeated play or continue
                    // callbacks do not count the same seconds twice.
                    stopWatchTimer()
                    HandlerCompat.postDelayed(mWatchHandler, object : Runnable {
                        override fun run() {
                            val watchBean = logWatchBean
                            watchBean.watchDuration = watchBean.watchDuration + 1
                            player?.tick()
                            // Reposts itself with the same token every 1000 ms after a first tick
                            // at 500 ms, so a stop at 2.6 s has counted 3 ticks (0.5, 1.5, 2.5 s).
                            HandlerCompat.postDelayed(mWatchHandler, this, this@DramaStreamPager, 1000L)
                        }
                    }, this@DramaStreamPager, 500L)
                }

                private fun reportPlaybackStart(dramaInfo: DramaInfo?, isContinue: Boolean) {
                    if (dramaInfo == null) return
                    startWatchTimer()
                    logWatchBean.operate = "3"
                    logWatchBean.startTime = System.currentTimeMillis().toString()
                    logWatchBean.unlocked = null
                    logWatchBean.videoDuration = dramaInfo.videoDuration.toString()
                    logWatchBean.episode = dramaInfo.index.toString()
                    DramaReporter.reportWatch(dramaInfo, logWatchBean)
                    // Cleared after the report, so only the start reported from onVideoPlay
                    // carries the measured load time; a continue reports it as null.
                    logWatchBean.loadingTime = null
                }

                private fun reportPlaybackStop(dramaInfo: DramaInfo?, isPause: Boolean) {
                    stopWatchTimer()
                    // Reports only when a start time was recorded and at least one tick ran;
                    // otherwise nothing is sent, but the reset below still happens.
                    if (dramaInfo != null && !TextUtils.isEmpty(logWatchBean.startTime) && (logWatchBean.watchDuration > 0)) {
                        if (isPause) {
                            logWatchBean.operate = "5"
                        } else {
                            logWatchBean.operate = "4"
                        }
                        logWatchBean.endTime = System.currentTimeMillis().toString()
                        logWatchBean.unlocked = null
                        logWatchBean.videoDuration = dramaInfo.videoDuration.toString()
                        logWatchBean.episode = dramaInfo.index.toString()
                        val videoDuration = IntParser.parseLong(logWatchBean.videoDuration)
                        // Caps the counted ticks at the video duration when that duration is
                        // positive, e.g. a watchDuration of 65 with videoDuration 60 is reported
                        // as 60.
                        if (logWatchBean.watchDuration > videoDuration && videoDuration > 0) {
                            logWatchBean.watchDuration = videoDuration
                        }
                        DramaReporter.reportWatch(dramaInfo, logWatchBean)
                    }
                    // A pause keeps the bean but clears its timing fields, so the next continue
                    // starts a fresh count; over and completion go through resetWatchLog instead.
                    if (isPause) {
                        logWatchBean.startTime = null
                        logWatchBean.endTime = null
                        logWatchBean.watchDuration = 0
                    } else {
                        resetWatchLog()
                    }
                }

                private fun resetWatchLog() {
                    // 暂停状态下不重置
                    if ("5" == logWatchBean.operate) return
                    logWatchBean = DramaLogWatchBean()
                }

                override fun onBegin() {
                    super.onBegin()
                    AppLogger.info(TAG, "");
                    Analytics.reportPage("");
                }

                override fun shouldBlockDrama(dramaInfo: DramaInfo?): Boolean {
                    super.shouldBlockDrama(dramaInfo)
                    AppLogger.info(TAG, "isNeedBlock: " + dramaInfo);
                    logWatchBean.bigSource = "8"
                    // Stores the episode on the pager so that checkUnlock and the recharge dialog
                    // read the same one.
                    this@DramaStreamPager.dramaInfo = dramaInfo
                    // A null episode is always blocked.
                    if (dramaInfo == null) {
                        return true
                    }

                    selectDramaIndex = dramaInfo.index
                    // Logged-in users are never blocked here. For everyone else an episode is
                    // blocked from lockStartIndex on, e.g. with lockStartIndex 10, episode 9 plays
                    // and episode 10 is blocked.
                    if (AccountManager.getInstance(activity).isLogin) {
                        return false
                    }
                    return selectDramaIndex >= dramaInfo.lockStartIndex
                }

                override fun showAdIfNeeded(adCallback: AdCallback?, dramaInfo: DramaInfo?) {
                    super.showAdIfNeeded(adCallback, dramaInfo)
                    AppLogger.info(TAG, "showAdIfNeeded: " + dramaInfo);
                    // Kept so that a successful unlock in checkUnlock can call onAdComplete.
                    this@DramaStreamPager.adCallback = adCallback
                    checkUnlock()
                }

                override fun onPageChange(dramaInfo: DramaInfo?) {
                    super.onPageChange(dramaInfo)
                    AppLogger.info(TAG, "onDPPageChange: " + dramaInfo);
                }

                override fun onPreparePlay(dramaInfo: DramaInfo?) {
                    super.onPreparePlay(dramaInfo)
                    // Start point for the loadingTime that onVideoPlay computes.
                    logWatchBean.preParePlayTime = System.currentTimeMillis()
                }

                override fun onVideoPlay(dramaInfo: DramaInfo?) {
                    super.onVideoPlay(dramaInfo)
                    AppLogger.info(TAG, "onDPVideoPlay: " + dramaInfo);
                    if (logWatchBean.preParePlayTime > 0) {
                        logWatchBean.loadingTime =
                            (System.currentTimeMillis() - logWatchBean.preParePlayTime).toString()
                    }
                    CollectManager.recordPlay(dramaInfo)
                    reportPlaybackStart(dramaInfo, false)
                }

                override fun onVideoContinue(dramaInfo: DramaInfo?) {
                    super.onVideoContinue(dramaInfo)
                    AppLogger.info(TAG, "onDPVideoContinue: " + dramaInfo)
                    reportPlaybackStart(dramaInfo, true)
                    Analytics.reportPlayState("", "2")
                }

                override fun onVideoPause(dramaInfo: DramaInfo?) {
                    super.onVideoPause(dramaInfo)
                    AppLogger.info(TAG, "onDPVideoPause: " + dramaInfo);
                    reportPlaybackStop(dramaInfo, true)
                    Analytics.reportPlayState("", "1")
                }

                override fun onVideoOver(dramaInfo: DramaInfo?) {
                    super.onVideoOver(dramaInfo)
                    AppLogger.info(TAG, "onDPVideoOver: " + dramaInfo);
                    reportPlaybackStop(dramaInfo, false)
                }

                override fun onVideoCompletion(dramaInfo: DramaInfo?) {
                    super.onVideoCompletion(dramaInfo)
                    AppLogger.info(TAG, "onDPVideoCompletion: " + dramaInfo);
                    reportPlaybackStop(dramaInfo, false)
                }

            })
        // createPlayer may return null; in that case no view is added and the null checks skip
        // every later player call.
        player = DramaPlayManager.getInstance().createPlayer(activity, playerConfig)
        if (player != null) {
            binding.frame.addView(player!!.view)
        }
    }

    private fun checkUnlock() {
        // While the pager is hidden the check waits; onRefresh sees pendingRefresh and calls it
        // again.
        if (!resumed) {
            pendingRefresh = true
            return
        }
        pendingRefresh = false
        if (dramaInfo == null) {
            return
        }
        val currentDramaInfo = dramaInfo!!
        // The unlock record carries the configured unlock count, with the lock start index as its
        // episode rather than the selected index.
        logWatchBean.unlocked = "" + DramaConfigManager.instance.unlockNum
        logWatchBean.episode = "" + currentDramaInfo.lockStartIndex
        DramaLockManager.instance
            .unlockEpisode(activity, currentDramaInfo, selectDramaIndex, object : AdLockListener {
                override fun onSuccess() {
                    logWatchBean.operate = "2"
                    DramaReporter.reportWatch(currentDramaInfo, logWatchBean)
                    // Without a stored ad callback the unlock is still reported, but the player is
                    // not notified.
                    if (adCallback != null) {
                        adCallback?.onAdComplete()
                    }
                }

                override fun onNeedRecharge() {
                    logWatchBean.operate = "1"
                    DramaReporter.reportWatch(currentDramaInfo, logWatchBean)
                    // Passes this listener on, so closing the recharge dialog opens the ad lock
                    // dialog with the same callbacks.
                    showRechargeDialog(this)
                }

                override fun onError(msg: String?) {
                    ToastUtils.show(msg)
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        player?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppEventBus.getInstance().deleteObserver(this)
        // Uses the pager as token, the same one stopWatchTimer uses, so timers of other pagers on
        // the shared handler keep running.
        mWatchHandler.removeCallbacksAndMessages(this)
        if (player != null) {
            player!!.destroy()
        }
    }

    override fun onHide() {
        super.onHide()
        resumed = false
        if (player != null) {
            player!!.onPause()
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        resumed = true
        if (player != null) {
            player!!.onResume()
        }

        // Runs an unlock check that was requested while the pager was hidden.
        if (pendingRefresh) {
            checkUnlock()
        }
    }

    override fun update(observable: Observable, data: Any) {
        if (data is MessageEvent) {
            val event = data
            // On bus event type 18 with the recharge dialog open, the dialog is closed and the
            // unlock check runs again for the current episode.
            if (event.type == 18) {
                if (isRechargeDialogShowing) {
                    dismissRechargeDialog()
                    checkUnlock()
                }
            }
        }
    }

    companion object {
        private const val TAG = "WxsDramaStreamPager"
        /**
         * Main-thread handler shared by every pager's watch timer; each pager's messages are told
         * apart by their pager token.
         */
        private val mWatchHandler = Handler(Looper.getMainLooper())
    }
}
