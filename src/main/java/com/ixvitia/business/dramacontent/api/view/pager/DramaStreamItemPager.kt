/*
 * A pager item view plays one drama episode and shows its subtitles. bindData stores the DramaInfo
 * and fills in the title, cover and progress text. loadPlayback then either reuses the episode and
 * subtitle URLs cached on that DramaInfo or fetches them through DramaApi, and passes the URL to
 * the player view. The inner PlayerListener reacts to player events by switching the cover, pause
 * icon, loading view and seek bar, and once the player is prepared it has SRTManager load
 * subtitles that appear in countText. The isResumed flag decides whether a prepared video keeps
 * playing and whether a bus update refreshes at once or waits until resumePlayback.
 */
package com.ixvitia.business.dramacontent.api.view.pager

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.ComponentActivity
import androidx.core.view.isVisible
import drama.api.DramaApi
import callback.SrtLoadListener
import com.ixvitia.business.dramacontent.common.bean.DramaInfo
import com.ixvitia.business.livedatabus.LiveNotifyObserver
import com.ixvitia.business.srt.SRTManager
import com.ixvitia.toktv.R
import com.ixvitia.toktv.databinding.PagerWxsDramaStreamItemBinding
import app.common.CommonParams
import app.navigation.onSingleClick
import image.ImageLoader
import livebus.LiveNotifyBus
import livebus.LiveNotifyMessage
import l5.PlaybackStateListener
import l5.PlayerEventListener
import resource.ResourceUtils
import utils.NetworkUtils
import utils.NumberUtils

