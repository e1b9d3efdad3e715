/*
 * Fetches, on the app's first open only, the drama a fresh install should jump to, and hands it to
 * the main screen. requestFirstDefaultJump posts an empty form to the channel URL. On a usable
 * reply it stores the raw response in LocalStore, keeps a DramaInfo in the singleton, and posts
 * event 20 on AppEventBus so observers can read it back through getDefaultDramaInfo.
 */
package com.ixvitia.business.main.manager

import analytics.Analytics
import app.config.ApiUrls
import com.ixvitia.business.app.manager.AppEventBus
import com.ixvitia.business.dramacontent.common.bean.DramaInfo
import app.common.AppFlags
import net.jalvovia.HttpClient
import net.jalvovia.StringCallback
import org.json.JSONObject
import storage.LocalStore

class FirstDefaultJumpManager {

    /**
     * Stays null until a reply with code "0" and a non-empty drama_id arrives, so callers must
     * handle null.
     */
    private var dramaInfo: DramaInfo? = null

    private fun logJumpStatus(errMsg: String?, status: String) {
        Analytics.trackEvent("", status)
    }

    fun getDefaultDramaInfo(): DramaInfo? = dramaInfo

    fun requestFirstDefaultJump() {
        if (!AppFlags.isFirstOpen()) {
            return
        }

        HttpClient.postForm(ApiUrls.dramaIdForChannelUrl, hashMapOf(), object : StringCallback {
            override fun onFailure(error: String?) {
                logJumpStatus(error, "2")
            }

            // Any reply that does not return early ends in the status "1" log below: an empty
            // body, a code other than "0", a missing drama_id, or JSON that fails to parse.
            override fun onSuccess(response: String?) {
                try {
                    if (!response.isNullOrEmpty()) {
                        val result = JSONObject(response)
                        val code = result.optString("code")
                        if (code == "0") {
                            val data = result.optJSONObject("data")
                            val id = data?.optString("drama_id")
                            val from = data?.optString("source")
                            if (!id.isNullOrEmpty()) {
                                LocalStore.putString("key_channel_jump_config", response)
                                dramaInfo = DramaInfo().apply {
                                    this.id = id
                                    sourceFrom = from
                                }
                                // 20 tells observers that the default jump drama is ready
                                AppEventBus.getInstance().post(20)
                                return
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                logJumpStatus(response, "1")
            }
        })
    }

    companion object {
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FirstDefaultJumpManager()
        }
        fun getInstance(): FirstDefaultJumpManager = instanceLazy.value
    }
}
