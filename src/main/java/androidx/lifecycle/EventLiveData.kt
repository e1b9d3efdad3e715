/*
 * Sits in androidx.lifecycle to reach LiveData's package-private getVersion; the JvmName keeps its
 * getter apart from that method.
 */
package androidx.lifecycle

/**
 * LiveData that shows EventObserver its version (package-private in LiveData), so an observer that
 * comes late skips the value set before it.
 */
open class EventLiveData<T> : MutableLiveData<T>() {
    @get:JvmName("getEventVersion")
    val version: Int
        get() = getVersion()
}
