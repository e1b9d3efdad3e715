/*
 * Buffers ad report JSON strings in a local database and posts them to the server in batches.
 * addLog stores one row and calls uploadTopOnLog once more than ten rows are waiting;
 * AdEventReport's background listener also calls uploadTopOnLog. uploadTopOnLog reads a batch on
 * the IO dispatcher and sends it together with the common request parameters. It deletes the sent
 * rows only when the server reports success. The uploading flag is shared by all callers and keeps
 * a second upload from starting while one is in flight.
 */
package com.ad.adlib.report

import app.common.CommonParams
import com.ad.adlib.report.db.TopOnLog
import com.ad.adlib.report.db.TopOnLogDao
import com.ad.adlib.report.db.TopOnLogDatabase
import com.ixvitia.business.common.arch.ApiResult
import util.JsonUtils
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import net.jalvovia.ApiClient
import app.config.ApiUrls

object TopOnLogReport {
    private val dao: TopOnLogDao = TopOnLogDatabase.instance.getTopOnLogDao()

    // Guards against starting a second upload while one is running
    @Volatile
    private var uploading = false

    fun addLog(logContent: String) {
        // The insert runs on the caller's thread, and the count check then runs in a new MainScope
        // coroutine. With ten rows already stored, the eleventh insert makes the count 11 and
        // starts an upload.
        dao.insert(TopOnLog(0, logContent))
        MainScope().launch {
            val count = dao.count()
            if (count > 10) {
                uploadTopOnLog()
            }
        }
    }

    fun uploadTopOnLog() {
        // The flag is set on the caller's thread and cleared when the upload ends, however it
        // ends (no rows, a failed request or an exception).
        if (uploading) return
        uploading = true
        MainScope().launch {
            withContext(Dispatchers.IO) {
                // Asks for a batch of 10 rows. One call sends one batch, so any rows beyond it
                // stay stored until a later trigger.
                var logs = dao.getBatch(10)

                if (!logs.isNullOrEmpty()) {
                    val logsList: MutableList<Any> = ArrayList()
                    for (log in logs) {
                        // Each stored string is parsed back into a map so the request carries
                        // nested objects. Rows with null content are skipped here, but they are
                        // still deleted with the batch on success.
                        log.content?.let {
                            logsList.add(
                                JsonUtils.fromJson(
                                    it,
                                    object : TypeToken<Map<String, Any>?>() {}.type
                                )
                            )
                        }
                    }
                    val logData: MutableMap<String, Any?> = HashMap()
                    logData["content"] = logsList
                    logData["param"] = CommonParams.getCommonParamMap()
                    val json = JsonUtils.mapToJsonNoHtmlEscaping(logData)
                    val result = ApiClient.postJson(ApiUrls.topOnLogUrl, json, true)
                    var isSuccess = false
                    // Success needs both a successful call and a body whose status field is "0". A
                    // body that is not valid JSON is logged and counts as a failure.
                    if (result is ApiResult.Success) {
                        try {
                            val json = JSONObject(result.data)
                            val status = json.optString("status")
                            if ("0" == status) {
                                isSuccess = true
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                    // On failure nothing is deleted, so the same rows are sent again by the next
                    // upload.
                    if (isSuccess) {
                        for (log in logs) {
                            dao.delete(log)
                        }
                    }
                }
            }
        }.invokeOnCompletion { uploading = false }
    }
}
