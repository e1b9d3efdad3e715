/*
 * Keeps per-page-type ecpm floor configs and a list of blocked ad positions, and restores both
 * from LocalStore when AdManager is first accessed. fetchAdConfig replaces the config map with
 * server data, keeps each key's lastFilterTime, and writes the result back to the cache.
 * filterIfBelowFloor stamps lastFilterTime when a new ecpm is below the stored floor and then
 * persists the map. After that, isFiltered reports a cooldown of limit_time minutes from that
 * stamp. loadPositionConfig rebuilds the blocked list from a JSON array.
 */
package com.ad.adlib

import android.text.TextUtils

import com.duoduo.business.ad.bean.AdConfigInfo
import com.duoduo.business.ad.bean.AdRequestInfo

import com.ixvitia.business.common.arch.ApiResult

import storage.LocalStore

import util.JsonUtils

import com.google.gson.reflect.TypeToken

import com.xm.xmcommon.business.helper.XMBeinsHelper

import net.jalvovia.ApiClient

import app.config.ApiUrls

import java.util.Locale
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 广告配置管理器
 * 获取广告的ecpm配置，统一管理广告的拦截和过滤
 */
object AdManager {

    /**
     * The config cache key is read by init and written by both fetchAdConfig and
     * filterIfBelowFloor.
     */
    private const val KEY_AD_CONFIG_CACHE = "key_ad_config_cache"

    /** 拦截的广告位列表 */
    private val blockedPositions = CopyOnWriteArrayList<String>()
    /**
     * fetchAdConfig refills this map from a coroutine on the main thread, and getAdConfigMap hands
     * out this same instance.
     */
    private var adConfigMap = HashMap<String, AdConfigInfo>()