class DramaStreamItemPager(context: Context) : LinearLayout(context),
    View.OnClickListener, LiveNotifyObserver, SRTManager.SrtTextListener {

    /**
     * Set when the user taps to pause, so resumePlayback leaves that video paused. A tap that
     * resumes playback clears it.
     */
    private var userPaused = false
    private lateinit var viewBinding: PagerWxsDramaStreamItemBinding
    private var isResumed = false
    private var dramaInfo: DramaInfo? = null
    /**
     * Only the value true matters. onChanged sets it when an update arrives while not resumed, and
     * resumePlayback consumes it by refreshing instead of resuming.
     */
    private var isReceivePendingMsg: Boolean? = null
    private val mSrtManager by lazy {
        SRTManager()
    }

    private var nextBtnCallback: OnNextClickListener? = null

    interface OnNextClickListener {
        fun onNextClick()
    }

    init {
        viewBinding = PagerWxsDramaStreamItemBinding.inflate(LayoutInflater.from(context), this, true)
        mSrtManager.setListener(this)
        setSrtLocation(dramaInfo)
        // The subtitle manager reads playback time through this provider, so subtitles follow the
        // player and fall back to 0 when there is no player view.
        mSrtManager.setPositionProvider(object : SRTManager.SrtPositionProvider {
            override fun getCurrentPosition(): Int = currentPosition
        })
        viewBinding.contentLayout?.setOnClickListener(this)
        viewBinding.loadingView?.clearBackgrounds()
        viewBinding.loadingView?.setOnVideoFailClickListener { retryPlayback() }
        // Negative seek values are ignored, and the Long millisecond value is narrowed to Int for
        // seekTo.
        viewBinding.videoSeekBar?.seekBarChanged = { mill: Long ->
            if (mill >= 0) {
                viewBinding.playerView?.seekTo(mill.toInt())
            }
        }

        viewBinding.episodeText.onSingleClick {
            nextBtnCallback?.onNextClick()
            Analytics.trackClick("")
        }
        Analytics.trackShow("")
    }

    fun setNextBtnClickCallback(callback: OnNextClickListener?) {
        nextBtnCallback = callback
    }

    private fun updateProgressText() {
        dramaInfo?.let {
            // When the episode index equals the total, the button shows the home text instead of
            // the next-episode text. For example, index 10 of total 10 shows home.
            viewBinding.titleText?.text = String.format(ResourceUtils.getString(R.string.watch_progress), it.index)
            if (it.index == it.total) {
                viewBinding.episodeText?.text = ResourceUtils.getString(R.string.home)
            } else {
                viewBinding.episodeText?.text = ResourceUtils.getString(R.string.next_episode)
            }
        }
    }

    val currentPosition: Int
        get() = viewBinding.playerView?.getCurrentPosition() ?: 0

    /**
     * This returns early when bottomPercent is empty or parses to zero or less. Posting to the
     * player view defers the work until it has a measured height.
     */
    private fun setSrtLocation(dramaInfo: DramaInfo?) {
        if (dramaInfo?.bottomPercent.isNullOrEmpty()) return
        val p = NumberUtils.parseDouble(dramaInfo?.bottomPercent)
        if (p <= 0) return
        viewBinding.playerView.post {
            applySrtPosition(p)
        }
    }

    /**
     * The subtitle text is moved from bottom alignment to a top margin of (1 - p) times the player
     * height. For example, p = 0.2 and a height of 1000 give a top margin of 800.
     */
    private fun applySrtPosition(p: Double) {
        val params = viewBinding.countText.layoutParams as RelativeLayout.LayoutParams
        params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        params.bottomMargin = 0
        params.topMargin = ((1 - p) * viewBinding.playerView.measuredHeight).toInt()
    }

    /**
     * With no network the failure view is shown right away. Otherwise the fetch result goes to an
     * SrtLoadHandler bound to the DramaInfo current at request time.
     */
    private fun requestPlayUrl() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            dramaInfo?.also { info ->
                DramaApi.fetchEpisodeUrl(info, SrtLoadHandler(info))
            }
        } else {
            showPlaybackFailed()
        }
    }

    private fun retryPlayback() {
        loadPlayback()
    }

    /**
     * A tap on the content toggles play and pause and records the user's choice. A player that is
     * neither playing nor paused is left alone.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.content_layout) {
            viewBinding.playerView?.apply {
                if (isPlaying()) {
                    userPaused = true
                    pauseIfPlaying()
                } else if (isPaused()) {
                    userPaused = false
                    resume()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    fun onHostPause() {
        releasePlayback()
    }

    /**
     * Clearing isResumed here makes a later onPrepared pause the video instead of starting it.
     */
    fun pauseByHost() {
        mSrtManager.stop()
        isResumed = false
        pausePlayer()
        viewBinding.videoSeekBar?.setPlayStatus(true)
    }

    fun onHostDestroy() {
        releasePlayback()
    }

    /**
     * A pending bus update takes priority and reloads the whole episode. Only after that check
     * does userPaused block the plain resume.
     */
    fun resumePlayback() {
        mSrtManager.restart()
        isResumed = true
        if (isReceivePendingMsg == true) {
            isReceivePendingMsg = false
            refreshView()
            return
        }
        if (userPaused) return
        viewBinding.playerView?.let {
            if (it.isPaused()) {
                it.resume()
                viewBinding.videoSeekBar?.setPlayStatus()
            }
        }
    }

    fun bindPlayer(
        isResume: Boolean,
        eventListener: PlayerEventListener?,
        displayListener: PlaybackStateListener?
    ) {
        // resumePlayback sets isResumed to true, and the next line then replaces it with the
        // caller's isResume value.
        resumePlayback()
        this.isResumed = isResume
        viewBinding.ivPause?.apply {
            if (this.isVisible) {
                this.visibility = GONE
            }
        }
        (context as? ComponentActivity)?.also { LiveNotifyBus.register(it, this) }
        viewBinding.playerView?.setPlayerListener(PlayerListener(eventListener))
    }

    /**
     * While the loading view is showing, the seek bar keeps its reset state and is not updated
     * from the player position.
     */
    fun syncSeekPosition() {
        val showing = viewBinding.loadingView?.isShowingLoading ?: false
        if (!showing) {
            viewBinding.videoSeekBar?.updateProgress(viewBinding.playerView?.getCurrentPosition() ?: 0)
        }
    }

    private fun showPlaybackFailed() {
        if (viewBinding.ivCover?.isVisible == true) {
            viewBinding.ivCover?.visibility = GONE
        }
        if (viewBinding.ivPause?.isVisible == true) {
            viewBinding.ivPause?.visibility = GONE
        }
        viewBinding.loadingView?.showVideoFailed()
    }

    private fun showLoading() {
        viewBinding.loadingView?.showLoading()
        viewBinding.videoSeekBar?.hide()
    }

    /**
     * This listener wraps the caller's listener. It updates this view's own widgets and forwards
     * each event.
     */
    private inner class PlayerListener(private val listener: PlayerEventListener?) : PlayerEventListener {
        override fun onStart() {
            listener?.onStart()
        }

        override fun onResume() {
            if (viewBinding.ivPause?.isVisible == true) {
                viewBinding.ivPause?.visibility = GONE
            }
            listener?.onResume()
            viewBinding.videoSeekBar?.setPlayStatus()
        }

        override fun onInfo(what: Int) {
            // Info codes reported by the player
            when (what) {
                // Codes 701 and 10008 show loading and hide the seek bar. Code 702 hides loading
                // and resets the seek bar.
                701, 10008 -> showLoading()
                702 -> resetSeekState()
            }
        }

        /**
         * Clearing the cached URLs makes the next loadPlayback, for example from the retry click,
         * fetch fresh ones.
         */
        override fun onError() {
            dramaInfo?.apply {
                this.lastPlayEpisodeUrl = null
                this.lastPlayEpisodeSrtUrl = null
            }
            showPlaybackFailed()
        }

        override fun onPrepared(duration: Long) {
            // The duration arrives in milliseconds and is stored in seconds, so 95000 becomes 95.
            dramaInfo?.videoDuration = duration / 1000
            resetSeekState()
            if (viewBinding.ivCover?.isVisible == true) {
                viewBinding.ivCover?.visibility = GONE
            }
            // A page that is not resumed pauses as soon as it is ready, and the duration is not
            // passed to the seek bar or the outer listener.
            if (!isResumed) {
                pausePlayer()
            } else {
                viewBinding.videoSeekBar?.setDuration(duration)
                listener?.onPrepared(duration)
            }
            // The subtitle key joins id, app language and episode index, for example "42_en_3" for
            // drama 42, language en, episode 3.
            mSrtManager.loadShowSrt(
                context,
                dramaInfo?.title,
                "${dramaInfo?.id}_${CommonParams.getAppLang()}_${dramaInfo?.index}",
                dramaInfo?.lastPlayEpisodeSrtUrl
            )
        }

        override fun onCompletion() {
            listener?.onCompletion()
            // The play state shown after completion follows whether the pause icon is visible.
            viewBinding.videoSeekBar?.setPlayStatus(viewBinding.ivPause.isVisible)
        }

        override fun onSeekComplete() {
            listener?.onSeekComplete()
            viewBinding.videoSeekBar?.show()
        }

        override fun onPause() {
            if (viewBinding.ivPause?.isVisible == false) {
                viewBinding.ivPause?.visibility = VISIBLE
            }
            listener?.onPause()
            viewBinding.videoSeekBar?.setPlayStatus(true)
        }
    }

    override fun onTextChanged(text: String?) {
        if (!TextUtils.isEmpty(text)) {
            viewBinding.countText.text = text
            viewBinding.countText.visibility = VISIBLE
        } else {
            viewBinding.countText.visibility = GONE
        }
    }

    /**
     * Forwarding the listener to contentLayout replaces the play-and-pause toggle that init set on
     * it.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        viewBinding.contentLayout?.setOnClickListener(l)
    }

    /**
     * A null value is stored, but the visible widgets keep their previous content.
     */
    fun bindData(dramaInfo: DramaInfo?) {
        this.dramaInfo = dramaInfo
        if (dramaInfo != null) {
            if (viewBinding.ivCover?.isVisible == false) viewBinding.ivCover?.visibility = VISIBLE
            viewBinding.subtitleText?.text = dramaInfo.title
            ImageLoader.loadImage(context, viewBinding.ivCover, dramaInfo.coverImage)
            updateProgressText()
        }
    }

    private inner class SrtLoadHandler(private val info: DramaInfo) : SrtLoadListener {
        override fun onSuccess(url: String?, srtUrl: String?) {
            info.lastPlayEpisodeUrl = url
            info.lastPlayEpisodeSrtUrl = srtUrl
            // The identity check keeps a late response for an episode that is no longer bound from
            // starting playback, though its URLs are still cached on that DramaInfo.
            if (info === dramaInfo) startPlayback(url, srtUrl)
        }

        override fun onError(message: String?) {
            if (info === dramaInfo) viewBinding.loadingView?.showVideoFailed()
        }
    }

    private fun startPlayback(url: String?, srtUrl: String?) {
        dramaInfo?.lastPlayEpisodeUrl = url
        dramaInfo?.lastPlayEpisodeSrtUrl = srtUrl
        viewBinding.playerView?.playUrl(url)
    }

    /** 加载播放相关数据 */
    fun loadPlayback() {
        // The loading view and the cover are shown first, and the cover stays up until the player
        // reports it is prepared.
        showLoading()
        if (viewBinding.ivCover?.isVisible == false) {
            viewBinding.ivCover?.visibility = VISIBLE
        }
        if (viewBinding.ivPause?.isVisible == true) {
            viewBinding.ivPause?.visibility = GONE
        }
        dramaInfo?.let { info ->
            val url = info.lastPlayEpisodeUrl
            val srtUrl = info.lastPlayEpisodeSrtUrl
            // An empty cached URL triggers a network fetch. Otherwise the cached episode and
            // subtitle URLs are played directly.
            if (url.isNullOrEmpty()) {
                requestPlayUrl()
            } else {
                startPlayback(url, srtUrl)
            }
        }
    }

    private fun refreshView() {
        updateProgressText()
        loadPlayback()
    }

    /**
     * Releasing the player also unregisters from the bus, so updates stop until bindPlayer
     * registers again.
     */
    private fun releasePlayback() {
        this.isResumed = false
        if (viewBinding.ivCover?.isVisible == false) {
            viewBinding.ivCover?.visibility = VISIBLE
        }
        resetSeekState()
        viewBinding.playerView?.release()
        LiveNotifyBus.unregister(this)
    }

    // 重置时间轴和加载view
    private fun resetSeekState() {
        viewBinding.loadingView?.hide()
        viewBinding.videoSeekBar?.reset()
    }

    private fun pausePlayer() {
        viewBinding.playerView?.pause()
    }

    /**
     * Updates are matched by id and merged into the existing object, which keeps the identity
     * check in SrtLoadHandler valid.
     */
    override fun onChanged(message: LiveNotifyMessage) {
        // 15: drama info update
        if (message?.type == 15) {
            val dramaInfo = (message.data as? DramaInfo)
            if (dramaInfo != null && dramaInfo.id == this.dramaInfo?.id) {
                this.dramaInfo?.updateInfoByObserver(dramaInfo)
                // If the page is not resumed, the refresh waits as a pending message until
                // resumePlayback.
                if (isResumed) {
                    refreshView()
                } else {
                    isReceivePendingMsg = true
                }
            }
        }
    }
}
