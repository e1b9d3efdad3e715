/*
 * Wraps callback-based HTTP calls as suspend functions that return ApiResult. fetchString hands
 * the request to HttpClient and turns the StringCallback answer into Success or Error, trimming an
 * empty data field and, when enabled, logging the call. postJson builds its own OkHttp POST with a
 * GZIP body and an optional XMBeinsHelper transform, then resumes from OkHttp's async callback.
 * The failure paths shown resume with ApiResult.Error and code "-1" rather than throwing.
 */
package net.jalvovia

import android.text.TextUtils
import com.ixvitia.business.R
import com.ixvitia.business.common.arch.ApiResult
import com.ixvitia.business.common.arch.ResultException
import app.common.CommonParams
import app.config.AppState
import com.xm.xmcommon.business.helper.XMBeinsHelper
import util.JsonUtils
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import m6.AppLogger
import resource.ResourceUtils
import java.io.IOException

object ApiClient {
    // Removes an empty "data" object or array from the response JSON
    private fun stripEmptyJson(s: String): String = when {
        // Only the form preceded by a comma is matched, so {"code":0,"data":{}} becomes
        // {"code":0}, while a data field that comes first in the object is kept; if both forms
        // occur, only the object form is removed.
        s.contains(",\"data\":{}") -> s.replace(",\"data\":{}", "")
        s.contains(",\"data\":[]") -> s.replace(",\"data\":[]", "")
        else -> s
    }

    /**
     * Type "e_p" posts with retryCount; any other type posts through HttpClient.getJson (format "e_j")
     * and retryCount is ignored.
     */
    suspend fun fetchString(url: String,
                            params: HashMap<String, String>? = null,
                            type: String  = "e_p",
                            retryCount: Int = 0): ApiResult<String?> =
            suspendCancellableCoroutine { cont ->
                val callback = object : StringCallback {
                    override fun onSuccess(data: String?) {
                        // Null and "" both count as empty, so an empty reply is an Error even
                        // though the transport reported success.
                        val result: ApiResult<String?> = if (TextUtils.isEmpty(data)) {
                            ApiResult.Error(ResultException("-1", "result empty"))
                        } else {
                            val success: ApiResult<String?> = ApiResult.Success(data?.let { stripEmptyJson(it) })
                            // Only successful replies are logged, and only while
                            // AppState.isEnabled() returns true; the logged text is the
                            // already-stripped string.
                            if (AppState.isEnabled()) logApiCall(url, params, success)
                            success
                        }
                        cont.resume(result)
                    }

                    override fun onFailure(message: String?) {
                        // The transport's message is passed on unchanged and may be null.
                        cont.resume(ApiResult.Error(ResultException("-1", message)))
                    }
                }
                if (type == "e_p") {
                    HttpClient.postWithRetry(url, params, retryCount, callback)
                } else {
                    HttpClient.getJson(url, params, callback)
                }
            }

    /**
     * Builds one multi-line log entry holding the status, the URL, the common parameter map merged
     * with the request params, and either the body or the error code and message.
     */
    private fun logApiCall(url: String, params: HashMap<String, String>?, outcome: ApiResult<String?>) {
        try {
            var result: String? =
                if (outcome is ApiResult.Success) outcome.data
            else {
                    "code = " + (outcome as ApiResult.Error).exception.errCode + " msg = " + outcome.exception.msg
                }
            var status: String =
                if (outcome is ApiResult.Success) "SUCCESS"
            else {
                    "FAILED"
                }

            // These puts change the caller's own map, so after a logged call the params passed to
            // fetchString also hold accid and deviceId; a null map skips them.
            params?.put("accid", CommonParams.getUserId())
            params?.put("deviceId", CommonParams.getDeviceId())

            AppLogger.log("API_LOG", (status + "\n" + "URL = " + url + "\nPARAMS = "
                            + JsonUtils.mapToJson(CommonParams.getCommonParamMap().apply {
                        params?.let { putAll(it) }
                    })) + "\nRESULT = " + result + "\n")
        } catch (e: Exception) {
            // Any failure while building the log is printed and dropped, so logging cannot change
            // the result the caller receives.
            e.printStackTrace()
        }
    }

    suspend fun postJson(url: String,
                         element: String,
                         gzip: Boolean = false,
                         params: Map<String, String>? = null,
                         mediaType: MediaType = MediaType.parse("application/json;charset=UTF-8")!!
    ): ApiResult<String?> = suspendCancellableCoroutine { cont ->
        try {
            // The URL is checked before the body, so with both empty the caller gets the URL
            // message; either check resumes at once without any network call.
            if (TextUtils.isEmpty(url)) {
                cont.resume(ApiResult.Error(ResultException("-1", ResourceUtils.getString(R.string.I))))
                return@suspendCancellableCoroutine
            }
            if (TextUtils.isEmpty(element)) {
                cont.resume(ApiResult.Error(ResultException("-1", ResourceUtils.getString(R.string.g))))
                return@suspendCancellableCoroutine
            }

            // When the flag is set, the content is encrypted into a parameter map before sending
            val body: String = if (gzip) {
                val paramsMap: Map<String, String> = XMBeinsHelper.ep(element)
                JsonUtils.mapToJsonNoHtmlEscaping(paramsMap)
            } else {
                element
            }

            // The body is GZIP-compressed whether or not gzip is true; the flag only decides the
            // XMBeinsHelper transform of request and response.
            val requestBody: RequestBody = GzipRequestBody(mediaType, body)
            val request: Request = Request.Builder().url(url)
                    .apply {
                        // Each params entry becomes a request header, not a form field.
                        params?.forEach {
                            addHeader(it.key, it.value ?: "")
                        }
                        post(requestBody)
                    }.build()

            // enqueue runs the call on OkHttp's dispatcher threads, and the coroutine resumes from
            // whichever callback fires.
            HttpClient.client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    cont.resume(ApiResult.Error(ResultException("-1", e.message)))
                }
                override fun onResponse(call: Call, response: Response?) {
                    try {
                        val body: ResponseBody? = response?.body()
                        if (body != null) {
                            // The body is read to a string before the status check; string()
                            // consumes the body, so it can be read only once.
                            val str: String? = body.string()
                            // An error status (404, 500, ...) fails, whatever page came with it.
                            if (!response.isSuccessful) {
                                cont.resume(ApiResult.Error(ResultException("-1", response.message())))
                                return
                            }
                            // With gzip set the response text goes through XMBeinsHelper.dr,
                            // matching the encrypted request.
                            val json = if (gzip) XMBeinsHelper.dr(str) else str
                            cont.resume(ApiResult.Success(json))
                        } else {
                            // A response with no body yields an Error carrying the R.string.D
                            // text.
                            cont.resume(ApiResult.Error(ResultException("-1", ResourceUtils.getString(R.string.D))))
                        }
                    } catch (e: Exception) {
                        // A body cut short or a failed decode still resumes the caller.
                        cont.resume(ApiResult.Error(ResultException("-1", e.message)))
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            // Covers failures while building the request, such as a URL that Request.Builder.url
            // cannot parse and rejects with an exception.
            cont.resume(ApiResult.Error(ResultException("-1", e.message)))
        }
    }

}
