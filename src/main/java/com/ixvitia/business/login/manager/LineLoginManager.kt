/*
 * Runs LINE login with the profile scope and maps the returned profile to a LoginInfo with
 * platform 54. login launches an intent with request code 10004. The host activity must route that
 * result to onActivityResult, which picks success, cancel or error by response code.
 */
package com.ixvitia.business.login.manager

import android.app.Activity
import android.content.Intent
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.auth.LineAuthenticationParams
import com.linecorp.linesdk.auth.LineLoginApi
import com.ixvitia.business.R
import com.ixvitia.business.app.account.bean.LoginInfo
import kotlin.LazyThreadSafetyMode
import app.navigation.Navigator
import resource.ResourceUtils
import v3.Scope
import callback.LoginCallback

class LineLoginManager {

    private var loginCallback: LoginCallback? = null

    /**
     * Uses app-based auth when the LINE package is installed and browser auth otherwise. An
     * exception while building or launching the intent is only printed, so the callback never
     * fires.
     */
    fun login(activity: Activity, callback: LoginCallback?) {
        loginCallback = callback
        try {
            val loginIntent = if (Navigator.isPackageInstalled(activity, "jp.naver.line.android")) {
                LineLoginApi.getLoginIntent(activity, ResourceUtils.getString(R.string.line_channel_id), LineAuthenticationParams.Builder().scopes(listOf(Scope.PROFILE)).build())
            } else {
                LineLoginApi.getLoginIntentWithoutLineAppAuth(activity, ResourceUtils.getString(R.string.line_channel_id), LineAuthenticationParams.Builder().scopes(listOf(Scope.PROFILE)).build())
            }
            activity.startActivityForResult(loginIntent, 10004)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onActivityResult(requestCode: Int, data: Intent?) {
        if (requestCode == 10004) {
            val result = LineLoginApi.getLoginResultFromIntent(data)
            // Success without a profile reports -1 with a null message, CANCEL reports -4 with the
            // cancel text, and every other code reports -1 with the error data text.
            when (result.responseCode) {
                LineApiResponseCode.SUCCESS -> {
                    result.lineProfile?.also {
                        val loginInfo = LoginInfo()
                        loginInfo.unionid = it.userId
                        loginInfo.openId = it.userId
                        loginInfo.nickname = it.displayName
                        // A missing picture URL becomes an empty string, not null.
                        loginInfo.figureurl = it.pictureUrl?.toString() ?: ""
                        loginInfo.platform = 54
                        loginCallback?.onSuccess(loginInfo)
                    } ?: run {
                        loginCallback?.onFailure(54, -1, null)
                    }
                }
                LineApiResponseCode.CANCEL -> {
                    loginCallback?.onFailure(54, -4, ResourceUtils.getString(R.string.uap_toast_login_cancel))
                }
                else -> {
                    loginCallback?.onFailure(54, -1, result.errorData.toString())
                }
            }
        }
    }

    /**
     * Single lazily built instance shared by all callers.
     */
    companion object {
        fun getInstance(): LineLoginManager {
            return lazyInstance
        }

        private val lazyInstance: LineLoginManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { LineLoginManager() }
    }
}
