/*
 * Base for theater list view holders that listen on the LiveNotifyBus while bound. bind stores the
 * context and drama and then registers the holder. onChanged applies type 15 updates that carry
 * the same drama id and passes them to onInfoUpdated. unregister detaches the holder from the bus.
 */
package com.ixvitia.business.theater.view.holder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixvitia.business.dramacontent.common.bean.DramaInfo
import com.ixvitia.business.livedatabus.LiveNotifyObserver
import livebus.LiveNotifyBus
import livebus.LiveNotifyMessage

abstract class BaseTheaterObserverHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LiveNotifyObserver {
    protected lateinit var mContext: Context
    protected lateinit var mDramaInfo: DramaInfo

    open fun bind(context: Context, dramaInfo: DramaInfo) {
        this.mContext = context
        this.mDramaInfo = dramaInfo
        // Registration comes after both fields are set because onChanged reads mDramaInfo, and an
        // unset lateinit would throw there.
        LiveNotifyBus.register(this)
    }

    override fun onChanged(msg: LiveNotifyMessage) {
        // Message type 15 carries an updated DramaInfo; apply it when it is this item's drama
        if (msg != null && msg.type == 15) {
            val data = msg.data
            val drama = (if (data is DramaInfo) data else null)
            if (drama?.id == mDramaInfo.id) {
                mDramaInfo.updateInfoByObserver(drama)
                this.onInfoUpdated(mDramaInfo)
            }
        }
    }

    protected open fun onInfoUpdated(drama: DramaInfo) {
    }

    open fun onRecycled() {
    }

    open fun unregister() {
        LiveNotifyBus.unregister(this)
    }
}
