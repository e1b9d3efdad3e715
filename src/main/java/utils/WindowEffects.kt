package utils

import android.view.Window
import android.view.WindowManager

/**
 * Window look for dialogs: content laid out under the status bar, and the status bar hidden
 * when fullscreen.
 */
fun Window.applyEffect(fullScreenLayout: Boolean, fullscreen: Boolean) {
    if (fullScreenLayout) {
        ScreenUtils.applyImmersive(this)
    }
    if (fullscreen) {
        addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
}
