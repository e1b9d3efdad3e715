/*
 * Decides how a locked drama episode is unlocked and talks to the unlock endpoint. unlockEpisode
 * lets VIP accounts through locally. It sends a K-coin unlock through requestUnlock when the
 * balance covers kLessValue, and otherwise hands off through onNeedRecharge. watchLockAdVideo
 * shows a rewarded ad after a cooldown check and passes the ad's value parameters to its callback.
 * UnlockResponseCallback applies the server reply to the DramaInfo, the account's K balance and
 * DramaConfigManager, where it sets lastUnlockTime to start the cooldown.
 */
package com.ixvitia.business.dramacontent.common.manager

import account.AccountManager
import android.app.Activity
import android.content.Context
import com.ad.adlib.factory.VideoAdFactory
import com.ixvitia.business.R
import com.ixvitia.business.dramacontent.common.bean.DramaInfo
import com.ixvitia.business.login.manager.VipMemberManager
import app.common.CommonParams
import app.config.ApiUrls
import app.config.AppState
import net.jalvovia.HttpClient
import net.jalvovia.StringCallback
import kotlin.LazyThreadSafetyMode
import n5.AdLockListener
import listener.UnlockCallback
import app.navigation.Navigator
import org.json.JSONArray
import org.json.JSONObject
import app.drama.report.DramaReporter
import resource.ResourceUtils
import storage.LocalStore
import toast.ToastUtils

/**
 * 剧解锁管理类
 *
 */
class  DramaLockManager {
    /**
     * Restored from LocalStore at construction and replaced by parseAdUnlockTarget. A value of 0
     * means no target, so isAdUnlockTargetReached stays false.
     */
    private var adUnlockTargetCount: Int = LocalStore.getInt("key_ad_unlock_target_count", 0)
    /**
     * Counted in memory only, starting at 0 for each instance; nothing in this class resets it.
     */
    private var adUnlockCount: Int = 0

    /**
     * 检查解锁是否在冷却期内
     * @return true表示可以解锁，false表示在冷却期内
     */
    private fun checkUnlockCooldown(context: Context): Boolean {
        //游客模式获取不了配置
        if(!CommonParams.isTourist()){
            // When isTourist() returns false, the login screen opens and the unlock is refused
            // before any cooldown check.
            Navigator.openLogin(context)
            return false
        }
        val currentTime = System.currentTimeMillis()
        val lastUnlockTime = DramaConfigManager.instance.lastUnlockTime
        // adUnlockInterval is in seconds (60 by default), so this gives 60000 ms. lastUnlockTime
        // is 0 until a successful unlock, which makes the elapsed time large and lets the first
        // attempt pass.
        val adUnlockIntervalMs = DramaConfigManager.instance.adUnlockInterval * 1000

        if (currentTime - lastUnlockTime < adUnlockIntervalMs) {
            // Example: with 60000 ms and 20000 ms elapsed, (60000-20000)/1000 = 40 s. With 59500
            // ms elapsed, integer division gives 0 and the unlock is allowed.
            val remainingSeconds = (adUnlockIntervalMs - (currentTime - lastUnlockTime)) / 1000
            if (remainingSeconds > 0) {
                ToastUtils.show(String.format(context.getString(R.string.drama_unlock_time_hint), remainingSeconds.toString()))
                return false
            }
        }
        return true
    }


    /**
     * 判断解锁按钮是否可用
     */
    fun isUnlockAvailable(context: Context): Boolean {
        val kValueOwn = AccountManager.getInstance(context).getKValue()
        val kValueLess = DramaConfigManager.instance.kLessValue
        // Both conditions must hold. With kLessValue 50, a balance of 30 fails and 50 passes; a
        // balance of 0 fails even when kLessValue is 0.
        if (kValueOwn > 0 && kValueOwn >= kValueLess) {
            return true
        }
        return false
    }

    /**
     * 是否广告解锁次数达到目标
     */
    fun isAdUnlockTargetReached(): Boolean {
        // Each call counts one more ad unlock, so it must be called once per completed ad. With a
        // target of 3 the results are false, false, true, true. A target of 0 or less never falls
        // in 1..count.
        adUnlockCount += 1
        return (adUnlockTargetCount in 1..adUnlockCount)
    }

