/*
 * Shows an editor-recommended drama whose cover can play an inline preview, with a volume toggle
 * over it. Starting a preview posts a type 16 message that carries this drama, and each holder of
 * this kind that receives it and has a different drama id releases its own preview. The mute state
 * lives in DramaConfigManager and is read again on every bind and every toggle. Recycling or
 * unregistering a holder also releases its preview.
 */
package com.ixvitia.business.theater.view.holder

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import analytics.Analytics
import com.google.android.material.imageview.ShapeableImageView
import com.ixvitia.business.dramacontent.common.bean.DramaInfo
import com.ixvitia.business.dramacontent.common.manager.DramaConfigManager
import com.ixvitia.business.theater.R
import com.ixvitia.business.theater.view.activity.DramaDetailActivity
import com.ixvitia.common.view.widget.RoundCornerRelativeLayout
import image.ImageLoader
import livebus.LiveNotifyBus
import livebus.LiveNotifyMessage
import app.navigation.onSingleClick

class EditorRecommendHolder(itemView: View) : PreViewPlayHolder(itemView) {
    private val coverContainer: RoundCornerRelativeLayout = itemView.findViewById(R.id.rl_cover)
    private val coverImage: ShapeableImageView = itemView.findViewById(R.id.img_cover)
    private val playerContainer: RoundCornerRelativeLayout = itemView.findViewById(R.id.rl_container)
    private val volumeIcon: ImageView = itemView.findViewById(R.id.img_volume)

    override fun bind(context: Context, dramaInfo: DramaInfo) {
        super.bind(context, dramaInfo)
        ImageLoader.loadImage(context, coverImage, dramaInfo.coverImage, R.drawable.ic_picture_placeholder)
        // The volume icon stays hidden after binding. showPreviewCover shows it once a preview has
        // loaded, and hidePreviewCover hides it again.
        if (volumeIcon.visibility == View.VISIBLE) {
            volumeIcon.visibility = View.GONE
        }
        val isMute = DramaConfigManager.instance.coverPlayMute
        volumeIcon.setImageResource(if (isMute) R.drawable.ic_playlet_detail_volume_mute else R.drawable.ic_playlet_detail_volume_unmute)
        volumeIcon.onSingleClick {
            // Toggling flips the shared setting. For example, muted true becomes false, the icon
            // switches to unmute, the current preview is unmuted if one exists, and "1" is
            // tracked.
            val newMute = !DramaConfigManager.instance.coverPlayMute
            volumeIcon.setImageResource(if (newMute) R.drawable.ic_playlet_detail_volume_mute else R.drawable.ic_playlet_detail_volume_unmute)
            DramaConfigManager.instance.coverPlayMute = newMute
            previewView?.setMute(newMute)
            Analytics.track("104005", if (newMute) "2" else "1")
        }
        itemView.onSingleClick {
            openDetail()
            Analytics.track("104004", dramaInfo.id)
        }
    }

    override fun onChanged(msg: LiveNotifyMessage) {
        super.onChanged(msg)
        // Type 16: another item started its preview, so release ours
        if (msg != null && msg.type == 16) {
            val drama = msg.data as? DramaInfo
            // A message with no DramaInfo also releases the preview; only a matching id keeps it
            // playing.
            if (drama == null || !TextUtils.equals(drama.id, mDramaInfo.id)) {
                this.releasePreview()
            }
        }
    }

    override fun onRecycled() {
        super.onRecycled()
        this.releasePreview()
    }

    override fun unregister() {
        super.unregister()
        releasePreview()
    }

    override fun getPlayContainer(): ViewGroup {
        return playerContainer
    }

    override fun showPreviewCover() {
        volumeIcon.visibility = View.VISIBLE
    }

    override fun hidePreviewCover() {
        volumeIcon.visibility = View.GONE
        // Clearing the container means a later attachPreview adds the player view again from
        // scratch.
        playerContainer.removeAllViews()
    }

    override fun onCoverClick() {
        openDetail()
    }

    override fun startPreview() {
        super.startPreview()
        // The message is posted after super.startPreview even when the drama's sourceFrom prevents
        // a preview, so other holders release theirs either way.
        LiveNotifyBus.post(16, mDramaInfo)
    }

    private fun openDetail() {
        DramaDetailActivity.startWithJumpFrom(mContext, "3", mDramaInfo)
    }

    companion object {
        fun createView(layoutInflater: LayoutInflater, viewGroup: ViewGroup): BaseTheaterObserverHolder {
            return EditorRecommendHolder(
                layoutInflater.inflate(R.layout.theater_layout_editor_recommend_holder, viewGroup, false)
            )
        }
    }
}
