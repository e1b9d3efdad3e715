/*
 * Serializable response envelope whose data, when present, is a list.
 */
package com.ixvitia.business.common.arch

import java.io.Serializable

data class BaseListModel<T>(
    val code: Int,
    val message: String,
    val data: List<T>? = null
) : Serializable
