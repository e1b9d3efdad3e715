/*
 * Applies the two options independently: content under the status bar through
 * ScreenUtils.applyImmersive, and a hidden status bar through FLAG_FULLSCREEN. False leaves that
 * part as it is and undoes nothing.
 */
package utils

import android.view.Window
import android.view.WindowManager

/**
 * Window style of a screen or dialog: content under the status bar, and/or the status bar hidden.
 */
fun Window.applyEffect(fullScreenLayout: Boolean, fullscreen: Boolean) {
    if (fullScreenLayout) {
        ScreenUtils.applyImmersive(this)
    }
    if (fullscreen) {
        addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
}
