/*
 * Wraps an inflated preview layout whose videoView is a DramaPlayVideoView, and passes every
 * playback call through to it. bind stores the DramaInfo and installs a listener that reacts only
 * to onPrepared, by calling prePlayLoadCallback. play then plays the bound info's last-played
 * episode URL. DramaPlayVideoView.release drops its listener, so after release, bind must run
 * again for the load callback to fire.
 */
package com.ixvitia.business.dramacontent.api.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.ixvitia.business.dramacontent.common.bean.DramaInfo
import com.ixvitia.toktv.databinding.ViewDramaPlayPreviewBinding
import l5.PlayerEventListener

class DramaPreviewView(context: Context) :
    LinearLayout(context) {

    /**
     * attachToParent is true, so the inflated views become children of this layout directly.
     */
    private val binding = ViewDramaPlayPreviewBinding.inflate(LayoutInflater.from(context), this, true)

    interface PrePlayLoadCallback {
        fun onLoadSuccess()
    }

    var dramaInfo: DramaInfo? = null

    /**
     * Read when the video is prepared, not during bind, so it can be set either before or after
     * bind.
     */
    var prePlayLoadCallback: PrePlayLoadCallback? = null

    /**
     * Replaces any earlier listener and must come before play for onLoadSuccess to be reported.
     * Errors, completion and the other events are received but ignored.
     */
    fun bind(info: DramaInfo?) {
        dramaInfo = info
        binding.videoView.apply {
            setPlayerListener(object : PlayerEventListener {
                override fun onPrepared(duration: Long) {
                    prePlayLoadCallback?.onLoadSuccess()
                }

                override fun onCompletion() {
                }

                override fun onError() {

                }

                override fun onInfo(what: Int) {

                }

                override fun onSeekComplete() {
                }

                override fun onStart() {
                }

                override fun onPause() {
                }

                override fun onResume() {
                }
            })
        }
    }

    fun pause() {
        binding.videoView.pauseIfPlaying()
    }

    /**
     * The same isPaused check is repeated inside DramaPlayVideoView.resume, so nothing happens
     * unless the video is paused.
     */
    fun resume() {
        if (binding.videoView.isPaused()) {
            binding.videoView.resume()
        }
    }

    /**
     * With no bound DramaInfo nothing plays; a null or empty episode URL makes playUrl report
     * onError, which this view ignores.
     */
    fun play() {
        dramaInfo?.let {
            binding.videoView.playUrl(it.getLastPlayEpisodeUrl())
        }
    }

    fun release() {
        binding.videoView.release()
    }

    fun getCurrentPosition(): Int {
        return binding.videoView.getCurrentPosition()
    }

    fun getDuration(): Long {
        return binding.videoView.getDuration()
    }

    fun setMute(isMute: Boolean) {
        binding.videoView.setMute(isMute)
    }

    /**
     * Applies from the next play for aspect ratio, the next prepare for mute and the next
     * completion for looping, not to the current view at once.
     */
    fun setPlayerConfig(config: DramaPlayVideoView.VideoPlayerConfig) {
        binding.videoView.playerConfig = config
    }
}
