/*
 * Turns the editor recommend list into an endless carousel: the reported count is Int.MAX_VALUE,
 * and getRealPosition folds every adapter position back onto the real list before binding. Holders
 * get onRecycled when they are detached from the window and are unregistered when they are
 * recycled.
 */
package com.ixvitia.business.theater.adpter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ixvitia.business.theater.view.holder.BaseTheaterObserverHolder
import com.ixvitia.business.theater.view.holder.EditorRecommendHolder

/**
 * 编辑推荐短剧，循环展示
 */
class TheaterEditorRecommendAdapter(
    private val context: Context
) :
    BaseTheaterObserverAdapter<BaseTheaterObserverHolder>(context) {

    fun getRealPosition(position: Int): Int {
        val replaceItemSize = items.size
        // Wraps by modulo: with 3 items, position 7 maps to item 1, and an empty list maps to 0.
        return if (replaceItemSize == 0) 0 else position % replaceItemSize
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseTheaterObserverHolder {
        return EditorRecommendHolder.createView(
            LayoutInflater.from(context), viewGroup
        )
    }

    override fun onBindViewHolder(viewHolder: BaseTheaterObserverHolder, position: Int) {
        val realPosition = getRealPosition(position)
        val dramaInfo = items[realPosition]
        viewHolder.bind(context, dramaInfo)
    }

    // 多于 1 条时无限循环，否则不展示
    override fun getItemCount(): Int {
        return if (items.size > 1) Int.MAX_VALUE else 0
    }

    override fun onViewDetachedFromWindow(holder: BaseTheaterObserverHolder) {
        holder.onRecycled()
    }

    override fun onViewRecycled(holder: BaseTheaterObserverHolder) {
        holder.unregister()
    }

}
