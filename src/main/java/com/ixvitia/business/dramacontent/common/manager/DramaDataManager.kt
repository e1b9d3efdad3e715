/*
 * Keeps the current drama, an observable drama list and the last played drama, shared through a
 * lazily created instance. The last played drama survives restarts: saveLastPlayDrama writes six
 * of its fields as JSON to LocalStore, and init rebuilds a DramaInfo from that JSON.
 */
package com.ixvitia.business.dramacontent.common.manager

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixvitia.business.dramacontent.common.bean.DramaInfo
import kotlin.LazyThreadSafetyMode
import org.json.JSONObject
import storage.LocalStore

/**
 * 播放剧的数据管理类
 *
 */
class DramaDataManager : ViewModel() {
    var currentDrama: DramaInfo? = null
    val dramaListLiveData = MutableLiveData<List<DramaInfo>?>()


    private var lastPlayDrama: DramaInfo? = null
    fun saveLastPlayDrama(data: DramaInfo?) {
        // A null argument is ignored and leaves both the memory and the stored copy unchanged.
        if (data != null) {
            lastPlayDrama = data
            val json = JSONObject()
            try {
                json.put("sourceFrom", data.sourceFrom)
                json.put("id", data.id)
                json.put("title", data.title)
                json.put("coverImage", data.coverImage)
                json.put("index", data.index)
                json.put("total", data.total)
                LocalStore.putString(
                    "key_last_play_drama_info",
                    json.toString()
                )
            } catch (e: Exception) {
                // If serialising fails, lastPlayDrama has already been replaced in memory but the
                // stored JSON keeps the previous drama.
                e.printStackTrace()
            }
        }
    }

    init {
        val dramaInfoJson =
            LocalStore.getString("key_last_play_drama_info", "")
        // The empty default means nothing has been saved yet.
        if (!dramaInfoJson.isNullOrEmpty()) {
            try {
                val json = JSONObject(dramaInfoJson)
                lastPlayDrama = DramaInfo().apply {
                    // optString and optInt turn missing keys into "" and 0.
                    sourceFrom = json.optString("sourceFrom")
                    id = json.optString("id")
                    title = json.optString("title")
                    coverImage = json.optString("coverImage")
                    index = json.optInt("index")
                    total = json.optInt("total")
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    companion object {
        /**
         * Built with the constructor rather than a ViewModelProvider.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DramaDataManager()
        }
    }
}
