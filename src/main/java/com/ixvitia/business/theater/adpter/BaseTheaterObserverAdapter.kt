/*
 * Base for plain RecyclerView adapters that hold a mutable DramaInfo list and listen on
 * LiveNotifyBus. The constructor registers with the bus only when the context is a
 * ComponentActivity, and destroy unregisters it. onChanged passes type-15 DramaInfo payloads to
 * updateItem, which merges each one into the entry with the same id. addItems appends to the list
 * and replaceItems swaps the whole list, and each makes its own notify call.
 */
package com.ixvitia.business.theater.adpter

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import com.ixvitia.business.dramacontent.common.bean.DramaInfo
import com.ixvitia.business.livedatabus.LiveNotifyObserver
import livebus.LiveNotifyBus
import livebus.LiveNotifyMessage

abstract class BaseTheaterObserverAdapter<VH : RecyclerView.ViewHolder>(
    context: Context
) : RecyclerView.Adapter<VH>(), LiveNotifyObserver {

    /**
     * Backing list shared with subclasses, which read it in getItemCount and onBindViewHolder.
     */
    protected val items = mutableListOf<DramaInfo>()

    init {
        if (context is ComponentActivity)
            LiveNotifyBus.register(context, this)
    }

    fun addItems(list: List<DramaInfo>?) {
        list?.let {
            items.addAll(it)
            // The inserted range starts at the old size: with 4 items and 3 added, positions 4 to
            // 6 are notified.
            notifyItemRangeInserted(items.size - it.size, it.size)
        }
    }

    fun replaceItems(list: List<DramaInfo>?) {
        items.clear()
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    /**
     * 注销观察者
     */
    fun destroy() {
        LiveNotifyBus.unregister(this)
    }


    override fun onChanged(message: LiveNotifyMessage) {
        message?.let {
            when (it.type) {
                15 -> {
                    updateItem(it.data as? DramaInfo)
                }

                else -> {}
            }
        }
    }

    /**
     * Only the first entry with the same id is merged; later duplicates keep their old data.
     */
    protected open fun updateItem(info: DramaInfo?) {
        info?.let {
            for (item in items) {
                if (item.id == it.id) {
                    item.updateInfoByObserver(it)
                    break
                }
            }
        }
    }
}
