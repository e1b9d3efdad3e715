/*
 * A Kotlin callback with a success path and a failure path that carries a code.
 */
package callback

/**
 * The outcome of verifying one purchase.
 */
interface ResultCallback {
    fun onSuccess()

    fun onFail(errorCode: String, msg: String)
}
