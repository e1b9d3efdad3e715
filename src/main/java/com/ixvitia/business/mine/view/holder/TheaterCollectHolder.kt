/*
 * Binds one drama into a list row with its cover, title, a progress line built from total and
 * current index, and a follow toggle. bind fills the views and sets both click handlers again on
 * each call, so they capture the current DramaInfo. onInfoUpdated later rewrites only the progress
 * line. A follow tap changes dramaInfo.isCollect in place and relabels the button through
 * applyFollowState. It then syncs through CollectManager and, on unfollow, removes the item from
 * DramaCollectDataManager.
 */
package com.ixvitia.business.mine.view.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import analytics.Analytics
import drama.api.CollectManager
import com.google.android.material.imageview.ShapeableImageView
import com.ixvitia.business.dramacontent.common.bean.DramaInfo
import com.ixvitia.business.mine.repository.DramaCollectDataManager
import com.ixvitia.business.theater.view.activity.DramaDetailActivity
import com.ixvitia.business.theater.view.holder.BaseTheaterObserverHolder
import com.ixvitia.toktv.R
import app.common.CommonParams
import image.ImageLoader
import app.navigation.Navigator
import app.navigation.onSingleClick
import resource.ResourceUtils

class TheaterCollectHolder(itemView: View) :
    BaseTheaterObserverHolder(itemView) {
    private val coverImage: ShapeableImageView = itemView.findViewById(R.id.img_cover)
    private val titleView: TextView = itemView.findViewById(R.id.tv_title)
    private val progressView: TextView = itemView.findViewById(R.id.tv_watch_finish_progress)

    private val followLayout: LinearLayout = itemView.findViewById(R.id.ll_follow)
    private val followText: TextView = itemView.findViewById(R.id.tv_follow)

    override fun bind(context: Context, dramaInfo: DramaInfo) {
        super.bind(context, dramaInfo)

        ImageLoader.loadImage(
            context,
            coverImage,
            dramaInfo.coverImage,
            R.mipmap.bg_image_def
        )
        titleView.text = dramaInfo.title
        // Total is passed to set_str before index, so a drama at index 3 of 20 gets the arguments
        // "20" and "3".
        progressView.text = ResourceUtils.formatString(
            R.string.set_str,
            dramaInfo.total.toString(),
            dramaInfo.index.toString()
        )
        itemView.onSingleClick {
            DramaDetailActivity.startWithJumpFrom(
                context,
                "5",
                dramaInfo
            )

            Analytics.reportClick(
                "102004",
                dramaInfo.id,
            )
        }

        applyFollowState(dramaInfo.isCollect)
        // The click is reported before the isTourist() check, so it is logged even when the login
        // screen opens instead of toggling.
        followLayout.onSingleClick {
            Analytics.reportClick(
                "102005",
                "2"
            )

            if (CommonParams.isTourist()) {
                // The flag and the label change before CollectManager is called, so the row shows
                // the new state without waiting on the sync.
                dramaInfo.isCollect = !dramaInfo.isCollect
                applyFollowState(dramaInfo.isCollect)

                CollectManager.syncCollect(dramaInfo)

                // Only an unfollow touches the local list; a new follow leaves
                // DramaCollectDataManager alone here.
                if (!dramaInfo.isCollect) {
                    DramaCollectDataManager.instance.removeCollect(dramaInfo)
                }
            } else {
                Navigator.openLogin(context)
            }
        }

    }

    /**
     * Reports event 102005 whenever it is called with true, and bind calls it too, so every bind
     * of a followed row reports it, not just taps.
     */
    private fun applyFollowState(isCollect: Boolean) {
        if (isCollect) {
            followText.text = ResourceUtils.getString(R.string.pd_FollowedTitle)
            Analytics.reportEvent("102005")
        } else {
            followText.text = ResourceUtils.getString(R.string.pd_Follow)
        }
    }

    override fun onInfoUpdated(info: DramaInfo) {
        progressView.text = ResourceUtils.formatString(
            R.string.set_str,
            info?.total.toString(),
            info?.index.toString()
        )
    }

    companion object {
        fun create(
            layoutInflater: LayoutInflater,
            viewGroup: ViewGroup,
            tabTitle: String = ""
        ): BaseTheaterObserverHolder {
            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            val contentView = layoutInflater
                .inflate(R.layout.theater_collect_item, viewGroup, false)
            return TheaterCollectHolder(contentView)
        }
    }
}
