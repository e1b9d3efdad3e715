/*
 * Dismisses the wrapped dialog whenever invoked, ignoring the passed throwable.
 */
package com.ixvitia.business.ktx

import app.dialog.DialogBuilder

internal class DismissDialogOnError(private val commonDialog: DialogBuilder): (Throwable?) -> Unit {
    override fun invoke(t: Throwable?) {
        commonDialog.dismiss()
    }
}