    /**
     * A missing cache falls back to "{}", so the map starts empty. Any exception is only printed,
     * which leaves blockedPositions empty if it happens before loadPositionConfig runs.
     */
    init {
        try {
            val configCacheStr: String? = LocalStore.getString(KEY_AD_CONFIG_CACHE, "{}")
            val cacheMap = JsonUtils.fromJson(configCacheStr, object : TypeToken<HashMap<String, AdConfigInfo>>() {}.type) as HashMap<String, AdConfigInfo>
            adConfigMap.putAll(cacheMap)

            // 初始化时加载广告位配置
            val positionJson = LocalStore.getString("ad_position_onoff", "")
            // Position config is loaded only when something was stored. Malformed text throws
            // inside the try and is caught below.
            if (!positionJson.isNullOrEmpty()) {
                loadPositionConfig(JSONArray(positionJson))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 拦截指定广告位
     */
    fun blockPosition(position: String) {
        // There is no duplicate check. Blocking "a" twice stores it twice, and a single
        // unblockPosition call then removes only the first copy, so "a" stays blocked.
        if (TextUtils.isEmpty(position)) return
        blockedPositions.add(position)
    }

    /**
     * Returns the live map, not a copy. A caller's edits change what getEcpm, isFiltered and
     * filterIfBelowFloor see.
     */
    fun getAdConfigMap(): HashMap<String, AdConfigInfo>{
        return adConfigMap
    }

    /**
     * 取消拦截指定广告位
     */
    fun unblockPosition(position: String?) {
        val isBlocked = blockedPositions.contains(position)
        if (isBlocked){
            blockedPositions.remove(position)
        }
    }

    /**
     * 清空拦截列表
     */
    fun clearBlockedPositions() {
        blockedPositions.clear()
    }

    /**
     * 检查广告位是否被拦截
     */
    fun isBlocked(position: String?): Boolean {
        return blockedPositions.contains(position)
    }



    /**
     * Runs in GlobalScope on the main thread, where the map is read. A failed request leaves the
     * current map and its cache unchanged.
     */
    fun fetchAdConfig() {
        GlobalScope.launch(Dispatchers.Main) {
            // 请求广告低价配置
            val result = ApiClient.fetchString(ApiUrls.floorEcpmConfUrl)
            if (result is ApiResult.Success) {
                val resultDataStr = result.data
                // A success with an empty body gives a null configJsonData. The map is then
                // cleared and "{}" is cached.
                val configJsonData = if (!resultDataStr.isNullOrEmpty()) {
                    // A body that is not a JSON object counts as a failed request.
                    val json: JSONObject? = try { JSONObject(resultDataStr) } catch (e: JSONException) { return@launch }
                    json?.optJSONObject("data")
                } else {
                    null
                }

                val newMap = HashMap<String, AdConfigInfo>()
                configJsonData?.let {
                    for (key in it.keys()) {
                        // Values that are not objects are skipped. A missing ecpm reads as NaN and
                        // a missing limit_time reads as 0.
                        val itemObj = it.optJSONObject(key) ?: continue
                        val item = AdConfigInfo().apply {
                            ecpm = itemObj.optDouble("ecpm")
                            limit_time = itemObj.optInt("limit_time")
                        }
                        newMap[key] = item
                    }
                }

                // 在 newMap 中进行对比并保留旧的 lastFilterTime
                newMap.keys.forEach {
                    if (adConfigMap.containsKey(it)) {
                        newMap[it]?.lastFilterTime = adConfigMap[it]?.lastFilterTime ?: 0
                    }
                }
                // 对比完成后，清空旧的广告配置集合
                adConfigMap.clear()
                adConfigMap.putAll(newMap)
                // 更新后记得缓存到本地
                LocalStore.putString(KEY_AD_CONFIG_CACHE, JsonUtils.toJson(adConfigMap))
            }

        }
    }


    /**
     * 生成请求ID
     */
    fun generateRequestId(): String {
        // The id is the millisecond count followed directly by the 36-character UUID text, with no
        // separator.
        return "${System.currentTimeMillis()}${UUID.randomUUID()}"
    }

    /**
     * 构建价格对应的请求参数
     * @param requestInfo requestInfo
     * @param newEcpm 新的ecpm
     */
    fun buildParams(requestInfo: AdRequestInfo?, newEcpm: Double): String {
        val reqParams = HashMap<String, String>().apply {
            // The price is the ecpm scaled by 100 with two decimals, and Locale.US keeps a dot as
            // the decimal separator. For example, 1.234 becomes "123.40".
            put("biddingprice", String.format(Locale.US, "%.2f", newEcpm * 100))
            put("gametype", requestInfo?.gameType ?: "")
            put("pgtype", requestInfo?.pgType ?: "")
            put("adtype", "")
            put("platform", "")
        }
        // The map is turned into JSON without HTML escaping and then passed through
        // XMBeinsHelper.eps.
        return XMBeinsHelper.eps(JsonUtils.mapToJsonNoHtmlEscaping(reqParams))
    }

    /**
     * 获取对应id的广告ecpm
     */
    fun getEcpm(pageType: String?): Double {
        // A null or unconfigured pageType yields 0.0.
        return adConfigMap[pageType]?.ecpm ?: 0.0
    }

    /**
     * 检查广告是否在拦截冷却期
     */
    fun isFiltered(pageType: String?): Boolean {
        val config = adConfigMap[pageType] ?: return false
        // limit_time is in minutes. With limit_time 5 the window is 300000 ms, so a filter stamped
        // 120000 ms ago gives true. A config never filtered has lastFilterTime 0 and gives false.
        return System.currentTimeMillis() - config.lastFilterTime < config.limit_time * 60 * 1000
    }

    /**
     * 获取新的ecpm,与本地对比对广告实行拦截,并将拦截操作记录时间
     */
    fun filterIfBelowFloor(pageType: String?, newEcpm: Double?): Boolean {
        // Page types with no config are never filtered.
        if (!adConfigMap.containsKey(pageType)) return false
        val config = adConfigMap[pageType]
        val lastEcpm = config?.ecpm ?: 0.0
        // Only a strictly lower, non-null ecpm filters. With a floor of 2.0, a new ecpm of 1.5
        // stamps now and returns true, while 2.0 returns false. A NaN floor never filters.
        if (newEcpm != null && newEcpm < lastEcpm) {
            config?.lastFilterTime = System.currentTimeMillis()
            // Persisting the stamp lets the cooldown survive a restart.
            LocalStore.putString(KEY_AD_CONFIG_CACHE, JsonUtils.toJson(adConfigMap))
            return true
        }
        return false
    }

    /**
     * 根据广告名称返回对应的广告场景（当前均为空字符串）
     */
    fun resolveScenario(adName: String?): String = when (adName) {
        "openhot" -> ""
        "open" -> ""
        "opendouble" -> ""
        "rewardvideojjjs" -> ""
        "bigjjjs" -> ""
        else -> ""
    }

    /**
     * 加载广告位配置
     * 用于控制广告位的启用/禁用状态
     * @param jsonArray 广告位配置JSON数组
     * 格式: [{"onoff": true, "position": ["position1", "position2"]}, ...]
     */
    fun loadPositionConfig(jsonArray: JSONArray) {
        // Clearing first makes the list reflect only this array. Entries apply in order, so
        // [{"onoff":false,"position":["a"]},{"onoff":true,"position":["a"]}] leaves "a" unblocked.
        clearBlockedPositions()
        try {
            if (jsonArray.length() > 0) {
                for (i in 0 until jsonArray.length()) {
                    val item = jsonArray.optJSONObject(i)
                    val positions = item.optJSONArray("position")
                    if (positions == null || positions.length() <= 0) continue
                    // A missing onoff counts as true, which means the positions are unblocked.
                    val onOff = item.optBoolean("onoff", true)
                    if (onOff) {
                        for (j in 0 until positions.length()) {
                            unblockPosition(positions.optString(j))
                        }
                    } else {
                        for (j in 0 until positions.length()) {
                            blockPosition(positions.optString(j))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
