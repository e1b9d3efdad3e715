package app.log

object LogDelegate {

    /**
     * Defaults to false, and only this object can change it.
     */
    var isEnabled: Boolean = false
        private set

    /**
     * Defaults to Logcat output. LogUtils treats a null delegate as no logging.
     */
    var delegate: Logger? = LogcatLogger()
        private set
}
