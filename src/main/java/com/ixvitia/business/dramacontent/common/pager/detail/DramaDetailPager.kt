/*
 * Hosts one drama player inside a pager, decides which episodes are locked and reports watch
 * events for each episode. Construction picks the start episode, builds the player with a
 * controller whose callbacks move the shared logWatchBean through prepare, play, pause, continue
 * and end, and then attaches the player view. While an episode plays, a tick on the main-thread
 * handler counts watch seconds: start callbacks arm it and end callbacks cancel it. Locked
 * episodes go through requestUnlock. Its listener resumes the player, jumps to an episode, or
 * falls back to the base pager's recharge and ad-lock dialogs.
 */
package com.ixvitia.business.dramacontent.common.pager.detail

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import com.ixvitia.business.dramacontent.common.bean.DramaInfo
import com.ixvitia.business.dramacontent.common.bean.DramaJumpParam
import com.ixvitia.business.dramacontent.common.log.DramaLogWatchBean
import com.ixvitia.business.dramacontent.common.manager.DramaConfigManager
import com.ixvitia.business.dramacontent.common.manager.DramaLockManager
import com.ixvitia.toktv.R
import com.ixvitia.toktv.databinding.PagerWxsDramaDetailBinding
import analytics.Analytics
import toast.ToastUtils
import i5.DramaDetailConfig
import j5.DramaPlayController
import j5.DramaPlayManager
import j5.DramaPlayer
import j7.DeviceUtils
import util.IntParser
import l5.PlaybackStateListener
import m6.AppLogger
import n5.AdLockListener
import n5.DramaListener
import app.drama.report.DramaReporter
import drama.api.CollectManager
import account.AccountManager

