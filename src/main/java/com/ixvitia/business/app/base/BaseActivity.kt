/*
 * Every screen that extends this class adds itself to ActivityStack in onCreate and removes itself
 * in onDestroy, so the top of the stack is the newest live screen. Subclasses shape the window
 * only by overriding the flag methods, which onCreate reads once after super.onCreate; changing a
 * flag's answer later has no effect. The loading dialog is created on first use and reused after
 * that.
 */
package com.ixvitia.business.app.base

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.dialog.LoadingDialog
import app.dialog.LoadingDialogFactory
import com.ixvitia.business.app.manager.ActivityStack
import utils.applyEffect

/**
 * Parent of the app's screens: window set-up from the overridable flags, and the ActivityStack.
 */
open class BaseActivity : AppCompatActivity() {

    /** false skips the window set-up below. */
    open fun enableDefaultSetup(): Boolean = true

    /**
     * Passed to applyEffect together with the immersive flag. It has no effect when
     * enableDefaultSetup returns false.
     */
    open fun isFullscreen(): Boolean = false

    /** Content drawn under a transparent status bar. */
    open fun isImmersiveMode(): Boolean = true

    /** Whether the screen may be closed by a swipe (the web screen's forbidSlide=1 says no). */
    protected open fun isSwipeBackEnabled(): Boolean = true

    /** false hides the action bar. */
    open fun isTitleBarEnabled(): Boolean = false

    /** Finishing or destroyed: no dialog may be shown on it. */
    fun isInactive(): Boolean = isFinishing || isDestroyed

    /** This screen, under the names the subclasses read it by. */
    val mActivity: BaseActivity get() = this
    val mContext: Context get() = this

    /**
     * Created on the first showLoading and kept for the life of the screen, so the cancelable
     * choice made by that first call holds for all later calls.
     */
    private var loadingDialog: LoadingDialog? = null

    /** A loading dialog over the screen; cancelable: the back key closes it. */
    fun showLoading(cancelable: Boolean) {
        // No dialog is shown once the screen is finishing or destroyed, because a dialog window
        // cannot be attached to it then.
        if (isInactive()) return
        if (loadingDialog == null) {
            loadingDialog = if (cancelable) LoadingDialogFactory.createCancelableLoadingDialog(this, "")
            else LoadingDialogFactory.createLoadingDialog(this, "")
        }
        loadingDialog?.show()
    }

    /**
     * Does nothing if no dialog has been created yet. The dialog object is kept so it can be shown
     * again.
     */
    fun hideLoading() {
        loadingDialog?.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pushed before the window set-up, so a screen that opts out of the set-up is still
        // tracked.
        ActivityStack.push(this)
        if (enableDefaultSetup()) {
            // Only a theme-provided action bar is hidden. Without one, supportActionBar is null
            // and nothing happens.
            if (!isTitleBarEnabled()) {
                supportActionBar?.hide()
            }
            window.applyEffect(isImmersiveMode(), isFullscreen())
        }
    }

    override fun onDestroy() {
        // Removed before super.onDestroy. remove also drops references whose screen has already
        // been collected.
        ActivityStack.remove(this)
        super.onDestroy()
    }
}
