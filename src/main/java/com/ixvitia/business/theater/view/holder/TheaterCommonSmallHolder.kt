/*
 * Shows a drama as a small card with cover and title. Its click path depends on the category given
 * at construction. With no category it opens the detail page through startWithJumpFrom and a fixed
 * event id. Otherwise it builds a jump parameter with the category and reports the constructor's
 * event id.
 */
package com.ixvitia.business.theater.view.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import analytics.Analytics
import com.google.android.material.imageview.ShapeableImageView
import com.ixvitia.business.dramacontent.common.bean.DramaDetailParam
import com.ixvitia.business.dramacontent.common.bean.DramaInfo
import com.ixvitia.business.dramacontent.common.bean.DramaJumpParam
import com.ixvitia.business.theater.R
import com.ixvitia.business.theater.view.activity.DramaDetailActivity
import image.ImageLoader
import app.navigation.onSingleClick

class TheaterCommonSmallHolder(
    itemView: View,
    private val category: String?,
    private val trackEventId: String?
) : BaseTheaterObserverHolder(itemView) {
    private val coverImage: ShapeableImageView = itemView.findViewById(R.id.img_cover)
    private val titleView: TextView = itemView.findViewById(R.id.tv_title)

    override fun bind(context: Context, dramaInfo: DramaInfo) {
        // Registers the holder on the bus. Because onInfoUpdated is not overridden, updates leave
        // the card's title and cover as they were bound.
        super.bind(context, dramaInfo)
        ImageLoader.loadImage(context, coverImage, dramaInfo.coverImage, R.drawable.ic_picture_placeholder)
        titleView.text = dramaInfo.title
        itemView.onSingleClick {
            // Null and empty strings both take the first branch, so a category of "" behaves like
            // no category and trackEventId is ignored.
            if (category.isNullOrEmpty()) {
                DramaDetailActivity.startWithJumpFrom(context, "2", dramaInfo)
                Analytics.track("104003", dramaInfo.id)
            } else {
                // This branch matches ClassifyDetailHolder's click handling, including the
                // jumpFrom value "12".
                val jumpParam = DramaJumpParam().apply {
                    jumpFrom = "12"
                    this.category = this@TheaterCommonSmallHolder.category
                }
                DramaDetailActivity.start(context, DramaDetailParam(dramaInfo, jumpParam))
                Analytics.track(trackEventId, dramaInfo.id)
            }
        }
    }

    companion object {
        fun createView(layoutInflater: LayoutInflater, viewGroup: ViewGroup, category: String?, trackEventId: String?): BaseTheaterObserverHolder {
            return TheaterCommonSmallHolder(
                layoutInflater.inflate(R.layout.theater_layout_common_small_holder, viewGroup, false),
                category, trackEventId
            )
        }
    }
}
