/*
 * Both getters ask FacebookSdk on every access instead of caching, so a later change of the
 * auto-log setting is seen at once. @JvmStatic lets Java read them as static getters.
 */
package app.core

import android.content.Context
import com.facebook.FacebookSdk

/**
 * The SDK environment the ANR reporter runs in: the application context and whether reports are
 * sent. Both come from FacebookSdk, whose report directory the reports are stored in.
 */
object AppEnv {
    @JvmStatic
    val applicationContext: Context
        get() = FacebookSdk.getApplicationContext()

    @JvmStatic
    val isReportingEnabled: Boolean
        get() = FacebookSdk.getAutoLogAppEventsEnabled()
}
