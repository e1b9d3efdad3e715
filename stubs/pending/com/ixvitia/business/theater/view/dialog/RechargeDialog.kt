// Stand-in for the recharge sheet until the unlock issue brings
// src/main/java/com/ixvitia/business/theater/view/dialog/RechargeDialog.kt into the build (delete
// this file then): an empty dialog; closing it calls the close callback as the real one does.
package com.ixvitia.business.theater.view.dialog

import android.app.Dialog
import androidx.fragment.app.FragmentActivity
import com.ixvitia.business.dramacontent.common.bean.DramaInfo
import n5.AdLockListener

class RechargeDialog(
    context: FragmentActivity,
    dramaInfo: DramaInfo,
    callback: AdLockListener?,
    private val closeCallback: CloseCallback?
) : Dialog(context) {

    interface CloseCallback {
        fun onClose()
    }

    init {
        setOnCancelListener { closeCallback?.onClose() }
    }
}
