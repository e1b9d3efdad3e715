/*
 * Launch screen that shows a splash ad or waits a fixed time, then opens MainActivity and closes
 * itself. onCreate stops early if PageRouter blocks the launch. Otherwise initSplash creates the
 * presenter, starts its loading progress, and calls showSplashAd. That either loads the ad into
 * frameShowLayout or posts onSplashFinished after one second. onSplashFinished is the
 * SplashCallback method, and it runs the startup tasks and forwards the launch extras to
 * MainActivity.
 */
package com.ixvitia.business.welcome

import analytics.Analytics
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import app.config.AppState
import com.ad.adlib.OpenSplashAdManager
import com.ixvitia.business.app.base.BaseBindingActivity
import com.ixvitia.business.main.view.activity.MainActivity
import com.ixvitia.business.welcome.splash.SplashAdPresenter
import com.ixvitia.business.welcome.splash.SplashCallback
import com.ixvitia.business.welcome.splash.SplashLauncher
import com.ixvitia.toktv.R
import com.ixvitia.toktv.databinding.ActivityWelcomeBinding
import handler.MainHandlerHolder
import router.PageRouter
import startup.StartupTaskRunner

class WelcomeActivity : BaseBindingActivity<ActivityWelcomeBinding>(), SplashCallback {

    private var presenter: SplashAdPresenter? = null
    /**
     * Makes initSplash run only once for each activity instance.
     */
    private var firstLaunch = true

    // Passes the launch tag and its extra on to the next screen.
    private fun forwardExtras(intent: Intent) {
        val currentIntent: Intent? = this.intent
        if (currentIntent != null) {
            // A missing tag reads as 0. Only a positive tag causes the tag and its string extra to
            // be copied, and the extra is copied even when null.
            val intentTag: Int = currentIntent.getIntExtra("intent_tag", 0)
            val param: String? = currentIntent.getStringExtra("intent_extra")
            if (intentTag > 0) {
                intent.putExtra("intent_tag", intentTag)
                intent.putExtra("intent_extra", param)
            }
        }
    }

    private fun showSplashAd() {
        SplashLauncher.launch()
        if (!OpenSplashAdManager.shouldShowSplash()) {
            // Without an ad, the 1000 ms delay equals the progress duration initSplash passes for
            // the same case, so the bar and the navigation end together.
            MainHandlerHolder.getHandler().postDelayed(Runnable { this.onSplashFinished() }, 1000L)
            return
        }
        // initSplash assigns the presenter before it calls showSplashAd, so it is set when this
        // line runs.
        presenter?.loadAd(this, mViewBinding.frameShowLayout)
    }

    private fun initSplash() {
        if (firstLaunch) {
            firstLaunch = false
            presenter = SplashAdPresenter(true, this)
            val progressBar = mViewBinding.progressBar
            // post runs the block from the view's message queue, after initSplash has already
            // called showSplashAd.
            progressBar?.post {
                // The same shouldShowSplash check picks the duration here. The no-ad path gets a
                // fixed 1000 ms, and the ad path uses the presenter's own default.
                if (!OpenSplashAdManager.shouldShowSplash()) {
                    presenter?.startLoadingProgress(progressBar, 1000L)
                } else {
                    presenter?.startLoadingProgress(progressBar)
                }
            }
            showSplashAd()
        }
    }

    override fun onSplashFinished() {
        // Startup tasks run only here, just before MainActivity is opened.
        StartupTaskRunner.run(AppState.getContext())
        val intent: Intent = Intent()
        intent.setClass(this, MainActivity::class.java)
        forwardExtras(intent)
        startActivity(intent)
        finish()
        // Called right after startActivity and finish, so the push-left animations replace the
        // default transition for this switch.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }

    override fun isTitleBarEnabled(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A blocked launch finishes without any splash, analytics event or MainActivity start.
        if (PageRouter.isLaunchBlocked()) {
            finish()
            return
        }
        initSplash()
        Analytics.trackEvent("100001")
    }

    // The back key is swallowed on this screen.
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Only key-up is consumed. The back key's key-down and all other keys go to the default
        // handling.
        return if (keyCode == KeyEvent.KEYCODE_BACK) true else super.onKeyUp(keyCode, event)
    }

    override fun createBinding(): ActivityWelcomeBinding {
        return ActivityWelcomeBinding.inflate(layoutInflater)
    }
}
