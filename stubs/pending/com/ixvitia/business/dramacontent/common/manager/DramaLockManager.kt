// Stand-in for the unlock engine until the unlock issue brings
// src/main/java/com/ixvitia/business/dramacontent/common/manager/DramaLockManager.kt into the build
// (delete this file then): only the coin check the main screen makes, as the real file writes it.
package com.ixvitia.business.dramacontent.common.manager

import account.AccountManager
import android.content.Context

class DramaLockManager {
    fun isUnlockAvailable(context: Context): Boolean {
        val kValueOwn = AccountManager.getInstance(context).getKValue()
        val kValueLess = DramaConfigManager.instance.kLessValue
        return kValueOwn > 0 && kValueOwn >= kValueLess
    }

    companion object {
        @JvmStatic
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DramaLockManager() }
    }
}
