/*
 * Adds an inline preview player to a theater holder. startPreview attaches a DramaPreviewView to
 * the container that the subclass supplies, but only for dramas whose sourceFrom is "wxs".
 * pausePreview and resumePreview set a paused flag that the load callback checks. releasePreview
 * drops the view, so the next start builds a new one. Subclasses provide the container and respond
 * through the cover show, hide and click hooks.
 */
package com.ixvitia.business.theater.view.holder

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.ixvitia.business.dramacontent.api.view.DramaPlayVideoView
import com.ixvitia.business.dramacontent.api.view.DramaPreviewView
import com.ixvitia.business.dramacontent.common.manager.DramaConfigManager

abstract class PreViewPlayHolder(itemView: View) : BaseTheaterObserverHolder(itemView) {
    private var paused = false
    protected var previewView: DramaPreviewView? = null
        private set

    private fun attachPreview(playContainer: ViewGroup) {
        if (previewView == null) {
            previewView = DramaPreviewView(mContext).apply {
                // The player config takes the mute setting at creation time, so a later change
                // reaches an existing preview only through setMute.
                setPlayerConfig(DramaPlayVideoView.VideoPlayerConfig(DramaConfigManager.instance.coverPlayMute, true, 1))
                prePlayLoadCallback = (object : DramaPreviewView.PrePlayLoadCallback {
                    override fun onLoadSuccess() {
                        this@PreViewPlayHolder.showPreviewCover()
                        // If paused is set when loading finishes, the preview is paused right
                        // after it loads.
                        if (this@PreViewPlayHolder.paused) {
                            this@apply.pause()
                        }
                    }
                })
                setOnClickListener {
                    this@PreViewPlayHolder.onCoverClick()
                }
            }
        } else if (TextUtils.equals(previewView?.dramaInfo?.id, mDramaInfo.id)) {
            // Same drama is already attached: only resume it
            previewView?.resume()
            return
        }
        // This runs for a newly created view or for one that held another drama. The view is
        // released, bound to the current drama, started, and moved into the container, replacing
        // anything already there.
        previewView?.let {
            it.release()
            it.bind(mDramaInfo)
            it.play()
            playContainer.removeAllViews()
            playContainer.addView(it)
        }
    }

    open fun pausePreview() {
        paused = true
        previewView?.pause()
    }

    open fun resumePreview() {
        paused = false
        startPreview()
    }

    open fun startPreview() {
        paused = false
        if (TextUtils.equals("wxs", mDramaInfo.sourceFrom)) {
            attachPreview(getPlayContainer())
        }
    }

    open fun releasePreview() {
        previewView?.release()
        previewView = null
        hidePreviewCover()
    }

    abstract fun getPlayContainer(): ViewGroup
    abstract fun showPreviewCover()
    abstract fun hidePreviewCover()

    abstract fun onCoverClick()
}
