/*
 * Shows the account security screen: a back button, a logout button behind a confirmation dialog,
 * an account-deletion link, and bars for bound third-party accounts. onCreate runs initViews,
 * which wires the back button and calls refreshLoginStatus to set every view from CommonParams and
 * AccountManager state. It then runs bindClickListeners and sends a page-show analytics event.
 * Confirming the dialog reaches signOut through dialogListener. updateLogoutButton keeps the
 * logout and delete controls in step.
 */
package com.ixvitia.business.mine.view.activity

import account.AccountManager
import analytics.Analytics
import android.os.Bundle
import android.view.View
import com.ixvitia.business.app.base.BaseBindingActivity
import com.ixvitia.business.app.manager.AppManager
import com.ixvitia.business.login.manager.FacebookLoginManager
import com.ixvitia.business.login.manager.GoogleLoginManager
import com.ixvitia.business.main.view.activity.MainActivity
import com.ixvitia.toktv.R
import com.ixvitia.toktv.databinding.ActivityAccountSecurityBinding
import app.common.CommonParams
import app.dialog.DialogHelper
import app.navigation.ClickUtils
import app.navigation.Navigator

class AccountSecurityActivity : BaseBindingActivity<ActivityAccountSecurityBinding>() {

    private fun initViews() {
        ClickUtils.onSingleClick(mViewBinding.backButton) { finish() }
        refreshLoginStatus()
    }

    private fun bindClickListeners() {
        // logoutButton and deleteAccount are nullable in the binding, so their listeners are
        // attached only when the view is present in the inflated layout.
        mViewBinding.logoutButton?.let { button ->
            ClickUtils.onSingleClick(button) {
                // Nothing is cleared here: the dialog reports back through dialogListener, and
                // only its onConfirmed branch signs out.
                DialogHelper.showWithMessage(
                    this,
                    getString(R.string.title_tip),
                    getString(R.string.string_dialog_logout_message),
                    dialogListener
                ).show()
                Analytics.trackClick("")
            }
        }
        mViewBinding.deleteAccount?.let { button ->
            ClickUtils.onSingleClick(button) {
                Navigator.openWebPageD(this@AccountSecurityActivity)
                Analytics.trackClick("")
            }
        }
    }

    /**
     * Ends the Google and Facebook sessions before clearing the AccountManager session, then
     * passes MainActivity's class name to AppManager.restartTo.
     */
    private fun signOut() {
        GoogleLoginManager.getInstance().signOut(this)
        FacebookLoginManager.getInstance().logOut()
        AccountManager.getInstance(this).logout()
        AppManager.restartTo(MainActivity::class.java.name)
    }

    /**
     * Held as a field so every logout dialog from this screen shares one callback; both branches
     * ignore dialogFrom.
     */
    private val dialogListener = object : DialogHelper.ChoiceCallback {
        override fun onConfirmed(dialogFrom: String) {
            signOut()
        }

        override fun onCancelled(dialogFrom: String) {
            // Do nothing
        }
    }