    companion object {
        @JvmStatic
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DramaLockManager()
        }
    }

    /**
     * 网络请求解锁集数
     * @param dramaInfo 剧信息
     * @param callback 解锁回调
     * @param ecpmInfo ECPM信息
     * @param vipUnlock 是否VIP解锁
     */
    fun requestUnlock(
        dramaInfo: DramaInfo,
        callback: AdLockListener?,
        ecpmInfo: String? = "",
        vipUnlock: Boolean? = false,
        useK: Boolean? = false
    ) {
        val url = ApiUrls.unlockEpisodeUrl
        val request_params = HashMap<String, String?>()
        request_params["drama_id"] = dramaInfo.id
        // The episode sent is the first locked one. Null flags below count as false and become
        // "0".
        request_params["episode"] = dramaInfo.lockStartIndex.toString()
        request_params["ecpm_info"] = ecpmInfo
        val sourceType = DramaReporter.getSourceType()
        request_params["playtype"] = sourceType
        request_params["source"] = dramaInfo.sourceFrom
        request_params["vip_unlock"] = if (vipUnlock == true) "1" else "0"
        request_params["use_k"] = if (useK == true) "1" else "0"
        // The reply is handled by UnlockResponseCallback, which updates dramaInfo in place.
        HttpClient.postForm(
            url, request_params, UnlockResponseCallback(callback, dramaInfo)
        )


    }
    /**
     * Maps the unlock reply codes onto AdLockListener calls and writes the results into dramaInfo,
     * the account and DramaConfigManager.
     */
    class UnlockResponseCallback(
        private val callback: AdLockListener?,
        private val dramaInfo: DramaInfo
    ) : StringCallback {

        override fun onSuccess(response: String?) {
            val errorMsg = ResourceUtils.getString(R.string.bad_net_work)
            if (response.isNullOrEmpty()) {
                callback?.onError(errorMsg)
                return
            }

            val json: JSONObject
            val code: String
            val message: String
            
            // Parsing is kept apart from handling. Malformed JSON reports the generic network
            // message, while handled codes that fall through report the server's message.
            try {
                json = JSONObject(response)
                code = json.optString("code")
                message = json.optString("message")
            } catch (e: Exception) {
                e.printStackTrace()
                callback?.onError(errorMsg)
                return
            }
            
            try {
                when (code) {
                    "30104" -> {
                        // This only triggers a VIP refresh and then falls through to onError with
                        // the server message.
                        VipMemberManager.getInstanceLazy().requestVipMember()
                    }
                    "30105" -> {
                        // The fresh balance and price are stored before onNeedRecharge. Without a
                        // data object this case ends in onError.
                        val dataJson = json.optJSONObject("data")
                        if (dataJson != null) {
                            val kValue = dataJson.optInt("k_value")
                            val kLessValue = dataJson.optInt("k_less_value")

                            val accountInfo = AccountManager.getInstance(AppState.getContext()).getAccountInfo()
                            accountInfo?.kValue = kValue
                            DramaConfigManager.instance.kLessValue = kLessValue
                            
                            // 继续进行解锁广告
                            callback?.onNeedRecharge()
                            return
                        }
                    }
                    "0" -> {
                        val dataJson = json.optJSONObject("data")
                        if (dataJson != null) {
                            // Order matters: index takes the episode just unlocked before
                            // lockStartIndex is replaced. For example, lockStartIndex 6 becomes
                            // index 6, and lock_episode_start 9 becomes the new lockStartIndex.
                            dramaInfo.index = dramaInfo.lockStartIndex
                            val unlocStartEpisode = dataJson.optInt("lock_episode_start")
                            dramaInfo.lockStartIndex = unlocStartEpisode
                            // Starts the cooldown that checkUnlockCooldown enforces, whichever way
                            // the unlock was paid.
                            DramaConfigManager.instance.lastUnlockTime = System.currentTimeMillis()
                            // 解析新的剧集信息
                            val jsonUnlockEpisodeUrls = dataJson.optJSONObject("unlock_episode_urls")
                            if (jsonUnlockEpisodeUrls != null) {
                                val keys = jsonUnlockEpisodeUrls.keys()
                                while (keys != null && keys.hasNext()) {
                                    val keyStr = keys.next()
                                    try {
                                        val unlock_episode_url = jsonUnlockEpisodeUrls.optString(keyStr)
                                        // Keys are 1-based episode numbers, so key "5" updates
                                        // dramaInfoList[4]. A non-numeric or out-of-range key
                                        // throws, and the catch skips only that key.
                                        val drama = dramaInfo.dramaInfoList?.get(keyStr.toInt() - 1)
                                        drama?.videoUrl = unlock_episode_url
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                            // 解析新的字幕文件
                            val jsonUnlockEpisodeSrts = dataJson.optJSONObject("unlock_episode_srts")
                            if (jsonUnlockEpisodeSrts != null) {
                                val keys = jsonUnlockEpisodeSrts.keys()
                                while (keys != null && keys.hasNext()) {
                                    val keyStr = keys.next()
                                    try {
                                        val srt_url = jsonUnlockEpisodeSrts.optString(keyStr)
                                        // Uses the same 1-based mapping as the video URLs.
                                        val drama = dramaInfo.dramaInfoList?.get(keyStr.toInt() - 1)
                                        drama?.srtUrl= srt_url
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                            
                            // 更新K币相关数据
                            val kValue = dataJson.optInt("k_value")
                            val kLessValue = dataJson.optInt("k_less_value")

                            val accountInfo = AccountManager.getInstance(AppState.getContext()).getAccountInfo()
                            accountInfo?.kValue = kValue
                            DramaConfigManager.instance.kLessValue = kLessValue
                            
                            callback?.onSuccess()
                            return // 解锁成功
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Reached for any unhandled code, for 30104, for a 0 or 30105 reply without data, and
            // after an exception while applying a reply.
            callback?.onError(message)
        }

        override fun onFailure(error: String?) {
            val errorMsg = ResourceUtils.getString(R.string.bad_net_work)
            callback?.onError(errorMsg)
        }
    }

    fun unlockEpisode(
        context: Context,
        dramaInfo: DramaInfo,
        index: Int,
        callback: AdLockListener?
    ) {
        //vip不需要解锁逻辑
        if (AccountManager.getInstance(context).isVip()) {
                // VIP accounts skip the server: the first locked episode is marked current locally
                // and reported as success.
                dramaInfo.index = dramaInfo.lockStartIndex
                callback?.onSuccess()
            return
        }
        val isKAvailable = isUnlockAvailable(context)

        if (isKAvailable) {
            // Asks for a K-coin unlock with use_k "1", vip_unlock "0" and an empty ecpm_info.
            requestUnlock(dramaInfo, callback, "", false, true)
        } else {
            // Without enough K coins, the caller decides how to unlock through onNeedRecharge.
            callback?.onNeedRecharge()
        }
    }
    fun parseAdUnlockTarget(adUnlockStatus: String?) {
        try {
            // Only popup_start of the first array element is used, and a missing object or field
            // gives 0. A parse error keeps the current target.
            val jsonArray = JSONArray(adUnlockStatus)
            if (jsonArray.length() > 0) {
                val obj = jsonArray.optJSONObject(0)
                val targetCount = obj?.optInt("popup_start") ?: 0
                adUnlockTargetCount = targetCount
                LocalStore.putInt("key_ad_unlock_target_count", targetCount)
            } else {
                // The cleared target is not written to LocalStore, so the next instance reads the
                // old stored value again.
                adUnlockTargetCount = 0
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }
    /**
     * 请求广告视频
     */
    fun watchLockAdVideo(context: Context, dramaInfo: DramaInfo?, callback: UnlockCallback?) {
        // A refused cooldown returns without calling the callback; the toast or login screen is
        // the only feedback.
        if (!checkUnlockCooldown(context)) {
            return
        }
        // context must be an Activity, because it is cast for the ad call.
        VideoAdFactory
            .watchRewardVideoWithCallback(
                context as Activity,
                "rewardvideojjjs"
            ) { adResult ->
                when (adResult.status) {
                    0 -> {
                        // Only status 0 reaches the callback. Every other status only shows a
                        // toast, and statuses 3 and any unlisted one show the same message.
                        callback?.onSuccess((adResult.adValueParams))
                    }

                    3 -> {
                        ToastUtils.show("\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5")
                    }

                    2 -> {
                        ToastUtils.show("\u672a\u770b\u5b8c\u5e7f\u544a\uff0c\u89e3\u9501\u5931\u8d25")
                    }

                    else -> {
                        ToastUtils.show("\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5")
                    }
                }
            }
    }

}
