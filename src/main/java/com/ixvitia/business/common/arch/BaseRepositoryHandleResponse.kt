/*
 * Turns a single-object envelope into an ApiResult inside a coroutine scope. Codes 200 and 0 run
 * successBlock and wrap the data, which may be null. Any other code runs errorBlock and wraps a
 * ResultException.
 */
package com.ixvitia.business.common.arch

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

suspend fun<T : Any> BaseRepository.handleResponse(
    response: BaseModel<T>,
    errorBlock: (suspend CoroutineScope.() -> Unit)?,
    successBlock: (suspend CoroutineScope.() -> Unit)?
): ApiResult<T?> {
    return coroutineScope {
        if (response.code == 200 || response.code == 0) {
            successBlock?.invoke(this)
            return@coroutineScope ApiResult.Success(response.data)
        } else {
            errorBlock?.invoke(this)
            return@coroutineScope ApiResult.Error(ResultException(response.code.toString(), response.message))
        }
    }
}
