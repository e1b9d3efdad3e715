/*
 * Wraps an observer so it only forwards changes once the live data's version has moved past the
 * one captured at construction, printing any exception the wrapped observer throws.
 */
package com.ixvitia.business.livedatabus

import androidx.lifecycle.EventLiveData
import androidx.lifecycle.Observer

class EventObserver<T> (
    private val livedata: EventLiveData<T>,
    private val observer: Observer<in T>
    ) : Observer<T> {

    private var version = livedata.version

    override fun onChanged(o: T) {
        if (version >= livedata.version)
            return
        try {
            observer.onChanged(o)
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
