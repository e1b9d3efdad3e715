/*
 * Entry point for third-party login, dispatching by platform code to the Facebook, Google or LINE
 * manager with a shared wrapper callback. Failures pass straight to the caller's callback. A
 * successful LoginInfo gets its nickname sanitized, then goes to ThirdPartyLogin.checkAndLogin
 * with the tourist flag and the caller's callback.
 */
package com.ixvitia.business.login.manager

import android.app.Activity
import com.ixvitia.business.app.account.bean.LoginInfo
import text.TextSanitizer
import kotlin.LazyThreadSafetyMode
import login.ThirdPartyLogin
import app.common.CommonParams
import callback.LoginCallback

class ThirdLoginManager {

    private var loginCallback: LoginCallback? = null

    /**
     * Held until the next login replaces it; the wrapper reads it when a result arrives.
     */
    private var activity: Activity? = null

    private var showLoading = false

    /**
     * Only codes 23, 24 and 54 start a flow; any other value does nothing and the callback never
     * fires.
     */
    fun login(context: Activity, platform: Int, showLoading: Boolean, callback: LoginCallback?) {
        activity = context
        this.showLoading = showLoading
        loginCallback = callback

        // The wrapper reads activity and loginCallback when a result arrives, so a second login
        // before the first finishes sends the first result to the newer callback.
        val thirdLoginCallback = ThirdLoginCallback()
        when (platform) {
            23 -> {
                FacebookLoginManager.getInstance().login(context, thirdLoginCallback)
            }

            24 -> {
                GoogleLoginManager.getInstance().login(context, thirdLoginCallback)
            }

            54 -> {
                LineLoginManager.getInstance().login(context, thirdLoginCallback)
            }
        }
    }

    private inner class ThirdLoginCallback : LoginCallback {
        /**
         * A null info is dropped without calling either callback.
         */
        override fun onSuccess(info: LoginInfo?) {
            if (info != null) {
                info.nickname = TextSanitizer.sanitize(info.nickname)
                val login = ThirdPartyLogin(activity)
                login.checkAndLogin(CommonParams.isTourist(), info, loginCallback)
            }
        }

        override fun onFailure(platform: Int, code: Int, message: String?) {
            loginCallback?.onFailure(platform, code, message)
        }
    }

    /**
     * Single lazily built instance shared by all callers.
     */
    companion object {
        fun getInstance(): ThirdLoginManager {
            return lazyInstance
        }

        private val lazyInstance: ThirdLoginManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { ThirdLoginManager() }
    }
}
