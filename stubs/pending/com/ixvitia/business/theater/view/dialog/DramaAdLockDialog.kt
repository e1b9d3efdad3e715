// Stand-in for the watch-an-ad unlock dialog until the unlock issue brings
// src/main/java/com/ixvitia/business/theater/view/dialog/DramaAdLockDialog.kt into the build (delete
// this file then): an empty dialog.
package com.ixvitia.business.theater.view.dialog

import android.app.Dialog
import android.content.Context
import com.ixvitia.business.dramacontent.common.bean.DramaInfo
import n5.AdLockListener

class DramaAdLockDialog(activity: Context, dramaInfo: DramaInfo?, adCallback: AdLockListener?) : Dialog(activity)
