/*
 * Runs Google sign-in and maps the chosen account to a LoginInfo passed to a LoginCallback. login
 * builds the client from the first Activity given, signs out and launches the sign-in intent with
 * request code 10003. The host activity must pass that result to onActivityResult, which resolves
 * the task and reports success or failure. release drops both the callback and the client.
 */
package com.ixvitia.business.login.manager

import android.app.Activity
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.ixvitia.business.R
import com.ixvitia.business.app.account.bean.LoginInfo
import kotlin.LazyThreadSafetyMode
import resource.ResourceUtils
import callback.LoginCallback

class GoogleLoginManager {

    /**
     * Requests the email and an ID token for the server client id read from resources; built once
     * per instance.
     */
    private var signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestIdToken(ResourceUtils.getString(R.string.server_client_id))
            .build()

    /**
     * Created lazily by login or signOut; after release the next call builds a new one.
     */
    private var signInClient: GoogleSignInClient? = null

    private var loginCallback: LoginCallback? = null

    /**
     * The account id fills both unionid and openId, and a missing photo leaves figureurl null.
     */
    private fun handleSignInAccount(account: GoogleSignInAccount?) {
        val data = LoginInfo()
        data.unionid = account?.id
        data.openId = account?.id
        data.nickname = account?.displayName
        data.figureurl = account?.photoUrl?.toString()
        data.platform = 24
        loginCallback?.onSuccess(data)
    }

    fun login(activity: Activity, callback: LoginCallback?) {
        loginCallback = callback

        if (signInClient == null) {
            signInClient = GoogleSignIn.getClient(activity, signInOptions)
        }

        // signOut is asynchronous, and the sign-in intent below launches without waiting for it to
        // finish.
        signOut(activity)

        signInClient?.let {
            activity.startActivityForResult(it.signInIntent, 10003)
        }
    }

    /**
     * Other request codes are ignored. getResult throws ApiException on failure: SIGN_IN_CANCELLED
     * reports -4 with the cancel text, and any other status reports -1 with the exception message.
     */
    fun onActivityResult(requestCode: Int, data: Intent?) {
        if (requestCode == 10003) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)

            try {
                task.getResult(ApiException::class.java)?.let {
                    handleSignInAccount(it)
                }
            } catch (e: ApiException) {
                if (e.statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                    loginCallback?.onFailure(24, -4, ResourceUtils.getString(R.string.uap_toast_login_cancel))
                } else {
                    loginCallback?.onFailure(24, -1, e.message)
                }
            }
        }
    }

    fun signOut(context: Activity) {
        if (signInClient == null) {
            signInClient = GoogleSignIn.getClient(context, signInOptions)
        }

        // The non-null assertion holds because the client is assigned just above when it is
        // missing.
        signInClient!!.signOut().addOnCompleteListener {
            onSignOutComplete(it)
        }
    }

    private fun onSignOutComplete(task: Task<*>) {
    }

    /**
     * Only clears references; a later login or signOut creates a new client.
     */
    fun release() {
        loginCallback = null

        signInClient = null
    }

    /**
     * Single lazily built instance shared by all callers.
     */
    companion object {
        fun getInstance(): GoogleLoginManager {
            return lazyInstance
        }

        private val lazyInstance: GoogleLoginManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { GoogleLoginManager() }
    }

}
