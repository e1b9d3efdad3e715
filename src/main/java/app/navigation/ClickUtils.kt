/*
 * Throttles clicks by wall-clock time, separately for each listener set.
 */
package app.navigation

import android.view.View

/**
 * Click throttling: a second click within [INTERVAL] ms of the last handled one is dropped.
 */
object ClickUtils {
    const val INTERVAL = 500L

    @JvmStatic
    fun onSingleClick(view: View?, action: (View) -> Unit) {
        // Each call has its own timestamp, so views never share a throttle; starting at 0 lets the
        // first click through.
        var last = 0L
        view?.setOnClickListener {
            val now = System.currentTimeMillis()
            // E.g. with clicks at 1000 and 1400 ms, the second is dropped; a click at 1500 ms
            // runs.
            if (now - last >= INTERVAL) {
                last = now
                action(it)
            }
        }
    }
}

fun View.onSingleClick(action: (View) -> Unit) = ClickUtils.onSingleClick(this, action)
