/*
 * Shows up to ten DramaInfo cards as TheaterCommonSmallHolder views, and passes the optional
 * className and classValue to each holder when it is created. Binding hands the holder the item at
 * its position, and recycled holders are unregistered.
 */
package com.ixvitia.business.theater.adpter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ixvitia.business.theater.view.holder.BaseTheaterObserverHolder
import com.ixvitia.business.theater.view.holder.TheaterCommonSmallHolder

/**
 * 短剧小卡片，最多展示 10 条
 */
class TheaterCommonSmallItemAdapter(
    private val context: Context,
    private val className: String? = "",
    private val classValue: String? = ""
) :
    BaseTheaterObserverAdapter<BaseTheaterObserverHolder>(context) {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseTheaterObserverHolder {
        return TheaterCommonSmallHolder.createView(
            LayoutInflater.from(context), viewGroup, className, classValue
        )
    }

    override fun onBindViewHolder(viewHolder: BaseTheaterObserverHolder, position: Int) {
        val dramaInfo = items[position]
        viewHolder.bind(context, dramaInfo)
    }

    override fun getItemCount(): Int {
        // With 14 items only positions 0 to 9 are bound, and the other items stay in the list but
        // never show.
        return if (items.size > 10) 10 else items.size
    }

    override fun onViewRecycled(holder: BaseTheaterObserverHolder) {
        holder.unregister()
    }

}
