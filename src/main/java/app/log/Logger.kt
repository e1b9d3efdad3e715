package app.log

/**
 * Sink behind LogUtils. Implementations receive calls only while LogDelegate.isEnabled is true.
 */
interface Logger {
    fun debug(tag: String, msg: String)

    /**
     * Send a [.WARN] log message.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     * the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    fun warn(tag: String, msg: String)

    /**
     * Send an [.ERROR] log message and log the exception.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     * the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param error  An exception to log
     */
    fun error(tag: String, msg: String, error: Throwable)

    fun info(tag: String, msg: String)

    /**
     * Overload for errors that have no exception to attach. LogUtils forwards it through the same
     * gate.
     */
    fun error(tag: String, msg: String)
}
