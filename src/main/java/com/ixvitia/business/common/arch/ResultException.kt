/*
 * Exception that keeps a string error code, and uses msg as its message.
 */
package com.ixvitia.business.common.arch

data class ResultException(
    var errCode: String?,
    var msg: String?,
    var realMsg: String? = null
) : Exception(msg)
