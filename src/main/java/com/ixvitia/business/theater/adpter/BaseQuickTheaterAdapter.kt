/*
 * Keeps a BaseQuickAdapter list of DramaInfo items in step with bus messages: onChanged forwards
 * each message of type 15 to updateItem, which merges its DramaInfo payload into the list entry
 * with the same id.
 */
package com.ixvitia.business.theater.adpter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvitia.business.dramacontent.common.bean.DramaInfo
import com.ixvitia.business.livedatabus.LiveNotifyObserver
import livebus.LiveNotifyMessage

abstract class BaseQuickTheaterAdapter protected constructor() :
    BaseQuickAdapter<DramaInfo, BaseViewHolder>(0, null), LiveNotifyObserver {

    override fun onChanged(message: LiveNotifyMessage) {
        message?.let {
            when (it.type) {
                15 -> {
                    // A payload that is not a DramaInfo becomes null through the safe cast, and
                    // updateItem then does nothing.
                    updateItem(it.data as? DramaInfo)
                }

                else -> {}
            }
        }
    }

    protected open fun updateItem(info: DramaInfo?) {
        info?.let {
            var isUpdate = false
            for (item in data) {
                if (item.id == it.id) {
                    item.updateInfoByObserver(it)
                    isUpdate = true
                    break
                }
            }
            // Only the first entry with a matching id is merged, and the list is redrawn only when
            // one was found, so an unknown id causes no redraw.
            if (isUpdate) {
                notifyDataSetChanged()
            }
        }
    }

}
