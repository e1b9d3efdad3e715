/*
 * Shows a detail screen for the drama held in DramaDataManager.currentDrama: the companion start
 * methods store the drama there and launch the activity, and handleIntent then shows a loading
 * view and fetches detail data through DramaApi.fetchDetail. On success, or on error when the
 * drama already reports episodes, showContent binds the collect view and adds a DramaDetailPager.
 * Episode changes from the pager and from the bottom dialog both go through selectEpisode,
 * updateTitle and requestPlayback, so currentIndex is the one record of the chosen episode. The
 * activity also observes AppEventBus and reapplies the episode to the pager after VIP or unlock
 * events.
 */
package com.ixvitia.business.theater.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.ixvitia.business.app.base.BaseBindingActivity
import com.ixvitia.business.app.manager.AppEventBus
import com.ixvitia.business.dramacontent.common.bean.DramaDetailParam
import com.ixvitia.business.dramacontent.common.bean.DramaInfo
import com.ixvitia.business.dramacontent.common.bean.DramaJumpParam
import com.ixvitia.business.dramacontent.common.manager.DramaDataManager
import com.ixvitia.business.dramacontent.common.manager.DramaLockManager
import com.ixvitia.business.dramacontent.common.pager.detail.BaseDramaDetailPager
import com.ixvitia.business.dramacontent.common.pager.detail.DramaDetailPager
import com.ixvitia.business.login.manager.VipMemberManager
import com.ixvitia.business.theater.view.container.CollectVieAndXuanJiw
import com.ixvitia.business.theater.view.dialog.DramaDetailBottomDialog
import com.ixvitia.common.manager.PingManager
import com.ixvitia.common.manager.ResInServerLoadManager
import com.ixvitia.toktv.R
import com.ixvitia.toktv.databinding.ActivityDramaDetailBinding
import event.MessageEvent
import app.common.CommonParams
import analytics.Analytics
import drama.api.DramaApi
import handler.MainHandlerHolder
import l5.PlaybackStateListener
import n5.DramaListener
import listener.EpisodeSelectListener
import drama.api.DramaDetailCallback
import livebus.LiveNotifyBus
import account.AccountManager
import java.util.Observable
import java.util.Observer

