/*
 * Runs Facebook login and turns the Graph profile into a LoginInfo passed to a LoginCallback.
 * login stores the callback, registers a result callback on the shared LoginManager and starts the
 * SDK flow. The host activity must forward its result through onActivityResult into the
 * CallbackManager. On success an async Graph "me" request fetches the profile, which parseProfile
 * maps before calling onSuccess. Every failure goes through notifyError, and release unregisters
 * and drops the callback.
 */
package com.ixvitia.business.login.manager

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.ixvitia.business.R
import com.ixvitia.business.app.account.bean.LoginInfo
import kotlin.LazyThreadSafetyMode
import resource.ResourceUtils
import org.json.JSONObject
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import callback.LoginCallback

class FacebookLoginManager {

    /**
     * Created on the first login and kept until release; while it is null, onActivityResult does
     * nothing.
     */
    private var callbackManager: CallbackManager? = null

    private var loginCallback: LoginCallback? = null

    /**
     * False when there is no current token or it has expired; parseProfile checks this so a
     * profile arriving after logout or expiry is reported as a failure.
     */
    private fun hasValidToken(): Boolean {
        val accessToken = AccessToken.getCurrentAccessToken()
        if (accessToken == null || accessToken.isExpired) {
            return false
        }
        return true
    }

    /**
     * All failures use platform code 23, the same value parseProfile writes into
     * LoginInfo.platform; the message defaults to null.
     */
    private fun notifyError(errorCode: Int, errorMessage: String? = null) {
        loginCallback?.onFailure(23, errorCode, errorMessage)
    }

    /**
     * The request runs asynchronously and answers in onCompleted: a null JSON object reports -1,
     * and anything else goes to parseProfile.
     */
    private fun requestUserProfile(accessToken: AccessToken) {
        val graphRequest = GraphRequest.newMeRequest(accessToken, object : GraphRequest.GraphJSONObjectCallback {
            override fun onCompleted(obj: JSONObject?, response: GraphResponse?) {
                if (obj == null) {
                    notifyError(-1)

                    return
                }

                parseProfile(obj)
            }
        })
        val params = Bundle()
        // Of these fields, parseProfile only reads id, name, picture and gender.
        params.putString("fields",
                "id,name,email,link,gender,birthday,picture,locale,updated_time,timezone,age_range,first_name,last_name")
        graphRequest.parameters = params
        graphRequest.executeAsync()
    }

    /**
     * Registration is on the shared LoginManager, and its callbacks fire only after
     * onActivityResult forwards the activity result into callbackManager. Errors report -1, cancel
     * reports -4 with the cancel text, and success fetches the profile.
     */
    private fun startLogin() {
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create()
        }
        LoginManager.getInstance().registerCallback(callbackManager,
                object : FacebookCallback<LoginResult> {
                    override fun onError(error: FacebookException) {
                        notifyError(-1)
                    }

                    override fun onSuccess(result: LoginResult) {
                        requestUserProfile(result.accessToken)
                    }

                    override fun onCancel() {
                        notifyError(-4, ResourceUtils.getString(R.string.uap_toast_login_cancel))
                    }
                })
    }

    /**
     * optString returns an empty string for a missing key, so id and name can be empty but not
     * null.
     */
    private fun parseProfile(json: JSONObject?) {
        if (json == null || !this.hasValidToken()) {
            notifyError(-1)

            return
        }

        val loginInfo = LoginInfo()
        // The same id fills both unionid and openId.
        json.optString("id").let {
            loginInfo.unionid = it
            loginInfo.openId = it
        }

        json.optString("name").let {
            loginInfo.nickname = it
        }
        loginInfo.platform = 23
        // The URL is read from picture.data.url; if any level is missing or the url is empty,
        // figureurl stays unset.
        val picture = json.optJSONObject("picture")
        if (picture != null) {
            val data = picture.optJSONObject("data")
            if (data != null) {
                var pictureStr: String? = data.optString("url")
                if (pictureStr != null) {
                    if (pictureStr.length <= 0) {
                        pictureStr = null
                    }
                    if (pictureStr != null) {
                        loginInfo.figureurl = pictureStr
                    }
                }
            }
        }
        // The default is 0. For example, "male" gives 1, "female" gives 2, and an empty or other
        // value keeps 0.
        loginInfo.sex = 0
        json.optString("gender").let {
            var temp: String? = it
            if (temp != null) {
                if (temp.length <= 0) {
                    temp = null
                }
                if (temp != null) {
                    when(temp) {
                        "male" -> loginInfo.sex = 1
                        "female" -> loginInfo.sex = 2
                    }
                }
            }
        }

        loginCallback?.onSuccess(loginInfo)
    }

    /**
     * Only public_profile is requested. No result arrives unless the host activity calls
     * onActivityResult afterwards.
     */
    fun login(activity: Activity, callback: LoginCallback?) {
        loginCallback = callback
        startLogin()

        LoginManager.getInstance().logInWithReadPermissions(activity, listOf("public_profile"))
    }

    fun logOut() {
        LoginManager.getInstance().logOut()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * A later login creates a fresh CallbackManager because it is nulled here.
     */
    fun release() {
        if (callbackManager != null) {
            LoginManager.getInstance().unregisterCallback(callbackManager)
        }
        callbackManager = null

        loginCallback = null
    }

    /**
     * Single lazily built instance; SYNCHRONIZED makes concurrent first calls receive the same
     * object.
     */
    companion object {
        fun getInstance(): FacebookLoginManager {
            return lazyInstance
        }

        private val lazyInstance: FacebookLoginManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { FacebookLoginManager() }
    }
}
