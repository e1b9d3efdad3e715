/*
 * One shared MutableLiveData carries every message, so each observer sees all types and must
 * filter by type itself. A lifecycle-bound observer is removed when its owner is destroyed, while
 * one registered forever stays until unregister.
 */
package livebus

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * LiveData bus: observers bound to a lifecycle, or held until unregister.
 */
object LiveNotifyBus {
    private val liveData = MutableLiveData<LiveNotifyMessage>()

    @JvmStatic
    fun register(owner: LifecycleOwner, observer: Observer<LiveNotifyMessage>) {
        liveData.observe(owner, observer)
    }

    @JvmStatic
    fun register(observer: Observer<LiveNotifyMessage>) {
        liveData.observeForever(observer)
    }

    @JvmStatic
    fun unregister(observer: Observer<LiveNotifyMessage>) {
        liveData.removeObserver(observer)
    }

    /**
     * Safe from any thread: delivered on the main thread.
     */
    @JvmStatic
    fun post(type: Int, data: Any?) {
        // postValue coalesces: two posts before the main thread runs deliver only the second. A
        // newly registered observer also receives the last message posted.
        liveData.postValue(LiveNotifyMessage(type, data))
    }
}