class DramaDetailPager(
    context: FragmentActivity,
    dramaInfo: DramaInfo,
    jumpParam: DramaJumpParam?,
    dramaListener: DramaListener?,
    playerListener: PlaybackStateListener?
) : BaseDramaDetailPager(context, dramaInfo, jumpParam, dramaListener, playerListener) {

    /**
     * These hold the same constructor arguments passed to the base, whose own fields are private.
     */
    private val activity: FragmentActivity = context
    private val dramaInfo: DramaInfo = dramaInfo
    private val jumpParam: DramaJumpParam? = jumpParam
    private val dramaListener: DramaListener? = dramaListener
    private val playerListener: PlaybackStateListener? = playerListener

    /**
     * Inflated with attach set to true, so the layout joins this pager at construction. The player
     * view is later added to its frame.
     */
    private val binding: PagerWxsDramaDetailBinding =
        PagerWxsDramaDetailBinding.inflate(LayoutInflater.from(context), this, true)
    private var player: DramaPlayer? = null
    /**
     * Callback from the latest showAdIfNeeded. An unlock that succeeds on the episode already
     * showing calls it so the player can continue.
     */
    private var adCallback: DramaPlayController.AdCallback? = null

    /**
     * Set by setCurrentDramaIndex and consumed by the next shouldBlockDrama.
     */
    private var manuallySelected = false

    companion object {
        /**
         * Shared by every instance, so onDestroy must remove tickRunnable or the tick would
         * outlive the pager.
         */
        private val mainHandler = Handler(Looper.getMainLooper())
    }

    /**
     * Reposts itself and runs until removed. Each run adds one to watchDuration and ticks the
     * player.
     */
    private val tickRunnable = object : Runnable {
        override fun run() {
            logWatchBean.watchDuration += 1
            player?.tick()

            // 挂载到 Handler 每隔 1000ms 触发
            mainHandler.postDelayed(this, 1000L)
        }
    }

    init {
        // DeviceUtils type 2 gets a hint toast. Other types show nothing.
        if (DeviceUtils.getDeviceType(context) == 2) {
            ToastUtils.show(context.getString(R.string.home_click_tv_tips))
        }

        // Sources from the jump param seed the bean. shouldBlockDrama later fills a default when
        // bigSource is still null or empty.
        jumpParam?.let {
            logWatchBean.bigSource = it.jumpFrom
            logWatchBean.smallSource = it.category
        }

        // Runs after binding and tickRunnable are initialized, because Kotlin runs initializers in
        // declaration order.
        setupPlayer()
    }

    /**
     * The start index is the drama's saved index, plus one when the jump asks for the next
     * episode, capped at total. For example, index 10 of 10 with playNextEpisode gives 11, which
     * is clamped back to 10.
     */
    private fun setupPlayer() {
        val currentDramaInfo = dramaInfo
        selectDramaIndex = currentDramaInfo.index
        if (jumpParam != null && jumpParam.playNextEpisode) {
            selectDramaIndex += 1
        }
        if (selectDramaIndex > currentDramaInfo.total) {
            selectDramaIndex = currentDramaInfo.total
        }

        player =
            DramaPlayManager.getInstance().createPlayer(activity, DramaDetailConfig.builder().dramaInfo(currentDramaInfo)
                .index(selectDramaIndex).controller(object : DramaPlayController() {
                    // The player asks here whether an episode is locked. The method also records
                    // the selected index and fixes the watch source. A logged-in account never
                    // blocks. Otherwise any index at or past lockStartIndex blocks, so
                    // lockStartIndex 5 blocks episodes 5 and up.
                    override fun shouldBlockDrama(dramaInfo: DramaInfo?): Boolean {
                        super.shouldBlockDrama(dramaInfo)

                        AppLogger.log("WxsDramaDetailPager", "isNeedBlock: $dramaInfo")
                        dramaInfo?.let {
                            selectDramaIndex = it.index
                        }

                        if (logWatchBean.bigSource.isNullOrEmpty()) {
                            logWatchBean.bigSource = "6"
                        }

                        // A manual pick sets source 7, and the flag is cleared so only this check
                        // applies it.
                        if (manuallySelected) {
                            manuallySelected = false
                            logWatchBean.bigSource = "7"
                        }

                        if (AccountManager.getInstance(activity).isLogin) {
                            return false
                        }

                        return selectDramaIndex >= currentDramaInfo.lockStartIndex
                    }

                    override fun onPageChange(dramaInfo: DramaInfo?) {
                        super.onPageChange(dramaInfo)
                        AppLogger.log("WxsDramaDetailPager", "onDPPageChange: $dramaInfo")
                        // Tells the listener the new episode number and tracks it as drama id and
                        // index. For example, id 42 at episode 3 is tracked as 42_3.
                        dramaInfo?.let { info ->
                            dramaListener?.onPageSelected(info.index)

                            Analytics.trackPageChange("", "${currentDramaInfo.id}_${info.index}")
                        }
                    }

                    override fun onBegin() {
                        super.onBegin()
                        AppLogger.log("WxsDramaDetailPager", "")

                        Analytics.trackPageView("")
                    }

                    // Completion and over both close the report as an end rather than a pause,
                    // which also resets the bean.
                    override fun onVideoCompletion(dramaInfo: DramaInfo?) {
                        super.onVideoCompletion(dramaInfo)
                        AppLogger.log("WxsDramaDetailPager", "onDPVideoCompletion: $dramaInfo")

                        // 播放完成上报结束埋点
                        recordWatchEnd(dramaInfo, false)
                    }

                    override fun onVideoContinue(dramaInfo: DramaInfo?) {
                        super.onVideoContinue(dramaInfo)
                        AppLogger.log("WxsDramaDetailPager", "onDPVideoContinue: $dramaInfo")

                        // 播放继续埋点
                        recordWatchStart(dramaInfo, true)

                        Analytics.trackPlayState("", "2")
                    }

                    override fun onVideoOver(dramaInfo: DramaInfo?) {
                        super.onVideoOver(dramaInfo)
                        AppLogger.log("WxsDramaDetailPager", "onDPVideoOver: $dramaInfo")

                        // 播放结束结束埋点
                        recordWatchEnd(dramaInfo, false)
                    }

                    override fun onVideoPause(dramaInfo: DramaInfo?) {
                        super.onVideoPause(dramaInfo)
                        AppLogger.log("WxsDramaDetailPager", "onDPVideoPause: $dramaInfo")

                        // 播放暂停上报结束埋点
                        recordWatchEnd(dramaInfo, true)

                        Analytics.trackPlayState("", "1")
                    }

                    override fun onVideoPlay(dramaInfo: DramaInfo?) {
                        super.onVideoPlay(dramaInfo)
                        AppLogger.log("WxsDramaDetailPager", "onDPVideoPlay: $dramaInfo")

                        // 当前正在播放
                        if (logWatchBean.preParePlayTime > 0) {
                            logWatchBean.loadingTime = (System.currentTimeMillis() - logWatchBean.preParePlayTime).toString()
                        }

                        dramaInfo?.let {
                            // dramaInfo and currentDramaInfo refer to the same object. Writing the
                            // playing index here updates the episode fields and what requestUnlock
                            // compares against.
                            this@DramaDetailPager.dramaInfo.index = it.index

                            // 上报短剧
                            CollectManager.recordPlay(currentDramaInfo)

                            // 开始播放上报埋点
                            recordWatchStart(dramaInfo, false)
                        }
                    }

                    override fun onPreparePlay(dramaInfo: DramaInfo?) {
                        super.onPreparePlay(dramaInfo)

                        // 记录开始准备播放的时间
                        logWatchBean.preParePlayTime = System.currentTimeMillis()
                    }

                    override fun showAdIfNeeded(callback: AdCallback?, dramaInfo: DramaInfo?) {
                        super.showAdIfNeeded(callback, dramaInfo)
                        AppLogger.log("WxsDramaDetailPager", "showAdIfNeeded: $dramaInfo")

                        // Stored before unlocking so the success path can let the player continue
                        // on this episode.
                        adCallback = callback

                        requestUnlock()
                    }


                    /**
                     * 开始记录埋点
                     */
                    private fun recordWatchStart(dramaInfo: DramaInfo?, isContinue: Boolean) {
                        // Starts the tick and sends a start report with operate 3. loadingTime is
                        // cleared after sending, so only the first start report after a prepare
                        // carries it.
                        dramaInfo?.let {
                            startWatchTimer()

                            logWatchBean.operate = "3"
                            logWatchBean.startTime = System.currentTimeMillis().toString()
                            logWatchBean.unlocked = null
                            logWatchBean.videoDuration = it.videoDuration.toString()
                            logWatchBean.episode = currentDramaInfo.index.toString()

                            DramaReporter.reportWatch(currentDramaInfo, logWatchBean)

                            logWatchBean.loadingTime = null
                        }
                    }

                    /**
                     * 结束记录埋点
                     */
                    private fun recordWatchEnd(dramaInfo: DramaInfo?, isPause: Boolean) {
                        // The tick is cancelled even when dramaInfo is null, so counting always
                        // stops at an end or pause.
                        removeCallbacks()

                        dramaInfo?.let {
                            // An end report goes out only after a start time exists and at least
                            // one tick has run. An end with no matching start sends nothing.
                            if (!logWatchBean.startTime.isNullOrEmpty() && logWatchBean.watchDuration > 0) {
                                if (isPause) {
                                    logWatchBean.operate = "5"
                                } else {
                                    logWatchBean.operate = "4"
                                }
                                logWatchBean.endTime = System.currentTimeMillis().toString()
                                logWatchBean.unlocked = null
                                logWatchBean.videoDuration = it.videoDuration.toString()
                                logWatchBean.episode = currentDramaInfo.index.toString()

                                // Counted ticks are capped at the video duration when it parses
                                // above zero. For example, 95 ticks against a duration of 90
                                // reports 90.
                                val maxWatchDuration = IntParser.parseLong(logWatchBean.videoDuration)
                                if (logWatchBean.watchDuration > maxWatchDuration && maxWatchDuration > 0) {
                                    logWatchBean.watchDuration = maxWatchDuration
                                }

                                DramaReporter.reportWatch(currentDramaInfo, logWatchBean)
                            }
                        }

                        // A pause keeps the bean but clears its timing, so the next continue
                        // starts a fresh count. A full end replaces the bean instead.
                        if (isPause) {
                            logWatchBean.startTime = null
                            logWatchBean.endTime = null
                            logWatchBean.watchDuration = 0
                        } else {
                            resetLogWatchBean()
                        }
                    }

                    /**
                     * 全局控制定时开启
                     */
                    private fun startWatchTimer() {
                        // Removing first keeps only one tick chain alive. The first tick comes
                        // after 500 ms, then every 1000 ms after that.
                        removeCallbacks()

                        mainHandler.postDelayed(tickRunnable, 500)
                    }

                    /**
                     * 重置播放埋点数据
                     */
                    private fun resetLogWatchBean() {
                        // When the last report was a pause (operate 5) and no end report overwrote
                        // it, the bean is kept rather than replaced.
                        if ("5" == logWatchBean.operate) {
                            return
                        }
                        // A new bean has no bigSource, so the next shouldBlockDrama sets it to 6
                        // again. smallSource is refilled from the jump param.
                        logWatchBean = DramaLogWatchBean()
                        logWatchBean.smallSource = jumpParam?.category
                    }

                    private fun removeCallbacks() {
                        mainHandler.removeCallbacks(tickRunnable)
                    }

                }).stateListener(object : PlaybackStateListener {
                    override fun onScheduleHide(isPlaying: Boolean, position: Long) {
                        playerListener?.onScheduleHide(isPlaying, position)
                    }

                    override fun onShowOverlay() {
                        playerListener?.onShowOverlay()
                    }

                }))
        // Nothing is attached when createPlayer returns null.
        player?.let {
            binding.frame.addView(it.view)
        }
    }

    /**
     * Records the unlock count and the lock start episode on the bean, then asks DramaLockManager
     * to unlock the selected index. Each outcome reports operate 1 or 2 before it acts.
     */
    private fun requestUnlock() {
        val tmp = dramaInfo
        val localIndex = selectDramaIndex
        logWatchBean.unlocked = DramaConfigManager.instance.unlockNum.toString()
        logWatchBean.episode = tmp.lockStartIndex.toString()

        DramaLockManager.instance
            .unlockEpisode(activity, tmp, localIndex, object : AdLockListener {
                override fun onError(message: String?) {
                    ToastUtils.show(message)
                }

                override fun onNeedRecharge() {
                    logWatchBean.operate = "1"
                    DramaReporter.reportWatch(tmp, logWatchBean)

                    // Passes this same listener on, so the recharge outcome reuses these branches,
                    // and closing the dialog may lead to the ad-lock dialog.
                    showRechargeDialog(this)
                }

                override fun onSuccess() {
                    logWatchBean.operate = "2"
                    DramaReporter.reportWatch(tmp, logWatchBean)

                    // If the player already shows the drama's current index, the stored callback
                    // lets it continue. Otherwise the player moves to that index.
                    if (player?.currentDramaIndex == tmp.index) {
                        adCallback?.onAdComplete()
                    } else {
                        player?.setCurrentDramaIndex(tmp.index)
                    }
                }

            })

    }

    override fun onDestroy() {
        super.onDestroy()
        // The tick is cancelled before the player is destroyed, so no tick reaches a destroyed
        // player.
        mainHandler.removeCallbacks(tickRunnable)
        player?.destroy()
    }

    override fun onHide() {
        super.onHide()
        player?.onPause()
    }

    override fun onRefresh() {
        super.onRefresh()
        player?.onResume()
    }

    /**
     * Marks the change as manual. Picking the episode already showing re-requests an unlock only
     * when its index is at or past lockStartIndex. Any other index goes to the player, whose
     * shouldBlockDrama then decides whether it is locked.
     */
    override fun setCurrentDramaIndex(index: Int) {
        val tmp = dramaInfo
        manuallySelected = true

        if (player?.currentDramaIndex == index) {
            if (index >= tmp.lockStartIndex) {
                requestUnlock()
            }
        } else {
            player?.setCurrentDramaIndex(index)
        }
    }
}
