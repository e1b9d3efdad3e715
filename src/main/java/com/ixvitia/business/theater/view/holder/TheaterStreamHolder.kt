/*
 * Shows a drama in a tab's stream list as a cover and title. On click it opens the detail page
 * with the tab title as category and jumpFrom "4", then tracks event "104007" with the drama id.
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

/**
 * tabTitle is non-null, unlike the category in the other card holders, so every click carries a
 * category.
 */
class TheaterStreamHolder(itemView: View, private val tabTitle: String) : BaseTheaterObserverHolder(itemView) {
    private val coverImage: ShapeableImageView = itemView.findViewById(R.id.img_cover)
    private val titleView: TextView = itemView.findViewById(R.id.tv_title)

    override fun bind(context: Context, dramaInfo: DramaInfo) {
        super.bind(context, dramaInfo)
        ImageLoader.loadImage(context, coverImage, dramaInfo.coverImage, R.drawable.ic_picture_placeholder)
        titleView.text = dramaInfo.title
        itemView.onSingleClick {
            val jumpParam = DramaJumpParam().apply {
                jumpFrom = "4"
                category = tabTitle
            }
            // The detail parameter is filled through property setters on an empty instance, not
            // through the two-argument constructor the other holders use.
            DramaDetailActivity.start(context, DramaDetailParam().apply {
                this.dramaInfo = dramaInfo
                dramaJumpParam = jumpParam
            })
            Analytics.track("104007", dramaInfo.id)
        }
    }

    /**
     * Left empty, so type 15 updates are passed to mDramaInfo by the base class while the
     * displayed title and cover stay as bound.
     */
    override fun onInfoUpdated(drama: DramaInfo) {
    }

    companion object {
        fun createView(layoutInflater: LayoutInflater, viewGroup: ViewGroup, tabTitle: String): BaseTheaterObserverHolder {
            return TheaterStreamHolder(layoutInflater.inflate(R.layout.theater_layout_stream_holder, viewGroup, false), tabTitle)
        }
    }
}
