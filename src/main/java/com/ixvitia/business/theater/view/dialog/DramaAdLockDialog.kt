/*
 * Dialog that offers to unlock a drama episode by watching an ad. initView fills two texts from
 * the drama title and the configured unlock number, and wires a close image and the ad button. The
 * dialog is dismissed and the unlock requested with the returned video source id only after the ad
 * reports success.
 */
package com.ixvitia.business.theater.view.dialog

import analytics.Analytics
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import com.ixvitia.business.dramacontent.common.bean.DramaInfo
import com.ixvitia.business.dramacontent.common.manager.DramaConfigManager
import com.ixvitia.business.dramacontent.common.manager.DramaLockManager
import com.ixvitia.toktv.R
import com.ixvitia.toktv.databinding.DialogDramaAdLockBinding
import app.dialog.BaseBindingDialog
import n5.AdLockListener
import listener.UnlockCallback
import app.navigation.ClickUtils

class DramaAdLockDialog(val activity: Context, dramaInfo: DramaInfo?, private val adCallback: AdLockListener?) :
    BaseBindingDialog<DialogDramaAdLockBinding>(activity) {

    /**
     * Copied from the constructor argument; only this class can replace it.
     */
    var dramaInfo: DramaInfo? = dramaInfo
        private set

    override fun initView() {
        // Nothing is wired or filled if the binding is missing.
        val binding = binding ?: return
        setOnDismissListener { dialog -> reportDismiss("", dialog) }

        binding.imageView?.setOnClickListener { view ->
            onCancelClick(view)
        }


        binding.firstLayout?.let { layout ->
            ClickUtils.onSingleClick(layout) {
                Analytics.trackClick("", "")
                DramaLockManager.instance.watchLockAdVideo(activity, dramaInfo,
                    object : UnlockCallback {
                        override fun onSuccess(videoSourceId: String) {
                            // Closes the dialog first, then passes the drama, the caller's
                            // listener and the ad's source id to the unlock request.
                            dismiss()
                            DramaLockManager.instance.requestUnlock(
                                 dramaInfo!!,
                                adCallback,
                                videoSourceId
                            )
                        }
                    })
            }
        }

        val resources: Resources = activity.resources
        binding.secondTextView.text = resources.getString(R.string.drama_watch_ad_tips, dramaInfo?.title)
        // The button text is formatted with DramaConfigManager's unlockNum, passed as a string.
        binding.firstTextView.text = activity.resources.getString(
            R.string.drama_watch_and_unlock,
            DramaConfigManager.instance.unlockNum.toString()
        )
        Analytics.trackExposure("", "")
    }


    private fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * materialid is passed straight through as the dismiss event's second argument.
     */
    private fun reportDismiss(materialid: String, dialog: DialogInterface) {

        Analytics.trackDismiss("", materialid)

    }

    override fun inflateBinding(context: Context): DialogDramaAdLockBinding {
        return DialogDramaAdLockBinding.inflate(LayoutInflater.from(context))
    }
}
