/*
 * Same flow as the collect tab adapter, but builds TheaterHistoryHolder rows and forwards the from
 * string given to the constructor. Bound rows are capped by getItemCount. Holders are unregistered
 * when recycled, before they take another drama.
 */
package com.ixvitia.business.mine.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.ixvitia.business.mine.view.holder.TheaterHistoryHolder
import com.ixvitia.business.theater.adpter.BaseTheaterObserverAdapter
import com.ixvitia.business.theater.view.holder.BaseTheaterObserverHolder

class TheaterHistoryTabAdapter(
    private val context: Context,
    private val from: String
) :
    BaseTheaterObserverAdapter<BaseTheaterObserverHolder>(context) {
    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): BaseTheaterObserverHolder {
        // from is handed unchanged to every holder this adapter creates.
        return TheaterHistoryHolder.create(LayoutInflater.from(context), viewGroup, from)
    }

    override fun onBindViewHolder(
        viewHolder: BaseTheaterObserverHolder,
        position: Int
    ) {
        val dramaInfo = items[position]
        viewHolder.bind(context, dramaInfo)
    }

    // At most 10 history items are shown
    override fun getItemCount(): Int {
        // With 15 items the count is 10, so positions 10 to 14 are never bound, though they stay
        // in items.
        if (items.size > 10) {
            return 10
        }
        return items.size
    }

    override fun onViewRecycled(holder: BaseTheaterObserverHolder) {
        holder.unregister()
    }
}
