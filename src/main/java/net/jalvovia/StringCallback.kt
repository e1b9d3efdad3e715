/*
 * Callback pair through which HttpClient reports a string reply or a failure message.
 */
package net.jalvovia

interface StringCallback {
        fun onSuccess(data: String?)
        fun onFailure(message: String?)
    }
