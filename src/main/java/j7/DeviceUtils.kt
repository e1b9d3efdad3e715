/*
 * Reads the current UI mode from UiModeManager. A missing service makes the safe cast yield null,
 * which compares unequal to television and gives 1.
 */
package j7

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration

/**
 * Device type: 2 for a TV, 1 for anything else.
 */
object DeviceUtils {
    @JvmStatic
    fun getDeviceType(context: Context): Int {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        return if (uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) 2 else 1
    }
}
