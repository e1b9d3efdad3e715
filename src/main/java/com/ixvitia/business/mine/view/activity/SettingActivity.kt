/*
 * Builds the settings screen with a back button and three content items, and keeps the account
 * entry in line with login state. onCreate wires the clicks, calls refreshLoginState, and
 * registers the activity with AppEventBus as a java.util.Observer. onDestroy removes it again, so
 * the two calls must stay paired. Incoming MessageEvents of types 2, 5 and 7 re-run
 * refreshLoginState; every other type is ignored.
 */
package com.ixvitia.business.mine.view.activity

import account.AccountManager
import analytics.Analytics
import android.os.Bundle
import com.ixvitia.business.app.base.BaseBindingActivity
import com.ixvitia.business.app.manager.AppEventBus
import com.ixvitia.toktv.databinding.ActivitySettingBinding
import app.common.CommonParams
import app.config.ApiUrls
import event.MessageEvent
import app.navigation.ClickUtils
import app.navigation.Navigator
import starter.ActivityStarter
import app.update.UpdateChecker
import java.util.Observable
import java.util.Observer

class SettingActivity : BaseBindingActivity<ActivitySettingBinding>(), Observer {

    private fun initViews() {
        mViewBinding.backImage?.let { image ->
            ClickUtils.onSingleClick(image) { finish() }
        }
        refreshLoginState()
    }

    private fun bindItemClicks() {
        // Routes on CommonParams.isTourist(): true opens AccountSecurityActivity, false opens the
        // login flow through Navigator. Each item click also sends a click analytics event.
        mViewBinding.contentBar.firstItem?.let { item ->
            ClickUtils.onSingleClick(item) {
                if (CommonParams.isTourist()) {
                    ActivityStarter.start(this, AccountSecurityActivity::class.java)
                } else {
                    Navigator.openLogin(this)
                }
                Analytics.trackClick("")
            }
        }

        mViewBinding.contentBar.secondItem?.let { item ->
            ClickUtils.onSingleClick(item) {
                UpdateChecker.getInstance().checkUpdateWithMode(this, 1)
                Analytics.trackClick("")
            }
        }

        mViewBinding.contentBar.thirdItem?.let { item ->
            ClickUtils.onSingleClick(item) {
                Navigator.openCommonH5(this, ApiUrls.webPageUrlA)
                Analytics.trackClick("")
            }
        }
    }

    /**
     * Only isTourist() true together with a logged-out AccountManager maps to
     * updateAccountItem(true); every other combination maps to false.
     */
    private fun refreshLoginState() {
        if (CommonParams.isTourist()) {
            if (AccountManager.getInstance(this).isLoggedIn()) {
                updateAccountItem(false)
            } else {
                updateAccountItem(true)
            }
        } else {
            updateAccountItem(false)
        }
    }

    private fun updateAccountItem(showLogin: Boolean) {
    }

    override fun createBinding(): ActivitySettingBinding {
        return ActivitySettingBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        bindItemClicks()
        // Registration happens after the first refreshLoginState, so later login changes reach the
        // screen only through update.
        AppEventBus.getInstance().addObserver(this)
        Analytics.trackPageShow("")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the observer stops the bus from calling update on this finished activity.
        AppEventBus.getInstance().deleteObserver(this)
    }

    /**
     * Any argument that is not a MessageEvent is ignored, and so is any MessageEvent type other
     * than 2, 5 or 7.
     */
    override fun update(observable: Observable?, arg: Any?) {
        if (arg is MessageEvent) {
            val type = arg.getType()
            if (type == 2 || type == 5) {
                refreshLoginState()
            } else if (type == 7) {
                refreshLoginState()
            }
        }
    }
}