    /**
     * Three outcomes. If isTourist() is false, logout is disabled, userIdText is blanked and the
     * Google and Facebook bars are hidden. If it is true and AccountManager reports logged in,
     * logout is disabled and both bars are hidden. If it is true and not logged in, logout is
     * enabled and each bar is shown only when its login info is non-null. Only the isTourist()
     * branches fill userIdText with the invite code.
     */
    private fun refreshLoginStatus() {
        if (CommonParams.isTourist()) {
            if (AccountManager.getInstance(this).isLoggedIn()) {
                updateLogoutButton(false)
                // Visibility is written only when it differs from the wanted state, so a view
                // already in that state is left untouched.
                if (mViewBinding.rlGoogleBar.visibility == View.VISIBLE) {
                    mViewBinding.rlGoogleBar.visibility = View.GONE
                }
                if (mViewBinding.rlFacebookBar.visibility == View.VISIBLE) {
                    mViewBinding.rlFacebookBar.visibility = View.GONE
                }
            } else {
                updateLogoutButton(true)

                // Show each bound third-party account, hide the bar when none is bound
                val googleLoginInfo = AccountManager.getInstance(this).getLoginInfo(24)
                // Each lookup is checked on its own, so any mix of bars can appear. For example,
                // non-null info for 24 and null for 23 shows only rlGoogleBar, with
                // googleAccountText set from that info.
                if (googleLoginInfo == null) {
                    if (mViewBinding.rlGoogleBar.visibility == View.VISIBLE) {
                        mViewBinding.rlGoogleBar.visibility = View.GONE
                    }
                } else {
                    if (mViewBinding.rlGoogleBar.visibility != View.VISIBLE) {
                        mViewBinding.rlGoogleBar.visibility = View.VISIBLE
                    }
                    mViewBinding.googleAccountText.text = googleLoginInfo.getAccount()
                }

                val facebookLoginInfo = AccountManager.getInstance(this).getLoginInfo(23)
                if (facebookLoginInfo == null) {
                    if (mViewBinding.rlFacebookBar.visibility == View.VISIBLE) {
                        mViewBinding.rlFacebookBar.visibility = View.GONE
                    }
                } else {
                    if (mViewBinding.rlFacebookBar.visibility != View.VISIBLE) {
                        mViewBinding.rlFacebookBar.visibility = View.VISIBLE
                    }
                    mViewBinding.facebookAccountText.text = facebookLoginInfo.getAccount()
                }

                val thirdLoginInfo = AccountManager.getInstance(this).getLoginInfo(54)
                if (thirdLoginInfo == null) {
                    // thirdBar and thirdAccountText are nullable, so this account is skipped when
                    // those views are absent from the layout.
                    mViewBinding.thirdBar?.let { view ->
                        if (view.visibility == View.VISIBLE) {
                            view.visibility = View.GONE
                        }
                    }
                } else {
                    mViewBinding.thirdBar?.let { view ->
                        if (view.visibility != View.VISIBLE) {
                            view.visibility = View.VISIBLE
                        }
                    }
                    mViewBinding.thirdAccountText?.let { textView ->
                        textView.text = thirdLoginInfo.getAccount()
                    }
                }
            }
            mViewBinding.userIdText?.text = AccountManager.getInstance(this).getInviteCode()
        } else {
            // Only the Google and Facebook bars are hidden in this branch; thirdBar keeps whatever
            // visibility it already had.
            updateLogoutButton(false)
            mViewBinding.userIdText?.text = ""

            if (mViewBinding.rlGoogleBar.visibility == View.VISIBLE) {
                mViewBinding.rlGoogleBar.visibility = View.GONE
            }
            if (mViewBinding.rlFacebookBar.visibility == View.VISIBLE) {
                mViewBinding.rlFacebookBar.visibility = View.GONE
            }
        }
    }

    /**
     * With show true, logout is enabled at full opacity and made VISIBLE. With show false, it is
     * disabled, dimmed to 0.6 alpha and set GONE, which gives up its layout space.
     */
    private fun updateLogoutButton(show: Boolean) {
        mViewBinding.logoutButton?.isEnabled = show
        mViewBinding.logoutButton?.let {
            if (show && it.visibility != View.VISIBLE) {
                it.visibility = View.VISIBLE
            } else if (!show && it.visibility == View.VISIBLE) {
                it.visibility = View.GONE
            }
        }
        if (show) {
            mViewBinding.logoutButton?.alpha = 1f
        } else {
            mViewBinding.logoutButton?.alpha = 0.6f
        }
        // The delete link goes INVISIBLE rather than GONE, so it keeps its space. It returns to
        // VISIBLE only from INVISIBLE, so a link that starts as GONE stays GONE.
        mViewBinding.deleteAccount?.let {
            if (!show && it.visibility != View.INVISIBLE) {
                it.visibility = View.INVISIBLE
            } else if (show && it.visibility == View.INVISIBLE) {
                it.visibility = View.VISIBLE
            }
        }
    }

    override fun createBinding(): ActivityAccountSecurityBinding {
        return ActivityAccountSecurityBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // refreshLoginStatus is private and is reached only through initViews here, so login state
        // is read once per creation of this screen.
        initViews()
        bindClickListeners()
        Analytics.trackPageShow("")
    }
}
