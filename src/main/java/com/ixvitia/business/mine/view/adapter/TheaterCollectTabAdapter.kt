/*
 * Adapter over the items held by BaseTheaterObserverAdapter, inflating a TheaterCollectHolder for
 * every view type. Binding passes the adapter's context and the drama at each position to the
 * holder. Recycling calls unregister so a holder is released before it is bound to another drama.
 */
package com.ixvitia.business.mine.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.ixvitia.business.mine.view.holder.TheaterCollectHolder
import com.ixvitia.business.theater.adpter.BaseTheaterObserverAdapter
import com.ixvitia.business.theater.view.holder.BaseTheaterObserverHolder

class TheaterCollectTabAdapter(private val context: Context) :
    BaseTheaterObserverAdapter<BaseTheaterObserverHolder>(context) {

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): BaseTheaterObserverHolder {
        // viewType is ignored, so every row uses the same holder.
        return TheaterCollectHolder.create(LayoutInflater.from(context), viewGroup)
    }

    override fun onBindViewHolder(
        viewHolder: BaseTheaterObserverHolder,
        position: Int
    ) {
        val dramaInfo = items[position]
        viewHolder.bind(context, dramaInfo)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onViewRecycled(holder: BaseTheaterObserverHolder) {
        // Pairs with bind: each holder leaving the screen is unregistered before reuse.
        holder.unregister()
    }
}
