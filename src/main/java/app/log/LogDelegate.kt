package app.log

object LogDelegate {

    /**
     * Defaults to false; set it to true to let Log2 through.
     */
    var isEnabled: Boolean = false

    /**
     * Defaults to Logcat output. Log2 treats a null delegate as no logging.
     */
    var delegate: Logger? = LogcatLogger()
        private set
}
