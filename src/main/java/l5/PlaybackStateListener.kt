/*
 * Two calls: one shows the overlay, the other schedules hiding it. delayMillis counts only when
 * isAutoHide is true.
 */
package l5

/**
 * Tells the host screen to show its controls overlay, or to hide it (after delayMillis when
 * isAutoHide, else at once).
 */
interface PlaybackStateListener {
    fun onShowOverlay()

    fun onScheduleHide(isAutoHide: Boolean, delayMillis: Long)
}
