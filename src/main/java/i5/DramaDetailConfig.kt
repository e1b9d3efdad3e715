/*
 * Fluent builder that is also the config: each setter assigns a field and returns the same
 * instance, so calls chain off builder(). info is lateinit, so dramaInfo must be called before
 * anything reads info, or the read throws.
 */
package i5

import com.ixvitia.business.dramacontent.common.bean.DramaInfo
import j5.DramaPlayController
import l5.PlaybackStateListener

/**
 * What the detail player is opened with: the drama, the 1-based episode to start on, the
 * controller and the overlay listener. startPosition is a position (ms) to seek to once on the
 * starting episode; 0 skips it.
 */
class DramaDetailConfig private constructor() {
    lateinit var info: DramaInfo
    var episodeIndex = 1
    /**
     * No fluent setter covers this field; callers assign it directly, e.g. 15000 to start 15
     * seconds in.
     */
    var startPosition = 0
    var playController: DramaPlayController? = null
    var videoListener: PlaybackStateListener? = null

    fun dramaInfo(info: DramaInfo) = apply { this.info = info }

    fun index(index: Int) = apply { episodeIndex = index }

    fun controller(controller: DramaPlayController?) = apply { playController = controller }

    fun stateListener(listener: PlaybackStateListener?) = apply { videoListener = listener }

    companion object {
        @JvmStatic
        fun builder() = DramaDetailConfig()
    }
}
