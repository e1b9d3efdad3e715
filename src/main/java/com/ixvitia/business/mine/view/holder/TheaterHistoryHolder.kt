/*
 * Binds one drama into a row with its cover, its title and a set_num line showing the current
 * index. The cover width is computed once per holder from the screen width and applied in init,
 * before any bind. A click opens DramaDetailActivity, and the click id it reports depends on the
 * from value passed to create. onInfoUpdated rewrites only the set_num line.
 */
package com.ixvitia.business.mine.view.holder

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import analytics.Analytics
import com.google.android.material.imageview.ShapeableImageView
import com.ixvitia.business.dramacontent.common.bean.DramaInfo
import com.ixvitia.business.theater.view.activity.DramaDetailActivity
import com.ixvitia.business.theater.view.holder.BaseTheaterObserverHolder
import com.ixvitia.toktv.R
import app.config.AppState
import image.ImageLoader
import utils.ScreenUtils
import app.navigation.onSingleClick
import util.DensityUtils

class TheaterHistoryHolder(itemView: View, private val from: String) :
    BaseTheaterObserverHolder(itemView) {
    private val coverImage: ShapeableImageView = itemView.findViewById(R.id.img_cover)
    private val titleView: TextView = itemView.findViewById(R.id.tv_title)
    private val progressView: TextView = itemView.findViewById(R.id.tv_watch_finish_progress)

    /**
     * Computed lazily, once per holder: 24 dp of padding and 22 dp of spacing come off the screen
     * width, and the rest is divided by 11 before being multiplied by 3, so integer division
     * truncates first. With a 1080 px screen and dpToPx giving 72 and 66, space is 942, 942 / 11
     * is 85, and the width is 255 px.
     */
    private val itemWidth: Int by lazy {
        val screenWidth =
            ScreenUtils.getScreenWidth(AppState.getContext())
        val paddingHorizontal = DensityUtils.dpToPx(24)
        val spacing = DensityUtils.dpToPx(22)
        val space = screenWidth - paddingHorizontal - spacing
        space / 11 * 3
    }

    init {
        // Only the width changes; if the cover has no layout params yet, the apply block is
        // skipped.
        coverImage.layoutParams = coverImage.layoutParams?.apply { width = itemWidth }
    }

    override fun bind(context: Context, dramaInfo: DramaInfo) {
        super.bind(context, dramaInfo)

        ImageLoader.loadImage(
            context,
            coverImage,
            dramaInfo.coverImage,
            R.mipmap.bg_image_def
        )
        titleView.text = dramaInfo.title
        progressView.text = context.getString(R.string.set_num, dramaInfo.index.toString())

        itemView.onSingleClick {
            DramaDetailActivity.startWithJumpFrom(
                context,
                "1",
                dramaInfo
            )

            // TextUtils.equals picks click id 104002 only for the exact string from_short_drama;
            // any other from value reports 102003.
            if (TextUtils.equals("from_short_drama", from)) {
                Analytics.reportClick(
                    "104002",
                    dramaInfo.id,
                )
            } else {
                Analytics.reportClick(
                    "102003",
                    dramaInfo.id,
                )
            }
        }
    }

    override fun onInfoUpdated(info: DramaInfo) {
        progressView.text = mContext.getString(R.string.set_num, info?.index.toString())
    }

    companion object {
        fun create(
            layoutInflater: LayoutInflater,
            viewGroup: ViewGroup,
            from: String
        ): BaseTheaterObserverHolder {
            val contentView = layoutInflater
                .inflate(R.layout.theater_history_item, viewGroup, false)
            return TheaterHistoryHolder(contentView, from)
        }
    }
}
