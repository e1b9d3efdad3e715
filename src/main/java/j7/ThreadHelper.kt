/*
 * Thin pass-through that hands each Kotlin block unchanged to the shared executor.
 */
package j7

import com.xm.xmcommon.util.XMThreadManager

/**
 * Runs blocks on the app's shared background executor (XMThreadManager's).
 */
object ThreadHelper {
    @JvmStatic
    fun execute(block: () -> Unit) {
        XMThreadManager.execute(block)
    }
}
