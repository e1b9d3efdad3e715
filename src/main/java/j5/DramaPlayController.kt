/*
 * Open base class whose members all have no-op defaults, so a host overrides only the hooks it
 * needs. By default nothing is blocked and no ad is shown. Every hook takes the drama it concerns,
 * which may be null.
 */
package j5

import com.ixvitia.business.dramacontent.common.bean.DramaInfo

/**
 * The host's side of a drama player: the lock gate (shouldBlockDrama, then showAdIfNeeded, whose
 * callback lets the blocked episode play) and the page and playback events. Every member is
 * optional.
 */
abstract class DramaPlayController {

    fun interface AdCallback {
        fun onAdComplete()
    }

    open fun shouldBlockDrama(dramaInfo: DramaInfo?): Boolean = false

    /**
     * The default never invokes callback. A host that makes shouldBlockDrama return true must also
     * override this method to let the episode play.
     */
    open fun showAdIfNeeded(callback: AdCallback?, dramaInfo: DramaInfo?) {
    }

    open fun onPageChange(dramaInfo: DramaInfo?) {
    }

    open fun onBegin() {
    }

    open fun onPreparePlay(dramaInfo: DramaInfo?) {
    }

    open fun onVideoPlay(dramaInfo: DramaInfo?) {
    }

    open fun onVideoContinue(dramaInfo: DramaInfo?) {
    }

    open fun onVideoPause(dramaInfo: DramaInfo?) {
    }

    open fun onVideoCompletion(dramaInfo: DramaInfo?) {
    }

    open fun onVideoOver(dramaInfo: DramaInfo?) {
    }
}
