/*
 * Centered loading dialog that starts an SVGA animation when shown. It stops the animation
 * whenever a dismiss listener is set, unless the hosting Activity is finishing or destroyed.
 */
package com.ad.adlib.view.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import com.ixvitia.business.R
import com.ixvitia.business.databinding.LayoutLoadingLogoBinding
import app.dialog.BaseBindingDialog
import svga.SvgaUtils

class LoadingAdDialog(context: Context) :
    BaseBindingDialog<LayoutLoadingLogoBinding>(context, R.style.AdLoadingDialogStyle) {
    override fun initView() {
        window?.setGravity(Gravity.CENTER)
    }

    override fun isCanceledOnTouchOutside(): Boolean {
        return false
    }

    override fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener?) {
        super.setOnDismissListener(onDismissListener)
        // The binding is left alone while the owning Activity is destroyed or finishing, so the
        // animation is not touched during teardown.
        if (context is Activity && (context as Activity).isDestroyed) {
            return
        }
        if (context is Activity && (context as Activity).isFinishing) {
            return
        }
        binding?.svgaImage?.stopAnimation()
    }

    override fun show() {
        super.show()
        // A failed animation load is only logged, so the dialog stays on screen without it.
        try {
            SvgaUtils.loadSvga(binding?.svgaImage, "svga/loading_icon.svga")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun inflateBinding(context: Context): LayoutLoadingLogoBinding {
        return LayoutLoadingLogoBinding.inflate(LayoutInflater.from(context))
    }
}
