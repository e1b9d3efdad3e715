/*
 * Hosts the main screen: a view pager of the presenter's three pagers, driven by a bottom tab bar,
 * plus app-wide startup work. onCreate wires the tab callbacks and builds the presenter and
 * adapter. Only then does it handle the launch intent, which needs the presenter. The activity
 * observes AppEventBus, forwards every MessageEvent to the pagers and reacts to a few types, such
 * as event 20, which triggers the first-open drama jump. Lifecycle calls pass on to the presenter,
 * and two back presses within two seconds leave the app.
 */
package com.ixvitia.business.main.view.activity

import account.AccountManager
import analytics.Analytics
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.ad.adlib.factory.VideoAdFactory
import com.ixvitia.business.app.base.BaseBindingActivity
import com.ixvitia.business.app.manager.AppEventBus
import com.ixvitia.business.dramacontent.common.bean.DramaDetailParam
import com.ixvitia.business.dramacontent.common.bean.DramaInfo
import com.ixvitia.business.dramacontent.common.bean.DramaJumpParam
import com.ixvitia.business.dramacontent.common.manager.DramaLockManager
import com.ixvitia.business.main.manager.FirstDefaultJumpManager
import com.ixvitia.business.main.presenter.MainPresenter
import com.ixvitia.business.main.view.widget.MainTabBar
import com.ixvitia.business.mine.repository.DramaHistoryDataManager
import com.ixvitia.business.pay.PaymentManager
import com.ixvitia.business.theater.view.activity.DramaDetailActivity
import com.ixvitia.common.adapter.MainPagerAdapter
import com.ixvitia.toktv.R
import com.ixvitia.toktv.databinding.ActivityMainBinding
import event.MessageEvent
import app.common.AppFlags
import router.PageRouter
import toast.ToastUtils
import app.update.UpdateChecker
import java.util.Observable
import java.util.Observer

class MainActivity : BaseBindingActivity<ActivityMainBinding>(), Observer {

    companion object {
        /**
         * Window in milliseconds within which a second back press exits instead of showing the
         * hint.
         */
        private const val EXIT_INTERVAL_TIME = 2000L
    }

    private var pagerAdapter: MainPagerAdapter? = null
    private var presenter: MainPresenter? = null

    private var lastBackPressTime = 0L
    private var paused = false
    /**
     * Set once the first-open jump has started, so neither onCreate nor a later event 20 opens the
     * drama twice.
     */
    private var jumpHandled = false
    override fun isImmersiveMode() = false

    override fun createBinding() = ActivityMainBinding.inflate(layoutInflater)

    /**
     * These callbacks use safe calls on presenter because they are registered before initPresenter
     * runs. A tap on a different tab switches pages, and a tap on the current tab asks that pager
     * to reselect. Mine is the exception: it has no reselect and only logs the page.
     */
    private fun setupTabCallbacks() {
        mViewBinding.tabBar.setTabClickCallback(object : MainTabBar.TabClickListener {
            override fun onHomeTabSelected(isSame: Boolean) {
                if (isSame) {
                    presenter?.homePager?.onReselect()
                } else {
                    presenter?.switchToPage("_Home")
                }
            }

            override fun onSecondTabSelected(isSame: Boolean) {
                if (isSame) {
                    presenter?.theaterPager?.onReselect()
                } else {
                    presenter?.switchToPage("_Theater")
                }
            }

            override fun onThirdTabSelected(isSame: Boolean) {
                if (!isSame) {
                    presenter?.switchToPage("_Mine")
                }
                Analytics.trackPage("")
            }
        })

        // The bottom line view is shown only while the home tab is active, and its visibility is
        // written only when it actually changes.
        mViewBinding.tabBar.lineCallback = { isHome ->
            val lineView = mViewBinding.bottomView
            if (isHome && lineView.visibility != View.VISIBLE) {
                lineView.visibility = View.VISIBLE
            } else if (!isHome && lineView.visibility == View.VISIBLE) {
                lineView.visibility = View.GONE
            }
        }
    }

