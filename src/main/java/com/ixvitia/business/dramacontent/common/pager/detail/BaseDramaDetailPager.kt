/*
 * Handles the recharge and ad-unlock dialogs for a drama detail pager. Each dialog is kept in one
 * field, so showing a new one first dismisses any visible dialog of the same kind. Closing the
 * recharge dialog calls showAdLockDialog with the same listener, so recharge can lead on to the ad
 * route. Subclasses drive all of this through setCurrentDramaIndex and through the protected log
 * bean and selected index.
 */
package com.ixvitia.business.dramacontent.common.pager.detail

import androidx.fragment.app.FragmentActivity
import com.ixvitia.business.dramacontent.common.bean.DramaInfo
import com.ixvitia.business.dramacontent.common.bean.DramaJumpParam
import com.ixvitia.business.dramacontent.common.log.DramaLogWatchBean
import com.ixvitia.business.dramacontent.common.manager.DramaLockManager
import com.ixvitia.business.main.view.pager.BasePager
import com.ixvitia.business.theater.view.dialog.DramaAdLockDialog
import com.ixvitia.business.theater.view.dialog.RechargeDialog
import l5.PlaybackStateListener
import n5.AdLockListener
import n5.DramaListener

open class BaseDramaDetailPager(
    context: FragmentActivity,
    private val dramaInfo: DramaInfo,
    private val jumpParam: DramaJumpParam?,
    private val dramaListener: DramaListener?,
    private val playerListener: PlaybackStateListener?
) : BasePager(context) {

    private val activity = context
    private var rechargeDialog: RechargeDialog? = null
    private var adLockDialog: DramaAdLockDialog? = null

    /**
     * Watch-report state shared with subclasses. A subclass may replace the whole object, so keep
     * no reference to an older instance.
     */
    protected var logWatchBean: DramaLogWatchBean = DramaLogWatchBean()

    /**
     * Episode the subclass treats as selected. It stays 1 until a subclass sets it from the drama
     * info.
     */
    protected var selectDramaIndex = 1

    open fun dismissRechargeDialog() {
        rechargeDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    /**
     * Does nothing here. Subclasses override it to switch episodes.
     */
    open fun setCurrentDramaIndex(index: Int) {
    }

    open fun showAdLockDialog(listener: AdLockListener?) {
        // The ad dialog appears only once DramaLockManager reports the ad-unlock target reached.
        // Otherwise nothing is shown and any open dialog stays.
        if (!DramaLockManager.instance.isAdUnlockTargetReached()) {
            return
        }

        adLockDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }

        adLockDialog = DramaAdLockDialog(activity, dramaInfo, listener)
        adLockDialog?.show()
    }

    open fun showRechargeDialog(listener: AdLockListener?) {
        rechargeDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }

        rechargeDialog = RechargeDialog(activity, dramaInfo, listener, object : RechargeDialog.CloseCallback {
            // Passes the same listener on, so the ad dialog reports to whoever asked for recharge.
            override fun onClose() {
                showAdLockDialog(listener)
            }
        })

        rechargeDialog?.show()
    }
}
