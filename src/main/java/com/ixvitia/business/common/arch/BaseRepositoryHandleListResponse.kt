/*
 * Turns a list envelope into an ApiResult inside a coroutine scope, and runs the matching optional
 * callback before returning.
 */
package com.ixvitia.business.common.arch

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

suspend fun<T : Any> BaseRepository.handleListResponse(
    response: BaseListModel<T>,
    errorBlock: (suspend CoroutineScope.() -> Unit)?,
    successBlock: (suspend CoroutineScope.() -> Unit)?
): ApiResult<List<T>?> {
    return coroutineScope {
        // Codes 200 and 0 both count as success. Any other code, such as 500, gives an error with
        // code "500" and the message.
        if (response.code == 200 || response.code == 0) {
            successBlock?.invoke(this)
            return@coroutineScope ApiResult.Success(response.data)
        } else {
            errorBlock?.invoke(this)
            return@coroutineScope ApiResult.Error(ResultException(response.code.toString(), response.message))
        }
    }
}
