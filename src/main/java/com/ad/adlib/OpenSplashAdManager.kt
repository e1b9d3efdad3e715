/*
 * Decides whether to show an open-screen splash ad, using a remote config and daily counters that
 * are kept in LocalStore and restored when the object is first accessed. loadConfig turns the
 * first element of a JSON array into OpenSplashRemoteConfig and caches it. shouldShowSplash counts
 * each call as one app open and resets the counters on a new day. It shows only when the open
 * count has reached number, interval seconds have passed since the last show, and fewer than cap
 * shows happened today.
 */
package com.ad.adlib

import com.ixvitia.business.welcome.bean.OpenSplashRemoteConfig

import storage.LocalStore

import util.JsonUtils

import android.text.format.DateUtils

import org.json.JSONArray

object OpenSplashAdManager {
  
    /** KV: 开屏广告配置 */
    private const val KEY_OPEN_AD_CONFIG = "key_open_ad_config"

    /** KV: 最后一次有效打开的时间 */
    private const val KEY_LAST_VALID_OPEN_TIME = "key_open_last_valid_open_time"

    /** KV: 今天打开开屏的次数 */
    private const val KEY_TODAY_OPEN_NUM = "key_open_today_num"

    /** KV: 今天展示的数量 */
    private const val KEY_TODAY_VALID_NUM = "key_open_today_valid_num"

    /**
     * While this is null, shouldShowSplash and isFirstOpenEligible both return false.
     */
    private var openSplashConfig: OpenSplashRemoteConfig? = null

    /**
     * This time marks both the current day and the last show. It is set at the first open of a new
     * day and again on each show.
     */
    private var lastValidOpenTime: Long = 0
    private var todayOpenNum: Int = 0
    private var todayValidNum: Int = 0

    init {
        var adConfigCache: String? = LocalStore.getString(KEY_OPEN_AD_CONFIG, "")
        if (!adConfigCache.isNullOrEmpty()) {
            openSplashConfig = JsonUtils.fromJson(adConfigCache, OpenSplashRemoteConfig::class.java)
        }

        lastValidOpenTime = LocalStore.getLong(KEY_LAST_VALID_OPEN_TIME, 0)
        todayOpenNum = LocalStore.getInt(KEY_TODAY_OPEN_NUM, 0)
        todayValidNum = LocalStore.getInt(KEY_TODAY_VALID_NUM, 0)
    }

    fun getOpenSplashConfig() = openSplashConfig


    /**
     * The comparison is strict. With firstOpenEcpm 3.0, an ecpm of 3.0 gives false, and a null
     * ecpm counts as 0.0.
     */
    fun isFirstOpenEligible(ecpm: Double?): Boolean {
        val config = getOpenSplashConfig() ?: return false
        if (config.firstOpenEcpm <= 0.0) return false
        return (ecpm ?: 0.0) > config.firstOpenEcpm
    }

    fun shouldShowSplash(): Boolean {
        todayOpenNum += 1
        val sameDay = DateUtils.isToday(lastValidOpenTime)
        // DateUtils.isToday uses the device's local date. On a new day the open count restarts at
        // 1, the show count restarts at 0, and the interval check below is skipped.
        if (!sameDay) {
            todayOpenNum = 1
            todayValidNum = 0
            lastValidOpenTime = System.currentTimeMillis()
            LocalStore.putLong(KEY_LAST_VALID_OPEN_TIME, lastValidOpenTime)
            LocalStore.putInt(KEY_TODAY_VALID_NUM, todayValidNum)
        }

        val config = getOpenSplashConfig()
        var isShow = false
        // With number 3, the third open of the day is the first one that can show.
        if (config != null && todayOpenNum >= config.number) {
            // 同一天内，上次有效展示时间合法且未超过间隔时不展示
            val intervalPassed = if (sameDay) {
                val now = System.currentTimeMillis()
                // With interval 60, a show 30 s ago blocks this one. A stored time of 0 or a time
                // in the future does not block.
                !(1L <= lastValidOpenTime && lastValidOpenTime < now &&
                        now - lastValidOpenTime < config.interval * 1000)
            } else {
                true
            }
            isShow = intervalPassed && todayValidNum < config.cap
        }

        if (isShow) {
            lastValidOpenTime = System.currentTimeMillis()
            todayValidNum += 1
            LocalStore.putLong(KEY_LAST_VALID_OPEN_TIME, lastValidOpenTime)
            LocalStore.putInt(KEY_TODAY_VALID_NUM, todayValidNum)
        }
        // The open count is saved whether or not the ad shows.
        LocalStore.putInt(KEY_TODAY_OPEN_NUM, todayOpenNum)
        return isShow
    }

    fun loadConfig(configJson: String?) {
        try {
            // Text that is not a JSON array throws and is only printed, so the previous config and
            // cache stay in place.
            val jsonArray = JSONArray(configJson)
            if (jsonArray.length() > 0) {
                // Only the first element is used. Missing doubles read as NaN and missing ints as
                // 0, so cap 0 means no shows and number 0 lets every open qualify.
                val item = jsonArray.optJSONObject(0)
                openSplashConfig = OpenSplashRemoteConfig(
                    firstOpenEcpm = item?.optDouble("first_ecpm") ?: 0.0,
                    secondOpenEcpm = item?.optDouble("second_ecpm") ?: 0.0,
                    cap = item?.optInt("cap") ?: 0,
                    number = item?.optInt("number") ?: 0,
                    interval = item?.optInt("interval") ?: 0,
                )
            } else {
                openSplashConfig = null
            }
            LocalStore.putString(KEY_OPEN_AD_CONFIG, JsonUtils.toJson(openSplashConfig))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