    /**
     * A missing intent or an intent_tag of 0 does nothing. Tag 4 opens the Mine tab directly, and
     * any other tag is passed with intent_extra to PageRouter.
     */
    private fun handleLaunchIntent() {
        val launchIntent = intent ?: return
        val intentTag = launchIntent.getIntExtra("intent_tag", 0)
        if (intentTag == 0) return

        if (intentTag == 4) {
            presenter?.switchToPage("_Mine")
            mViewBinding.tabBar.onTabClicked(MainTabBar.THIRD_TAB_ID)
        } else {
            PageRouter.navigate(this, intentTag, launchIntent.getStringExtra("intent_extra"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)

        setupTabCallbacks()
        initPresenter()
        handleLaunchIntent()

        UpdateChecker.getInstance().checkUpdate(this)
        AppEventBus.getInstance().addObserver(this)
        jumpToFirstDrama()
        DramaHistoryDataManager.instance.fetchHistoryList()
        PaymentManager.getLazyInstance().startPurchases(this)
        Analytics.trackSession("")
        if (!AccountManager.getInstance(this).isLoggedIn && !DramaLockManager.instance.isUnlockAvailable(this)) {
            VideoAdFactory.preLoadAd(this, "")
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && !paused) {
            handleBackPress()
            return false
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * lastBackPressTime starts at 0, so the first press always shows the hint. For example,
     * presses at 10000 and 11500 ms are 1500 apart and exit, while a second press at 12500 is 2500
     * apart and shows the hint again.
     */
    private fun handleBackPress() {
        val nowTime = System.currentTimeMillis()
        if (nowTime - lastBackPressTime > EXIT_INTERVAL_TIME) {
            ToastUtils.show(R.string.exit_tips)
            lastBackPressTime = System.currentTimeMillis()
        } else {
            exitApp()
        }
    }

    private fun exitApp() {
        // moveTaskToBack sends the task to the background, and the process is ended only when it
        // returns false.
        if (!moveTaskToBack(true)) {
            System.exit(0)
        }
    }

    /**
     * Runs both from onCreate and on event 20, so it works whether the manager's reply arrived
     * before or after the activity started. It does nothing when this is not the first open, once
     * the jump is handled, or while no drama with a non-empty id is held.
     */
    private fun jumpToFirstDrama() {
        if (!AppFlags.isFirstOpen()) return
        if (jumpHandled) return

        val dramaInfo = FirstDefaultJumpManager.getInstance().getDefaultDramaInfo()
        if (dramaInfo != null) {
            val id = dramaInfo.id
            val sourceFrom = dramaInfo.sourceFrom

            if (id.isNullOrEmpty()) return
            jumpHandled = true

            // A fresh DramaInfo with index 1 is passed on instead of the manager's own object.
            val dramaInfoToJump = DramaInfo().apply {
                this.id = id
                this.sourceFrom = sourceFrom
                this.index = 1
            }
            val jumpParam = DramaJumpParam()
                .apply {
                    this.jumpFrom = "10"
                }
            val detailParam = DramaDetailParam().apply {
                this.dramaJumpParam = jumpParam
                this.dramaInfo = dramaInfoToJump
            }

            DramaDetailActivity.start(this, detailParam)
            Analytics.trackEvent("", "0")
        }
    }

    private fun initPresenter() {
        val mainPresenter = MainPresenter(this, mViewBinding.tabBar)
        presenter = mainPresenter
        pagerAdapter = MainPagerAdapter(mainPresenter.pagers)

        mViewBinding.mainViewPager.apply {
            // A limit of 3 keeps all three pages alive while switching.
            offscreenPageLimit = 3
            adapter = pagerAdapter
        }

        // currentPager starts as Home, so this runs switchToPage("_Home") and marks the default
        // tab to match.
        presenter?.currentPager?.pagerTag?.let { tag ->
            presenter?.switchToPage(tag)
            mViewBinding.tabBar.selectTab(tabIdForPageTag(tag))
        }
    }

    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        val targetTag = newIntent.getStringExtra("key_to_switch_page_tag")
        if (targetTag.isNullOrEmpty()) return

        // Unknown tags fall through without effect.
        when (targetTag) {
            "_Home" -> mViewBinding.tabBar.onTabClicked(MainTabBar.DEFAULT_TAB_ID)
            "_Theater" -> mViewBinding.tabBar.onTabClicked(MainTabBar.SECOND_TAB_ID)
            "_Mine" -> mViewBinding.tabBar.onTabClicked(MainTabBar.THIRD_TAB_ID)
        }
    }

    fun selectPage(pos: Int) {
        mViewBinding.mainViewPager.setCurrentItem(pos, false)
    }

    private fun tabIdForPageTag(pageTag: String): Int {
        return when (pageTag) {
            "_Theater" -> MainTabBar.SECOND_TAB_ID
            "_Mine" -> MainTabBar.THIRD_TAB_ID
            "_Home" -> MainTabBar.DEFAULT_TAB_ID
            else -> MainTabBar.DEFAULT_TAB_ID
        }
    }

    override fun onPause() {
        super.onPause()
        paused = true
        presenter?.onPause()
    }

    override fun onResume() {
        super.onResume()
        paused = false
        presenter?.onResume()
    }

    /**
     * Every MessageEvent reaches all pagers first, and types 2, 4 and 5 then refetch the history
     * list. Arguments that are not a MessageEvent are ignored.
     */
    override fun update(observable: Observable, arg: Any) {
        if (arg is MessageEvent) {
            presenter?.dispatchNotifyMessage(arg)
            // 20 is sent by FirstDefaultJumpManager once the default jump drama is ready
            when (arg.type) {
                20 -> jumpToFirstDrama()
                2,
                4,
                5 -> DramaHistoryDataManager.instance.fetchHistoryList()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
        // Removing the observer keeps the bus from holding and calling this finished activity.
        AppEventBus.getInstance().deleteObserver(this)
    }
}
