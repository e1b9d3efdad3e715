/*
 * Keeps the list of collected dramas in LiveData for observers and loads it by turning the
 * callback of DramaApi.fetchCollectionList into a suspending call through CollectCallback. A
 * failed load resumes with null, and fetchCollectList then decides whether to keep the current
 * list. needsRefresh is a flag set from outside and consumed by refreshIfNeeded, which starts a
 * new fetch. One shared instance is created lazily in the companion object.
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

class DramaCollectDataManager : ViewModel() {
    private val collectListLiveData: MutableLiveData<List<DramaInfo>> = MutableLiveData()
    var needsRefresh: Boolean = false

    val collectList: MutableLiveData<List<DramaInfo>>
        get() = collectListLiveData

    /**
     * Suspends until CollectCallback resumes it; onError turns any failure into null.
     */
    private suspend fun fetchCollectListFromRepo(): List<DramaInfo>? {
        return suspendCancellableCoroutine { continuation ->
            DramaApi.fetchCollectionList(CollectCallback(continuation))
        }
    }

    fun removeCollect(drama: DramaInfo?) {
        if (drama != null) {
            val value = collectListLiveData.value
            // Removes the first equal element from the existing list in place, then reassigns the
            // same list so observers are notified; a null or absent drama changes nothing.
            if (value != null && (value as MutableList<DramaInfo>).remove(drama)) {
                collectListLiveData.value = value
            }
        }
    }

    fun fetchCollectList() {
        viewModelScope.launch {
            val dataList = fetchCollectListFromRepo()
            // Example: on failure (null) with three items already shown, the old list stays; with
            // nothing loaded yet, null is posted so observers still get a result.
            val shouldUpdate = dataList != null || collectList.value.isNullOrEmpty()
            if (shouldUpdate) {
                collectList.value = dataList
            }
        }
    }

    fun refreshIfNeeded() {
        if (needsRefresh) {
            // The flag is cleared before the fetch, so a second call starts no further request
            // until the flag is set again.
            needsRefresh = false
            fetchCollectList()
        }
    }

    companion object {
        private val instanceHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DramaCollectDataManager() }

        val instance: DramaCollectDataManager
            get() = instanceHolder.value
    }

    class CollectCallback(private val continuation: CancellableContinuation<List<DramaInfo>?>) : DramaListCallback {
        override fun onSuccess(dramaList: List<DramaInfo>?) {
            continuation.resume(dramaList)
        }

        override fun onError(code: Int, msg: String?) {
            continuation.resume(null)
        }
    }
}
