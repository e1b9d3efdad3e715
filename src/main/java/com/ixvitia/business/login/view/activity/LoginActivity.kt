/*
 * Screen with three third-party sign-in buttons and a close button. Each sign-in button calls
 * loginWithPlatform with a platform id, which shows a loading state and hands off to
 * ThirdLoginManager. On success the screen shows a toast, routes according to the login_from extra
 * it was started with, and finishes. onActivityResult forwards results to the Facebook, Google and
 * Line managers so their flows can complete, and onDestroy releases the Facebook and Google
 * managers.
 */
package com.ixvitia.business.login.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import app.navigation.ClickUtils
import app.navigation.Navigator
import com.ixvitia.business.app.account.bean.LoginInfo
import com.ixvitia.business.app.base.BaseBindingActivity
import com.ixvitia.business.login.manager.FacebookLoginManager
import com.ixvitia.business.login.manager.GoogleLoginManager
import com.ixvitia.business.login.manager.LineLoginManager
import com.ixvitia.business.login.manager.ThirdLoginManager
import callback.LoginCallback
import toast.ToastUtils
import starter.ActivityStarter
import com.ixvitia.toktv.R
import com.ixvitia.toktv.databinding.ActivityLoginBinding

class LoginActivity : BaseBindingActivity<ActivityLoginBinding>() {

    private var isRegister = false

    override fun createBinding(): ActivityLoginBinding {
        return ActivityLoginBinding.inflate(layoutInflater)
    }

    override fun isFullscreen(): Boolean {
        return false
    }

    /**
     * Every result goes to all three managers whatever the requestCode. Facebook receives it
     * before super, and Google and Line after it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        FacebookLoginManager.getInstance().onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        GoogleLoginManager.getInstance().onActivityResult(requestCode, data)
        LineLoginManager.getInstance().onActivityResult(requestCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        FacebookLoginManager.getInstance().release()
        GoogleLoginManager.getInstance().release()
    }

    private fun initView() {
        ClickUtils.onSingleClick(mViewBinding.closeImage) {
            onBackPressed()
        }

        ClickUtils.onSingleClick(mViewBinding.firstItemLayout) {
            // Facebook login requires the Facebook app to be installed
            if (Navigator.isPackageInstalled(mActivity, "com.facebook.katana")) {
                loginWithPlatform(23)
            } else {
                ToastUtils.show(R.string.facebook_not_installed_error)
            }
        }
        // These two buttons start login with no install check.
        ClickUtils.onSingleClick(mViewBinding.secondItemLayout) {
            loginWithPlatform(24)
        }

        ClickUtils.onSingleClick(mViewBinding.thirdItemLayout) {
            loginWithPlatform(54)
        }
    }

    /**
     * showLoading(true) here is matched by hideLoading in both the success and the failure
     * callback.
     */
    private fun loginWithPlatform(platform: Int) {
        showLoading(true)
        ThirdLoginManager.getInstance().login(this, platform, false, object : LoginCallback {
            override fun onSuccess(loginInfo: LoginInfo?) {
                hideLoading()
                onLoginComplete()
            }

            override fun onFailure(failedPlatform: Int, errorCode: Int, errorMsg: String?) {
                hideLoading()
                // An error is shown only when it comes from the platform this call started and its
                // message is non-empty. Otherwise the failure just hides the loader.
                if (platform == failedPlatform && !TextUtils.isEmpty(errorMsg)) {
                    ToastUtils.show(errorMsg.toString())
                }
            }
        })
    }

    private fun onLoginComplete() {
        // isRegister only selects the toast text; with its default of false, the login message is
        // shown.
        if (isRegister) {
            ToastUtils.show(R.string.account_register_ok, 0)
        } else {
            ToastUtils.show(R.string.account_login_ok, 0)
        }

        // Navigation uses the extras this activity was started with and runs before finish.
        navigateAfterLogin(this, intent.extras)
        finish()
    }

    /**
     * Null extras means no navigation. getInt returns 0 when login_from is absent, and 0 matches
     * no branch. For example, login_from 1 with an empty url also opens nothing, and the user just
     * returns to the previous screen.
     */
    private fun navigateAfterLogin(context: Context, extras: Bundle?) {
        if (extras != null) {
            val loginFrom = extras.getInt("login_from")
            val url = extras.getString("url")
            when (loginFrom) {
                1 -> {
                    if (!TextUtils.isEmpty(url)) {
                        Navigator.openCommonH5(context, url)
                    }
                }

                3 -> {
                    Navigator.openWebPageB(context)
                }

                4 -> {
                    Navigator.openWebPageC(context)
                }
            }
        }
    }

    companion object {
        fun start(context: Context, bundle: Bundle?) {
            ActivityStarter.start(context, LoginActivity::class.java, bundle)
        }
    }


}
