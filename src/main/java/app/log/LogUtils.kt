/*
 * Gated logging front. Each method returns at once while LogDelegate.isEnabled is false; otherwise
 * it hands the tag and message to LogDelegate.delegate, if one is set. No level filtering happens
 * here, so the delegate decides how each level is written.
 */
package app.log

/**
 * 日志管理类（使用Logger代替Log的util）
 */
object LogUtils {

    /**
     * The flag is read on every call, so turning logging on or off takes effect with the next
     * message.
     */
    fun debug(tag: String, msg: String) {
        // Every LogUtils method checks this flag first, so nothing reaches the delegate while logging
        // is off.
        if (!LogDelegate.isEnabled) {
            return
        }
        // The safe call turns a null delegate into a silent no-op instead of a crash.
        LogDelegate.delegate?.debug(tag, msg)
    }

    /**
     * Send a [.WARN] log message.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     * the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    fun warn(tag: String, msg: String) {
        // Same gate as debug; with logging on and no delegate set, the warning is dropped.
        if (!LogDelegate.isEnabled) {
            return
        }
        LogDelegate.delegate?.warn(tag, msg)
    }

    /**
     * Send an [.ERROR] log message and log the exception.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     * the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param error  An exception to log
     */
    fun error(tag: String, msg: String, error: Throwable) {
        if (!LogDelegate.isEnabled) {
            return
        }
        // The Throwable goes to the delegate's three-argument error, so the delegate gets the
        // exception itself, not only the message.
        LogDelegate.delegate?.error(tag, msg, error)
    }

    /**
     * Send an [.INFO] log message.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     * the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    fun info(tag: String, msg: String) {
        if (!LogDelegate.isEnabled) {
            return
        }
        // Info messages follow the same gate and null handling as the other levels.
        LogDelegate.delegate?.info(tag, msg)
    }

    /**
     * Same gate and null handling as the three-argument error; only the Throwable is absent.
     */
    fun error(tag: String, msg: String) {
        if (!LogDelegate.isEnabled) {
            return
        }
        // Goes to the delegate's two-argument error, not to the three-argument one with a null
        // throwable.
        LogDelegate.delegate?.error(tag, msg)
    }

}
