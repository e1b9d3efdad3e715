/*
 * Holds the state that drama stream pagers share: the selected episode index, the current
 * DramaInfo and the watch-log bean. It also owns the recharge and ad-unlock dialogs. Subclasses
 * must set dramaInfo before calling showRechargeDialog, which otherwise does nothing. Closing the
 * recharge dialog opens showAdLockDialog with the same listener, and each show method first
 * dismisses its own dialog if that dialog is still showing.
 */
package com.ixvitia.business.dramacontent.common.pager.stream

import androidx.fragment.app.FragmentActivity
import com.ixvitia.business.dramacontent.common.bean.DramaInfo
import com.ixvitia.business.dramacontent.common.log.DramaLogWatchBean
import com.ixvitia.business.dramacontent.common.manager.DramaLockManager
import com.ixvitia.business.main.view.pager.BasePager
import com.ixvitia.business.theater.view.dialog.DramaAdLockDialog
import com.ixvitia.business.theater.view.dialog.RechargeDialog
import n5.AdLockListener

/**
 * 短剧流页面的基类。
 *
 * 该基类统一管理页面共享状态与弹窗，包括：
 * - 当前选中的剧集信息与序号
 * - 播放日志上报的状态
 * - 充值和激励视频广告弹窗
 */
open class BaseDramaStreamPager(context: FragmentActivity) : BasePager(context) {
    /**
     * Starts at 1 until a subclass sets it from the current episode.
     */
    protected var selectDramaIndex: Int = 1
    protected var logWatchBean: DramaLogWatchBean = DramaLogWatchBean()
    private val activity: FragmentActivity = context
    private var rechargeDialog: RechargeDialog? = null
    private var adLockDialog: DramaAdLockDialog? = null
    protected var dramaInfo: DramaInfo? = null

    // ==================== 充值弹窗管理 ====================

    open fun showRechargeDialog(listener: AdLockListener?) {
        // With no current episode no recharge dialog is built, because the constructor below takes
        // dramaInfo!!.
        if (dramaInfo == null) return

        if (rechargeDialog != null && rechargeDialog!!.isShowing) {
            rechargeDialog!!.dismiss()
        }
        rechargeDialog =
            RechargeDialog(activity, dramaInfo!!, listener, object : RechargeDialog.CloseCallback {
                override fun onClose() {
                    showAdLockDialog(listener)
                }
            })
        rechargeDialog!!.show()
    }

    open fun dismissRechargeDialog() {
        if (rechargeDialog != null && rechargeDialog!!.isShowing) {
            rechargeDialog!!.dismiss()
        }
    }

    open val isRechargeDialogShowing: Boolean
        get() {
            return rechargeDialog != null && rechargeDialog!!.isShowing
        }

    // ==================== 激励视频广告弹窗 ====================

    open fun showAdLockDialog(listener: AdLockListener?) {
        // Returns without showing unless DramaLockManager reports the ad unlock target as reached;
        // unlike the recharge path, dramaInfo may be null here.
        if (!DramaLockManager.instance.isAdUnlockTargetReached()) {
            return
        }
        if (adLockDialog != null && adLockDialog!!.isShowing) {
            adLockDialog!!.dismiss()
        }
        adLockDialog = DramaAdLockDialog(activity, dramaInfo, listener)
        adLockDialog!!.show()
    }
}
