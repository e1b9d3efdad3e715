/*
 * Keeps the watch history in LiveData and loads it by suspending on DramaApi.fetchWatchHistoryList
 * through HistoryCallback, which turns errors into null. needsRefresh is set from outside and
 * consumed by refreshIfNeeded, which starts a new fetch. One shared instance is created lazily in
 * the companion object.
 */
package com.ixvitia.business.mine.repository

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvitia.business.dramacontent.common.bean.DramaInfo
import drama.api.DramaApi
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import callback.DramaListCallback
import kotlin.coroutines.resume

class DramaHistoryDataManager : ViewModel() {
    private val historyListLiveData: MutableLiveData<List<DramaInfo>> = MutableLiveData()
    var needsRefresh: Boolean = false

    val historyList: MutableLiveData<List<DramaInfo>>
        get() = historyListLiveData

    private suspend fun fetchHistoryListFromRepo(): List<DramaInfo>? {
        return suspendCancellableCoroutine { continuation ->
            DramaApi.fetchWatchHistoryList(HistoryCallback(continuation))
        }
    }

    fun fetchHistoryList() {
        viewModelScope.launch {
            val dataList = fetchHistoryListFromRepo()
            // Example: a failed load (null) keeps a non-empty history; if nothing has been loaded
            // yet, null is posted so observers still get notified.
            val shouldUpdate = dataList != null || historyList.value.isNullOrEmpty()
            if (shouldUpdate) {
                historyList.value = dataList
            }
        }
    }

    fun refreshIfNeeded() {
        if (needsRefresh) {
            // Cleared before fetching, so a repeated call starts no extra request.
            needsRefresh = false
            fetchHistoryList()
        }
    }

    companion object {
        private val instanceHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DramaHistoryDataManager() }

        val instance: DramaHistoryDataManager
            get() = instanceHolder.value
    }

    class HistoryCallback(private val continuation: CancellableContinuation<List<DramaInfo>?>) : DramaListCallback {
        override fun onSuccess(dramaList: List<DramaInfo>?) {
            continuation.resume(dramaList)
        }

        override fun onError(code: Int, msg: String?) {
            continuation.resume(null)
        }
    }
}
