/*
 * The host drives one page through selectEpisode, attachPlayer and loadEpisode, then pause and
 * resume, and finally detachPlayer. isResumed records whether the page is current, so a player
 * that becomes ready off-screen is paused at once. Player events pass through the inner
 * PlayerListener, which updates the loading view, cover, seek bar and subtitles before passing
 * each event on to the host's listener. userPaused tells a tap pause apart from a host pause, so
 * resumePlayback does not undo the user's pause. SRTManager reads the playback position through
 * this page and pushes subtitle text to titleText.
 */
package com.ixvitia.business.dramacontent.api.view.pager

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.common.CommonParams
import callback.SrtLoadListener
import com.ixvitia.business.dramacontent.common.bean.DramaInfo
import com.ixvitia.business.srt.SRTManager
import com.ixvitia.toktv.databinding.PagerWxsDramaDetailItemBinding
import drama.api.DramaApi
import image.ImageLoader
import l5.PlaybackStateListener
import l5.PlayerEventListener

/**
 * One episode page of the detail player. selectEpisode picks the episode from the drama's episode
 * list; loadEpisode fetches its address when it has none and plays it. Tapping the page pauses or
 * resumes and shows or hides the host's controls overlay. Modelled on DramaStreamItemPager.
 */
class DramaDetailItemPager(private val drama: DramaInfo, context: Context) : LinearLayout(context),
    View.OnClickListener, SRTManager.SrtTextListener {

    private val viewBinding = PagerWxsDramaDetailItemBinding.inflate(LayoutInflater.from(context), this, true)
    private var episode: DramaInfo? = null
    private var isResumed = false
    private var userPaused = false
    private var stateListener: PlaybackStateListener? = null
    /**
     * Declared lazy, but the init block uses it straight away, so it is created together with the
     * page.
     */
    private val srtManager by lazy { SRTManager() }

    init {
        srtManager.setListener(this)
        srtManager.setPositionProvider(object : SRTManager.SrtPositionProvider {
            override fun getCurrentPosition(): Int = this@DramaDetailItemPager.getCurrentPosition()
        })
        viewBinding.contentLayout.setOnClickListener(this)
        viewBinding.loadingView.clearBackgrounds()
        // Retry reloads the same episode. onError has already cleared its addresses, so they are
        // fetched again.
        viewBinding.loadingView.setOnVideoFailClickListener { loadEpisode() }
        viewBinding.seekView.seekBarChanged = { mill: Long ->
            if (mill >= 0) {
                seekTo(mill.toInt())
            }
        }
    }

    /** position is the 0-based page position, so episode index = position + 1. */
    fun selectEpisode(position: Int) {
        // A position outside the list, or a null list, leaves episode null, and loadEpisode then
        // returns without doing anything.
        episode = drama.dramaInfoList?.getOrNull(position)
        showCover()
        // The drama's cover, not the episode's, stays visible until the video is prepared.
        ImageLoader.loadImage(context, viewBinding.coverImage, drama.coverImage)
    }

    /**
     * Clears userPaused so a tap pause from an earlier attachment cannot block resumes. With
     * resumed false, the first prepare pauses at once.
     */
    fun attachPlayer(resumed: Boolean, eventListener: PlayerEventListener?, stateListener: PlaybackStateListener?) {
        isResumed = resumed
        userPaused = false
        this.stateListener = stateListener
        viewBinding.playerView.setPlayerListener(PlayerListener(eventListener))
    }

    fun loadEpisode() {
        // With no episode selected, it returns before showing the loading view.
        val info = episode ?: return
        showCover()
        viewBinding.loadingView.showLoading()
        // An address is fetched only when the episode has none. The fetched addresses are stored
        // on the episode, so the next load plays directly.
        if (TextUtils.isEmpty(info.videoUrl)) {
            DramaApi.fetchEpisodeUrl(info, object : SrtLoadListener {
                override fun onSuccess(url: String?, srtUrl: String?) {
                    info.videoUrl = url
                    info.srtUrl = srtUrl
                    viewBinding.playerView.playUrl(url)
                }

                override fun onError(msg: String?) {
                    // showVideoFailed offers the retry that init wired to loadEpisode.
                    viewBinding.loadingView.showVideoFailed()
                }
            })
        } else {
            viewBinding.playerView.playUrl(info.videoUrl)
        }
    }

    fun detachPlayer() {
        // With isResumed cleared, a later prepare on this page stays paused until resumePlayback
        // runs.
        isResumed = false
        srtManager.clear()
        viewBinding.playerView.release()
        viewBinding.seekView.resetProgress()
        // The cover comes back so the next attach starts from the poster.
        showCover()
    }

    fun pausePlayback() {
        // A host pause leaves userPaused as it is, so a later resume still knows whether the user
        // had paused.
        isResumed = false
        srtManager.stop()
        viewBinding.playerView.pauseIfPlaying()
    }

    fun resumePlayback() {
        isResumed = true
        srtManager.restart()
        // Resumes only when the user has not paused by tapping and the player reports that it is
        // paused.
        if (!userPaused && viewBinding.playerView.isPaused()) {
            viewBinding.playerView.resume()
        }
    }

    fun seekTo(position: Int) {
        viewBinding.playerView.seekTo(position)
    }

    fun syncSeekPosition() {
        // Skipped while the loading view is showing, so the seek bar is not moved during buffering
        // or after a failure.
        if (!viewBinding.loadingView.isShowingLoading) {
            viewBinding.seekView.updateProgress(getCurrentPosition())
        }
    }

    fun showCover() {
        if (!viewBinding.coverImage.isVisible) {
            viewBinding.coverImage.visibility = VISIBLE
        }
    }

    fun getCurrentPosition(): Int = viewBinding.playerView.getCurrentPosition()

    override fun onClick(v: View) {
        viewBinding.playerView.apply {
            // A tap while playing pauses and shows the overlay, with no hide scheduled. A tap
            // while paused resumes and asks the host to hide the overlay after HIDE_DELAY_MS (3
            // s). A tap in any other state does nothing.
            if (isPlaying()) {
                userPaused = true
                pauseIfPlaying()
                stateListener?.onShowOverlay()
            } else if (isPaused()) {
                userPaused = false
                resume()
                stateListener?.onScheduleHide(true, HIDE_DELAY_MS)
            }
        }
    }

    override fun onTextChanged(text: String?) {
        viewBinding.titleText.text = text
        // Null or empty text hides the subtitle line instead of leaving a blank gap.
        viewBinding.titleText.visibility = if (TextUtils.isEmpty(text)) GONE else VISIBLE
    }

    private inner class PlayerListener(private val listener: PlayerEventListener?) : PlayerEventListener {
        override fun onStart() {
            listener?.onStart()
        }

        override fun onPrepared(duration: Long) {
            val info = episode
            // duration arrives in milliseconds, and the episode stores whole seconds; 95500 ms
            // becomes 95.
            info?.videoDuration = duration / 1000
            viewBinding.loadingView.hide()
            viewBinding.coverImage.visibility = GONE
            viewBinding.seekView.setDuration(duration)
            // A page prepared while it is not current is paused at once, and the host is not told.
            // The host hears onPrepared only for the resumed page.
            if (!isResumed) {
                viewBinding.playerView.pause()
            } else {
                listener?.onPrepared(duration)
            }
            // Subtitles load after every prepare, keyed by drama id, app language and episode
            // index, for example "42_en_3". With no episode the index becomes the text "null", and
            // srtUrl is passed on even when it is null.
            srtManager.loadShowSrt(
                context,
                drama.title,
                "${drama.id}_${CommonParams.getAppLang()}_${info?.index}",
                info?.srtUrl
            )
        }

        override fun onResume() {
            listener?.onResume()
            viewBinding.seekView.setPlayStatus()
        }

        override fun onPause() {
            listener?.onPause()
            viewBinding.seekView.setPlayStatus(true)
        }

        override fun onCompletion() {
            listener?.onCompletion()
        }

        override fun onError() {
            episode?.apply {
                // The addresses are dropped so that retry fetches fresh ones instead of replaying
                // the failing address.
                videoUrl = null
                srtUrl = null
            }
            viewBinding.loadingView.showVideoFailed()
            listener?.onError()
        }

        override fun onInfo(what: Int) {
            when (what) {
                // 701 and 702 are Android MediaPlayer's buffering-start and buffering-end codes;
                // 10008 also shows the loading view. Every code is still passed on to the host.
                701, 10008 -> viewBinding.loadingView.showLoading()
                702 -> viewBinding.loadingView.hide()
            }
            listener?.onInfo(what)
        }

        override fun onSeekComplete() {
            listener?.onSeekComplete()
        }
    }

    companion object {
        /**
         * Delay in milliseconds before the overlay hides after a tap resumes playback.
         */
        private const val HIDE_DELAY_MS = 3000L
    }
}
