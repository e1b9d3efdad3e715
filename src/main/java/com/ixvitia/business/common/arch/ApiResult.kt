/*
 * Sealed, so a when over ApiResult can cover every case with just Success and Error.
 */
package com.ixvitia.business.common.arch

// 成功/失败结果的封装
sealed class ApiResult<out T> {
    data class Success<out T>(val data: T) : ApiResult<T>()
    /**
     * Nothing as the type lets an Error stand in for an ApiResult of any success type.
     */
    data class Error(val exception: ResultException) : ApiResult<Nothing>()
}
