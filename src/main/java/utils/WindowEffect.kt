package utils

import android.view.View
import android.view.Window
import android.view.WindowManager

/**
 * Window style of the dialogs: [fullScreenLayout] lays the content under a transparent status
 * bar, [fullscreen] hides the status bar.
 */
fun Window.applyEffect(fullScreenLayout: Boolean, fullscreen: Boolean) {
    if (fullScreenLayout) {
        ScreenUtils.applyImmersive(this)
    }
    if (fullscreen) {
        addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_FULLSCREEN
    }
}
