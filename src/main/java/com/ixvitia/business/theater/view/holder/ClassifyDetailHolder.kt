/*
 * Shows one drama in a classification list as its cover, title and description. On click it opens
 * the drama detail page with a jump parameter that carries the holder's category, then reports the
 * click. The bus registration comes from the base class, but the default onInfoUpdated is kept, so
 * updates do not redraw these views.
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

class ClassifyDetailHolder(
    itemView: View,
    private val category: String?,
    private val trackEventId: String?
) : BaseTheaterObserverHolder(itemView) {
    private val coverImage: ShapeableImageView = itemView.findViewById(R.id.img_cover)
    private val titleView: TextView = itemView.findViewById(R.id.tv_title)
    private val descView: TextView = itemView.findViewById(R.id.tv_desc)

    override fun bind(context: Context, dramaInfo: DramaInfo) {
        super.bind(context, dramaInfo)
        ImageLoader.loadImage(context, coverImage, dramaInfo.coverImage, R.drawable.ic_picture_placeholder)
        titleView.text = dramaInfo.title
        descView.text = dramaInfo.desc
        // The click handler captures the dramaInfo passed to this bind call. It uses the fixed
        // jumpFrom value "12" with the category given at construction, which may be null.
        itemView.onSingleClick {
            val jumpParam = DramaJumpParam().apply {
                jumpFrom = "12"
                this.category = this@ClassifyDetailHolder.category
            }
            DramaDetailActivity.start(context, DramaDetailParam(dramaInfo, jumpParam))
            // The event id comes from the constructor and is sent with the drama id after
            // navigation starts.
            Analytics.track(trackEventId, dramaInfo.id)
        }
    }

    companion object {
        fun createView(layoutInflater: LayoutInflater, viewGroup: ViewGroup, category: String?, trackEventId: String?): BaseTheaterObserverHolder {
            return ClassifyDetailHolder(
                layoutInflater.inflate(R.layout.theater_layout_classify_detail_holder, viewGroup, false),
                category, trackEventId
            )
        }
    }
}
