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
import v3.e_2
import callback.LoginCallback

class LineLoginManager {

    private var loginCallback: LoginCallback? = null

    fun login(activity: Activity, callback: LoginCallback?) {
        loginCallback = callback
        try {
            val loginIntent = if (Navigator.isPackageInstalled(activity, "jp.naver.line.android")) {
                LineLoginApi.b(activity, ResourceUtils.getString(R.string.line_channel_id), LineAuthenticationParams.Builder().scopes(listOf(e_2.c)).f())
            } else {
                LineLoginApi.c(activity, ResourceUtils.getString(R.string.line_channel_id), LineAuthenticationParams.Builder().scopes(listOf(e_2.c)).f())
            }
            activity.startActivityForResult(loginIntent, 10004)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onActivityResult(requestCode: Int, data: Intent?) {
        if (requestCode == 10004) {
            val result = LineLoginApi.getLoginResultFromIntent(data)
            when (result.k()) {
                LineApiResponseCode.SUCCESS -> {
                    result.i()?.also {
                        val loginInfo = LoginInfo()
                        loginInfo.unionid = it.d()
                        loginInfo.openId = it.d()
                        loginInfo.nickname = it.a()
                        loginInfo.figureurl = it.b()?.toString() ?: ""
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
                    loginCallback?.onFailure(54, -1, result.e().toString())
                }
            }
        }
    }

    companion object {
        fun getInstance(): LineLoginManager {
            return lazyInstance
        }

        private val lazyInstance: LineLoginManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { LineLoginManager() }
    }
}
