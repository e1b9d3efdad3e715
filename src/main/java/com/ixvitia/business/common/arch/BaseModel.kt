/*
 * Serializable response envelope with a code, two message fields and optional data.
 */
package com.ixvitia.business.common.arch

import java.io.Serializable

data class BaseModel<T>(
    val code: Int,
    var message: String = "",
    var msg: String = "",
    val data: T? = null
) : Serializable
