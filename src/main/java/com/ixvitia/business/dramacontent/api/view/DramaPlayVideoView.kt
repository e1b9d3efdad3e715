/*
 * Hosts one VideoPlayerView at a time, building a new one on each playUrl and forwarding its
 * player callbacks to a single PlayerEventListener. playUrl takes the aspect ratio from
 * playerConfig, releases the old view, attaches a fresh one with this class as all five listeners,
 * then starts it and fires onStart. Completion, error, info, prepare and seek events come back
 * through the IMediaPlayer overrides. inErrorState is set by onError and cleared by playUrl, and
 * while it is set onCompletion is neither reported nor looped. Before the first playUrl or after
 * release, the control methods do nothing and the getters return 0 or false.
 */
package com.ixvitia.business.dramacontent.api.view

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout
import java.io.Serializable
import l5.PlayerEventListener
import m6.AppLogger
import s5.VideoPlayerView
import tv.danmaku.ijk.media.player.IMediaPlayer

class DramaPlayVideoView(private val mContext: Context, attrs: AttributeSet?) :
    FrameLayout(mContext, attrs), IMediaPlayer.OnPreparedListener,
    IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
    IMediaPlayer.OnInfoListener, IMediaPlayer.OnSeekCompleteListener {
    /**
     * Null until the first non-empty playUrl and again after release; every control method checks
     * it before acting.
     */
    private var videoView: VideoPlayerView? = null

    /**
     * Copied from playerConfig on each playUrl and passed to the VideoPlayerView constructor; when
     * playerConfig is null the previous value is kept.
     */
    private var aspectRatio = 0

    private var playerListener: PlayerEventListener? = null

    /**
     * Read at three different moments: aspectRatio when playUrl builds a view, isMute in
     * onPrepared and isLooping in onCompletion, so a change takes effect at the next of these.
     */
    var playerConfig: VideoPlayerConfig? = null

    private var inErrorState = false

    /**
     * Kept so that looping in onCompletion can replay the same source.
     */
    private var currentUrl: String? = null

    /**
     * Whenever a view exists, this pauses it and reports onPause even if it was already paused;
     * pauseIfPlaying is the guarded form.
     */
    fun pause() {
        videoView?.let {
            it.pause()
            playerListener?.onPause()
        }
    }

    fun isPlayable() = videoView?.isPlayable() ?: false

    /**
     * Only state 4 counts as paused; with no view, null is compared with 4 and the result is
     * false.
     */
    fun isPaused() = videoView?.currentState == 4

    fun isPlaying() = videoView?.isPlaying ?: false

    fun pauseIfPlaying() {
        videoView?.let {
            if (isPlaying()) {
                it.pause()
                playerListener?.onPause()
            }
        }
    }

    /**
     * Also drops the listener, so setPlayerListener must be called again before callbacks resume.
     * With no view, nothing is cleared, the listener included.
     */
    fun release() {
        videoView?.let {
            it.release()
            removeAllViews()
            videoView = null
            playerListener = null
        }
    }

    /**
     * Restarts playback only from the state that isPaused accepts, so a call while playing or
     * preparing fires no onResume.
     */
    fun resume() {
        videoView?.let {
            if (isPaused()) {
                it.start()
                playerListener?.onResume()
            }
        }
    }

    fun getCurrentPosition() = videoView?.currentPosition ?: 0

    fun getDuration() = videoView?.videoDuration ?: 0L

    /**
     * Seeks only when the view reports state 3 or 4, where 4 is the state isPaused checks; with no
     * view the state reads as 0 and the request is dropped.
     */
    fun seekTo(progress: Int) {
        if (getCurrentState() == 3
            || getCurrentState() == 4
        ) {
            videoView?.seekTo(progress)
        }
    }

    private fun getCurrentState() = videoView?.currentState ?: 0

    fun playUrl(url: String?) {
        // A null or empty url reports onError and leaves the current view, url and error flag
        // untouched.
        if (TextUtils.isEmpty(url)) {
            playerListener?.onError()
            return
        }
        playerConfig?.let {
            aspectRatio = it.aspectRatio
        }
        currentUrl = url
        // Cleared here so that an error on the previous source does not suppress completion of
        // this one.
        inErrorState = false
        // The old view is released and removed before a new one is built, so at most one
        // VideoPlayerView is a child and listening.
        videoView?.release()
        removeAllViews()
        videoView = VideoPlayerView(mContext, aspectRatio)
        videoView?.let {
            it.setOnPreparedListener(this)
            it.setOnCompletionListener(this)
            it.setOnErrorListener(this)
            it.setOnInfoListener(this)
            it.setOnSeekCompleteListener(this)
            addView(it)
        }
        try {
            val uri = Uri.parse(url)
            videoView?.let {
                it.setVideoURI(uri)
                it.start()
                playerListener?.onStart()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCompletion(iMediaPlayer: IMediaPlayer?) {
        AppLogger.log("DramaPlayVideoView", "onCompletion isInPlayErrorState = $inErrorState")
        if (!inErrorState) {
            playerListener?.onCompletion()
            playerConfig?.let {
                if (it.isLooping)
                    // Looping goes through playUrl, which builds a fresh view and fires onStart
                    // again right after onCompletion.
                    playUrl(currentUrl)
            }
        }
    }

    override fun onError(iMediaPlayer: IMediaPlayer?, what: Int, extra: Int): Boolean {
        AppLogger.log("DramaPlayVideoView", "onError what = $what,extra = $extra")
        inErrorState = true
        playerListener?.onError()
        return false
    }

    override fun onInfo(iMediaPlayer: IMediaPlayer?, what: Int, extra: Int): Boolean {
        playerListener?.onInfo(what)
        return false
    }

    /**
     * Mute is applied here rather than when the view is created; the duration is read from the
     * view at this moment.
     */
    override fun onPrepared(iMediaPlayer: IMediaPlayer?) {
        AppLogger.log("DramaPlayVideoView", "onPrepared")
        playerConfig?.let {
            setMute(it.isMute)
        }
        playerListener?.onPrepared(getDuration())
    }

    override fun onSeekComplete(iMediaPlayer: IMediaPlayer?) {
        AppLogger.log("DramaPlayVideoView", "onSeekComplete")
        playerListener?.onSeekComplete()
    }

    fun setPlayerListener(listener: PlayerEventListener?) {
        playerListener = listener
    }

    /**
     * Volume is set to 0 or 1 on both channels. With no view the call is dropped, but onPrepared
     * applies playerConfig's mute setting again.
     */
    fun setMute(isMute: Boolean) {
        if (isMute) {
            videoView?.setVolume(0F, 0F)
        } else {
            videoView?.setVolume(1F, 1F)
        }
    }

    companion object

    data class VideoPlayerConfig(
        var isMute: Boolean = false,
        var isLooping: Boolean = false,
        var aspectRatio: Int = 0
    ) : Serializable
}
