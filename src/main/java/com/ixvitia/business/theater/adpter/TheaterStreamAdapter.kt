/*
 * Lists every DramaInfo in the list as TheaterStreamHolder views with no cap, and passes titleName
 * to each holder when it is created. Each bind hands the holder the item at its position, and a
 * holder is unregistered when RecyclerView recycles it. List changes and bus updates come from
 * BaseTheaterObserverAdapter.
 */
package com.ixvitia.business.theater.adpter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ixvitia.business.theater.view.holder.BaseTheaterObserverHolder
import com.ixvitia.business.theater.view.holder.TheaterStreamHolder

class TheaterStreamAdapter(
    private val context: Context,
    private val titleName: String
) :
    BaseTheaterObserverAdapter<BaseTheaterObserverHolder>(context) {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseTheaterObserverHolder {
        return TheaterStreamHolder.createView(
            LayoutInflater.from(context), viewGroup, titleName
        )
    }

    override fun onBindViewHolder(viewHolder: BaseTheaterObserverHolder, position: Int) {
        val dramaInfo = items[position]
        viewHolder.bind(context, dramaInfo)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onViewRecycled(holder: BaseTheaterObserverHolder) {
        holder.unregister()
    }

}
