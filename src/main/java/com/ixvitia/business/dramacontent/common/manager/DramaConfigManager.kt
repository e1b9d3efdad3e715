/*
 * Holds the global drama unlock settings in a lazily created singleton. At construction it loads
 * them from the cached config response, and fetchGlobalConfig refreshes them from the config
 * endpoint. Both paths go through parseGlobalConfig, which applies and re-caches the JSON only
 * when code is "0" and a data object exists.
 */
package com.ixvitia.business.dramacontent.common.manager

import app.config.ApiUrls
import net.jalvovia.HttpClient
import net.jalvovia.StringCallback
import kotlin.LazyThreadSafetyMode
import org.json.JSONObject
import storage.LocalStore

/**
 * 配置获取类
 *
 */
class DramaConfigManager {
    //从start_num集开始每隔unlock_num集后续会被加锁需要观看广告或者金币解锁
    var unlockNum: Int = 0
        get() = if (field <= 0) 2 else field
        /**
         * The getter substitutes 2 for any stored value of zero or less, so a missing unlock_num
         * (optInt gives 0) still reads as 2. The next two fields fall back the same way to 3 and
         * 60.
         */
        private set
    var lockStartNum: Int = 0  // 第几集后被加锁
        get() = if (field <= 0) 3 else field
        private set
    var adUnlockInterval: Int = 0 //ad解锁间隔
        get() = if (field <= 0) 60 else field
        private set


    var kLessValue: Int = 0 // 快速解锁K币数量
    /**
     * Kept in memory only, so it is 0 for a new instance and the first cooldown check passes.
     */
    var lastUnlockTime: Long = 0 // 上次解锁时间

    var coverPlayMute: Boolean = true
        set(value) {
            field = value
            // Every assignment is persisted, including the one made in init.
            LocalStore.putBoolean("key_cover_play_mute", value)
        }
    init {
        val configStr =
            LocalStore.getString("key_drama_global_config", null)
        parseGlobalConfig(configStr)

        coverPlayMute =
            LocalStore.getBoolean("key_cover_play_mute", true)
    }


    private fun parseGlobalConfig(string: String?) {
        try {
            if (!string.isNullOrEmpty()) {
                val json = JSONObject(string)
                val code = json.optString("code")
                if (code == "0") {
                    val data = json.optJSONObject("data")
                    data?.run {
                        // The cache is written only after the code and data checks, so a rejected
                        // reply never replaces a good cached config.
                        LocalStore.putString(
                            "key_drama_global_config",
                            string
                        )
                        unlockNum = optInt("unlock_num")
                        lockStartNum = optInt("lock_start_num")
                        adUnlockInterval = optInt("ad_unlock_interval")
                        kLessValue = optInt("k_less_value")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 获取配置,网络失败用默认的配置
     *
     */
    fun fetchGlobalConfig() {
        val url = ApiUrls.dramaConfigUrl
        val params = HashMap<String, String>()
        HttpClient.postForm(url, params, object : StringCallback {
            override fun onSuccess(response: String?) {
                parseGlobalConfig(response)
            }

            // On failure the cached or default values stay in effect.
            override fun onFailure(error: String?) {
            }
        })
    }



    companion object {
        @JvmStatic
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DramaConfigManager()
        }
    }
}
