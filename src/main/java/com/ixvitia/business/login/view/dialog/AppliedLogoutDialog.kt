/*
 * Confirmation dialog that cannot be cancelled, 300dp wide with wrapped height. It shows an
 * optional title in contentText and reports the user's choice through resultCallback. Showing,
 * dismissing and the cancel button each call trackAction with a label.
 */
package com.ixvitia.business.login.view.dialog

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.WindowManager
import app.dialog.BaseBindingDialog
import app.navigation.ClickUtils
import util.DensityUtils
import com.ixvitia.toktv.databinding.DialogAppliedLogoutBinding

class AppliedLogoutDialog(context: Context, private val title: String?) : BaseBindingDialog<DialogAppliedLogoutBinding>(context) {

    /**
     * Invoked after dismiss(), so the dialog is already closing when the caller reacts. If left
     * null, the buttons only dismiss.
     */
    var resultCallback:((Boolean)->Unit)? = null

    /**
     * Neither the back key nor an outside tap closes the dialog, so the two buttons are the user's
     * ways out.
     */
    override fun isCancelable(): Boolean {
        return false
    }

    override fun isCanceledOnTouchOutside(): Boolean {
        return false
    }

    override fun getHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    override fun getWidth(): Int {
        return DensityUtils.dpToPx(300)
    }

    /**
     * confirmText reports false and cancelText reports true. Both dismiss, which also fires the
     * "close" tracking, so cancelText records both "close" and "click".
     */
    override fun initEvent() {
        binding?.confirmText?.let { confirmText ->
            ClickUtils.onSingleClick(confirmText) {
                dismiss()
                resultCallback?.invoke(false)
            }
        }

        binding?.cancelText?.let { cancelText ->
            ClickUtils.onSingleClick(cancelText) {
                dismiss()
                resultCallback?.invoke(true)
                trackAction("click")
            }
        }
    }

    override fun initView() {
        // A null or empty title keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(title)) {
            binding?.contentText?.text = title
        }

        // Registered in initView so that every dismissal, from either button or elsewhere, is
        // tracked as close.
        setOnDismissListener {
            trackAction("close")
        }
    }

    /**
     * Tracking runs after super.show(), so it is recorded only once the dialog has been shown.
     */
    override fun show() {
        super.show()
        trackAction("show")
    }

    override fun inflateBinding(context: Context): DialogAppliedLogoutBinding {
        return DialogAppliedLogoutBinding.inflate(LayoutInflater.from(context))
    }

    private fun trackAction(action:String) {
    }
}
