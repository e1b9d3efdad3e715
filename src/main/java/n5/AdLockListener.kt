/*
 * Exactly one method reports each unlock attempt, and message may be null.
 */
package n5

/**
 * The outcome of an episode unlock: unlocked, not enough K coins (recharge), or an error message.
 */
interface AdLockListener {
    fun onSuccess()

    fun onNeedRecharge()

    fun onError(message: String?)
}