class DramaDetailActivity : BaseBindingActivity<ActivityDramaDetailBinding>(), View.OnClickListener,
    Observer {

    /**
     * Episode last passed to selectEpisode; it starts at 1 until showContent copies the drama's
     * own index, and it feeds the collect count text and the pager refresh in update.
     */
    private var currentIndex: Int = 1

    /**
     * Set only by a successful fetch; while true, requestPlayback returns at once, until
     * handleIntent clears it for a new intent.
     */
    private var dataLoaded = false

    /**
     * True while a fetch is in flight, so calls from the pager, the dialog or the retry view don't
     * send a second request; both success and error clear it.
     */
    private var loading = false
    private var bottomDialog: DramaDetailBottomDialog? = null
    private var dramaPager: BaseDramaDetailPager? = null
    private var dramaInfo: DramaInfo? = null
    private var jumpParam: DramaJumpParam? = null

    override fun createBinding(): ActivityDramaDetailBinding {
        return ActivityDramaDetailBinding.inflate(layoutInflater)
    }

    override fun enableDefaultSetup(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the screen awake for as long as this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        mViewBinding.vSettingCommenTopLeft.setOnClickListener(this)
        handleIntent(intent)
        // Removed again in onDestroy, so the bus does not keep calling update on a destroyed
        // activity.
        AppEventBus.getInstance().addObserver(this)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.v_setting_commen_top_left) {
            finish()
            Analytics.report("")
        }

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The old pager must go before handleIntent builds a new one, because addPager only adds
        // views and the container would otherwise hold two pagers.
        releaseContent()
        handleIntent(intent)

    }

    override fun onResume() {
        super.onResume()
        // The pager exists only after showContent has run, so before then these lifecycle forwards
        // do nothing.
        dramaPager?.onRefresh()
    }

    override fun onPause() {
        super.onPause()
        dramaPager?.onHide()
    }

    private fun releaseContent() {
        // Tells LiveNotifyBus listeners which drama is being released before its views are
        // removed.
        LiveNotifyBus.post(15, dramaInfo)
        mViewBinding.pagerContainer?.removeAllViews()
        dramaPager?.onDestroy()

    }

    private fun handleIntent(intent: Intent?) {
        PingManager.getInstance().startPing("detail")
        // Null when the extra is absent; requestPlayback treats a null jumpParam as not playing
        // the next episode.
        jumpParam = intent?.getSerializableExtra("jumpParam") as DramaJumpParam?
        dataLoaded = false
        loading = false
        // The drama comes from the shared manager, not the intent; if it is null, nothing is
        // loaded or shown.
        dramaInfo = DramaDataManager.instance.currentDrama
        dramaInfo?.also { drama ->
            // 更新会员状态
            VipMemberManager.getInstanceLazy().requestVipMember()
            mViewBinding.loadingView?.clearBackgrounds()
            mViewBinding.loadingView?.showLoading()
            requestPlayback(object : DramaDetailCallback {
                override fun onSuccess() {
                    showContent()
                }

                override fun onError(errorCode: String?) {
                    // With no known episodes (total 0 or less), a retry view is shown; otherwise
                    // the content is shown with the data the DramaInfo already carries.
                    if (drama.total <= 0) {
                        mViewBinding.loadingView?.showVideoFailed()
                        mViewBinding.loadingView?.setOnVideoFailClickListener {
                            // Here this is the callback itself, and onError has already cleared
                            // loading, so the retry starts a fresh fetch.
                            requestPlayback(this)
                        }
                    } else {
                        showContent()
                    }
                }
            })
        }
    }

    /**
     * Called by the pager when the user moves to another episode; requestPlayback(null) does
     * nothing once data is loaded.
     */
    private val indexListener = object : DramaListener {
        override fun onPageSelected(index: Int) {
            selectEpisode(index)
            updateTitle()
            requestPlayback(null)
        }

    }

    private fun addPager() {
        dramaInfo?.also {
            dramaPager = DramaDetailPager(this, it, jumpParam, indexListener, playerListener)
            mViewBinding.pagerContainer?.addView(dramaPager)
        }
    }

    private val playerListener = object : PlaybackStateListener {
        override fun onShowOverlay() {
            // Cancels a pending hide so that a hide scheduled earlier cannot close the overlay
            // just shown.
            MainHandlerHolder.getHandler().removeCallbacks(hideOverlayTask)
            val layoutOverlay = mViewBinding.layoutOverlay ?: return
            if (layoutOverlay.visibility != View.VISIBLE) {
                layoutOverlay.visibility = View.VISIBLE
            }
        }

        override fun onScheduleHide(
            isAutoHide: Boolean,
            delayMillis: Long
        ) {
            if (isAutoHide) {
                // With delayMillis 3000, the overlay hides after 3 s unless onShowOverlay cancels
                // the task first.
                MainHandlerHolder.getHandler().postDelayed(hideOverlayTask, delayMillis)
            } else {
                MainHandlerHolder.getHandler().post(hideOverlayTask)
            }
        }
    }

    /**
     * A single shared instance, so removeCallbacks can find and cancel the task posted earlier.
     */
    private val hideOverlayTask = Runnable { this.hideOverlay() }

    private fun showContent() {
        val info = dramaInfo ?: return
        mViewBinding.loadingView?.hide()
        mViewBinding.collectView?.bindData(info, "detail")
        mViewBinding.collectView?.setXuanJiBtnClickListener(object : CollectVieAndXuanJiw.XuanJiClickListener {
            override fun onXuanJiClick() {
                showBottomDialog()
            }
        })
        // Syncs currentIndex with the drama's saved index before the pager is built.
        selectEpisode(info.index)
        updateTitle()
        addPager()
    }

    private fun updateTitle() {
        dramaInfo?.also {
            val title = it.title
            if (title != null) {
                mViewBinding.tvTitle?.text = title + ""
            }
            // With currentIndex 5, the player_collect_count string is formatted with "5".
            mViewBinding.tvCollectCount?.text = getString(R.string.player_collect_count, "" + currentIndex)
            mViewBinding.collectView?.refresh()
        }
    }

    private fun showBottomDialog() {
        val info = dramaInfo ?: return
        // Starts a fetch if the data is not loaded yet; the dialog opens without waiting for it.
        requestPlayback(null)
        val dialog = bottomDialog
        // An open dialog is closed before its reference is replaced, else it would stay on screen
        // with nothing able to dismiss it.
        if (dialog != null && dialog.isShowing) {
            bottomDialog?.dismiss()
        }
        bottomDialog = DramaDetailBottomDialog(
            this,
            info,
            object : EpisodeSelectListener {
                override fun onEpisodeSelected(episodeIndex: Int) {
                    selectEpisode(episodeIndex)
                    updateTitle()
                    requestPlayback(null)
                    // Dialog choices must also move the pager; swipes reach selectEpisode the
                    // other way, through indexListener.
                    dramaPager?.setCurrentDramaIndex(episodeIndex)
                }
            })
        bottomDialog?.show()
    }

    /**
     * 没有数据则请求播放数据
     */
    private fun requestPlayback(callback: DramaDetailCallback?) {
        if (dataLoaded) {
            return
        }
        if (loading) {
            return
        }
        loading = true
        dramaInfo?.also {
            // True only for a tourist who is not set to play the next episode: a tourist with no
            // jumpParam gives true, a tourist with playNextEpisode true gives false, and a
            // signed-in user always gives false.
            val touristWithoutNext = CommonParams.isTourist() && (jumpParam == null || !jumpParam!!.playNextEpisode)
            DramaApi.fetchDetail(
                it, touristWithoutNext,
                object : DramaDetailCallback {
                    override fun onSuccess() {
                        dataLoaded = true
                        loading = false
                        // Refreshes the title and count views with the drama after the fetch,
                        // before the caller's callback runs.
                        updateTitle()
                        callback?.onSuccess()
                    }

                    override fun onError(errorCode: String?) {
                        loading = false
                        callback?.onError(errorCode)
                    }
                })
        }
    }

    private fun selectEpisode(index: Int) {
        currentIndex = index
        mViewBinding.collectView?.setSelectIndex(currentIndex)
    }

    private fun hideOverlay() {
        val layoutOverlay = mViewBinding.layoutOverlay ?: return
        if (layoutOverlay.visibility == View.VISIBLE) {
            layoutOverlay.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Wraps the drama in a DramaDetailParam whose new DramaJumpParam carries only jumpFrom,
         * then uses the normal start path.
         */
        fun startWithJumpFrom(
            context: Context,
            jumpFrom: String?,
            dramaInfo: DramaInfo?,
        ) {
            val detailParam = DramaDetailParam()
            val jumpParam = DramaJumpParam()
            jumpParam.jumpFrom = jumpFrom
            detailParam.dramaInfo = dramaInfo
            detailParam.dramaJumpParam = jumpParam
            start(context, detailParam)
        }

        fun start(
            context: Context,
            detailParam: DramaDetailParam?,
        ) {
            // Nothing is launched when the param or its drama is null.
            if (detailParam != null) {
                val dramaInfo = detailParam.dramaInfo
                if (dramaInfo != null) {
                    // Must be set before launching, because handleIntent reads the drama from the
                    // manager rather than from the intent.
                    DramaDataManager.instance.currentDrama = dramaInfo
                    DramaDataManager.instance.saveLastPlayDrama(dramaInfo)
                    val intent = Intent(context, DramaDetailActivity::class.java)
                    intent.putExtra("jumpParam", detailParam.dramaJumpParam)
                    val isActivity = context is Activity
                    if (!isActivity) {
                        // Starting an activity from a context that is not an Activity needs
                        // FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    var openForResult = false
                    var requestCode = 0
                    val jumpParam = detailParam.dramaJumpParam
                    if (jumpParam != null) {
                        openForResult = jumpParam.needStartActivityForResult
                        requestCode = jumpParam.requestCode
                    }
                    // A result is requested only when the context is an Activity and the jump
                    // param asks for it; otherwise requestCode is ignored.
                    if (isActivity && openForResult) {
                        (context as Activity).startActivityForResult(intent, requestCode)
                    } else {
                        context.startActivity(intent)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppEventBus.getInstance().deleteObserver(this)
        // Stops observing first, then releases the pager, so update cannot reach a pager that is
        // being destroyed.
        releaseContent()
        ResInServerLoadManager.getInstance().clearCache(this)
    }

    override fun update(observable: Observable, data: Any) {
        if (data is MessageEvent) {
            val type = data.getType()
            // Only event types 2 and 18 are handled, and only when the user is VIP or an unlock is
            // available.
            if (type == 2 || type == 18) {
                if (AccountManager.getInstance(this).isVip() ||
                    DramaLockManager.instance.isUnlockAvailable(this)
                ) {
                    dramaPager?.dismissRechargeDialog() // 关闭付费弹窗
                    // Reapplies the current episode so the pager shows it again once the recharge
                    // dialog is closed.
                    dramaPager?.setCurrentDramaIndex(currentIndex)
                }
            }
        }
    }

}
