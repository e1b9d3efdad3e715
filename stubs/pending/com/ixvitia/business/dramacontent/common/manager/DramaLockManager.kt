// Stand-in for the unlock engine until the unlock issue brings
// src/main/java/com/ixvitia/business/dramacontent/common/manager/DramaLockManager.kt into the build
// (delete this file then): the coin check the main screen makes and the ad-offer target the polling
// parser hands over, as the real file writes them; the drama pagers' unlock request, which answers
// "recharge needed" (no coins, no VIP) as an unpaid account gets.
package com.ixvitia.business.dramacontent.common.manager

import account.AccountManager
import android.content.Context
import com.ixvitia.business.dramacontent.common.bean.DramaInfo
import n5.AdLockListener
import org.json.JSONArray
import storage.LocalStore

class DramaLockManager {
    private var adUnlockTargetCount = LocalStore.getInt("key_ad_unlock_target_count", 0)
    private var adUnlockCount = 0

    fun isUnlockAvailable(context: Context): Boolean {
        val kValueOwn = AccountManager.getInstance(context).getKValue()
        val kValueLess = DramaConfigManager.instance.kLessValue
        return kValueOwn > 0 && kValueOwn >= kValueLess
    }

    fun isAdUnlockTargetReached(): Boolean {
        adUnlockCount += 1
        return (adUnlockTargetCount in 1..adUnlockCount)
    }

    fun unlockEpisode(context: Context, dramaInfo: DramaInfo, index: Int, callback: AdLockListener?) {
        callback?.onNeedRecharge()
    }

    fun parseAdUnlockTarget(adUnlockStatus: String?) {
        try {
            val jsonArray = JSONArray(adUnlockStatus)
            if (jsonArray.length() > 0) {
                val targetCount = jsonArray.optJSONObject(0)?.optInt("popup_start") ?: 0
                adUnlockTargetCount = targetCount
                LocalStore.putInt("key_ad_unlock_target_count", targetCount)
            } else {
                adUnlockTargetCount = 0
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        @JvmStatic
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DramaLockManager() }
    }
}
