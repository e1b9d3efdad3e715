/*
 * Shows the first items of a classify list as ClassifyDetailHolder rows, and passes the classify
 * name and value to each holder when it is created. Binding hands the holder the DramaInfo at its
 * position, and a recycled holder is unregistered before it is reused.
 */
package com.ixvitia.business.theater.adpter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ixvitia.business.theater.view.holder.BaseTheaterObserverHolder
import com.ixvitia.business.theater.view.holder.ClassifyDetailHolder

/**
 * 分类详情短剧，最多展示 3 条
 */
class ClassifyDetailItemAdapter(
    private val context: Context,
    private val classifyName: String?,
    private val classifyValue: String?
) :
    BaseTheaterObserverAdapter<BaseTheaterObserverHolder>(context) {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseTheaterObserverHolder {
        return ClassifyDetailHolder.createView(
            LayoutInflater.from(context), viewGroup, classifyName, classifyValue
        )
    }

    override fun onBindViewHolder(viewHolder: BaseTheaterObserverHolder, position: Int) {
        val dramaInfo = items[position]
        viewHolder.bind(context, dramaInfo)
    }

    override fun getItemCount(): Int {
        // With 5 items only positions 0 to 2 are bound, and with 2 items both show.
        return if (items.size > 3) 3 else items.size
    }

    override fun onViewRecycled(holder: BaseTheaterObserverHolder) {
        holder.unregister()
    }

}
