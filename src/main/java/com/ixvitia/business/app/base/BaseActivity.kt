package com.ixvitia.business.app.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixvitia.business.app.manager.ActivityStack
import utils.applyEffect

/**
 * Parent of the app's screens: window set-up from the overridable flags, and the ActivityStack.
 */
open class BaseActivity : AppCompatActivity() {

    /** false skips the window set-up below. */
    open fun enableDefaultSetup(): Boolean = true

    open fun isFullscreen(): Boolean = false

    /** Content drawn under a transparent status bar. */
    open fun isImmersiveMode(): Boolean = true

    /** false hides the action bar. */
    open fun isTitleBarEnabled(): Boolean = false

    /** Finishing or destroyed: no dialog may be shown on it. */
    fun isInactive(): Boolean = isFinishing || isDestroyed

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityStack.push(this)
        if (enableDefaultSetup()) {
            if (!isTitleBarEnabled()) {
                supportActionBar?.hide()
            }
            window.applyEffect(isImmersiveMode(), isFullscreen())
        }
    }

    override fun onDestroy() {
        ActivityStack.remove(this)
        super.onDestroy()
    }
}
