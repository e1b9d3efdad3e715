/*
 * A ViewModel that waits for an ad to load, then tells its SplashCallback that the splash is done,
 * and separately animates a progress bar. loadAd runs in viewModelScope, so its wait is cancelled
 * when the ViewModel is cleared. Every finish request goes through requestFinish, which lets
 * onSplashFinished fire at most once.
 */
package com.ixvitia.business.welcome.splash

import android.animation.ValueAnimator
import android.app.Activity
import android.widget.FrameLayout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ad.adlib.factory.SplashAdLoader
import com.ixvitia.business.nativeh5.view.widget.CustomProgressBar

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class SplashAdPresenter(private val hot: Boolean, private val view: SplashCallback) : ViewModel(),
    ProgressLoader {

    /**
     * Set the first time onSplashFinished is called, and blocks any later call.
     */
    private var finished = false
    private var paused = false
    private var pendingFinish = false

    fun getHot() = hot


    /**
     * While paused, the request is only recorded in pendingFinish; otherwise the view is notified
     * on the first call alone.
     */
    private fun requestFinish() {
        if (paused) {
            pendingFinish = true
            return
        }
        if (!finished) {
            finished = true
            view.onSplashFinished()
        }
    }

    fun loadAd(activity: Activity, container: FrameLayout?) {
        viewModelScope.launch {
            val start = System.currentTimeMillis()
            // The wait for the ad is capped at 18 seconds; past it the splash finishes as well.
            withTimeoutOrNull(18_000) {
                // The awaited result is discarded, so a loaded ad and a timeout both lead to the
                // same finish.
                SplashAdLoader.awaitAd(
                    activity,
                    container,
                    if (getHot()) "open" else "openhot"
                )
            }
            // Keep the splash visible for at least one second
            if (getHot() && System.currentTimeMillis() - start < 1000) {
                delay(1000)
            }
            requestFinish()
        }
    }

    override fun startLoadingProgress(progressBar: CustomProgressBar, durationMs: Long) {
        // Goes from 0 to 100 over durationMs milliseconds, so 3000 ms advances about 33 per second.
        val valueAnimator = ValueAnimator.ofInt(0, 100)
        valueAnimator.setDuration(durationMs)
        valueAnimator.addUpdateListener {
            // animatedValue comes back untyped, so it is cast to Int before conversion to the
            // Float the bar takes.
            progressBar.setProgress((it.animatedValue as Int).toFloat())
        }
        valueAnimator.start()
    }
}
