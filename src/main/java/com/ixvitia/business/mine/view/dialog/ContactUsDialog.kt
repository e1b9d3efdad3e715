/*
 * Dialog that can be closed neither by back nor by an outside touch, only through its two tappable
 * views. The phone text embeds the contact email string. Tapping the email view copies that
 * address to the clipboard, toasts the result and closes the dialog, and the close image just
 * closes it. Title size depends on the app's language flag.
 */
package com.ixvitia.business.mine.view.dialog

import android.view.LayoutInflater
import android.view.ViewGroup

import app.common.CommonParams

import com.ixvitia.business.common.view.dialog.BaseDialogFragment
import com.ixvitia.toktv.R
import com.ixvitia.toktv.databinding.DialogContactUsBinding

import app.navigation.onSingleClick

import toast.ToastUtils

import util.AppUtils

import resource.ResourceUtils

class ContactUsDialog : BaseDialogFragment<DialogContactUsBinding>() {

    /**
     * Resolved on first use, which is the format call in setupViews, and reused for the clipboard
     * copy.
     */
    private val mEMail: String by lazy { ResourceUtils.getString(R.string.contact_us_email) }

    override fun getDialogTag(): String {
        return "contact_us_dialog"
    }

    override fun isCancelAllowed(): Boolean {
        return false
    }

    override fun isTouchOutsideCancelable(): Boolean {
        return false
    }

    override fun getWindowAnimationStyle(): Int {
        return -1
    }

    override fun getWindowHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun createViewBinding(): DialogContactUsBinding {
        return DialogContactUsBinding.inflate(LayoutInflater.from(this.context))
    }

    override fun setupViews() {
        mViewBinding.phoneText?.setText(ResourceUtils.formatString(R.string.contact_us_phone, mEMail))

        mViewBinding.emailText?.onSingleClick {
            // The copy and toast run before dismiss, and the dialog closes whether or not the copy
            // succeeded.
            launchEmail()
            dismiss()
        }

        mViewBinding.closeImage?.onSingleClick { dismiss() }

        // Only the title size differs by language; the phone text is 14 in both branches.
        if (CommonParams.isChinese()) {
            mViewBinding.titleText?.textSize = 21f
            mViewBinding.phoneText?.textSize = 14f
        } else {
            mViewBinding.titleText?.textSize = 19f
            mViewBinding.phoneText?.textSize = 14f
        }
    }

    private fun launchEmail() {
        // The Boolean from copyToClipboard picks between the copied and copy-failed toasts.
        if (AppUtils.copyToClipboard(this.context, this.mEMail)) {
            ToastUtils.show(ResourceUtils.getString(R.string.copied))
        } else {
            ToastUtils.show(ResourceUtils.getString(R.string.copy_failed))
        }
    }
}
