/*
 * Contract for animating a progress bar, over 3000 milliseconds unless given.
 */
package com.ixvitia.business.welcome.splash

import com.ixvitia.business.nativeh5.view.widget.CustomProgressBar

interface ProgressLoader {
    fun startLoadingProgress(progressBar: CustomProgressBar, durationMs: Long = 3000)
}
