/*
 * Maps each Logger level onto the matching android.util.Log call, passing the throwable through
 * for the three-argument error.
 */
package app.log

class LogcatLogger : Logger {
    override fun debug(tag: String, msg: String) {
        android.util.Log.d(tag, msg)
    }

    override fun warn(tag: String, msg: String) {
        android.util.Log.w(tag, msg)
    }

    override fun error(tag: String, msg: String, error: Throwable) {
        android.util.Log.e(tag, msg, error)
    }

    override fun info(tag: String, msg: String) {
        android.util.Log.i(tag, msg)
    }

    override fun error(tag: String, msg: String) {
        android.util.Log.e(tag, msg)
    }
}
