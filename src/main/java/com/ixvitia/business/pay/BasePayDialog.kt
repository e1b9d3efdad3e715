/*
 * Gives payment flows a shared base: subclasses supply the product query, purchase query and
 * purchase start. This class holds at most one loading dialog reference and supplies helpers for
 * price text and product type. showLoading and dismiss both post to MainHandlerHolder, so dialog
 * work runs on the main thread, and both swallow and print exceptions.
 */
package com.ixvitia.business.pay

import android.app.Activity
import android.content.Context
import callback.ConsumeListener
import callback.ProductDetailsListener
import callback.PurchaseListener
import app.dialog.LoadingDialog
import app.dialog.LoadingDialogFactory
import com.android.billingclient.api.BillingClient
import com.ixvitia.business.pay.bean.PurchaseParam
import handler.MainHandlerHolder
import java.math.RoundingMode
import java.text.DecimalFormat

abstract class BasePayDialog {
    /**
     * Null when no dialog has been created or after dismissDialogSafely.
     */
    private var dialog: LoadingDialog? = null

    abstract fun queryProductDetails(context: Context, productList: List<PurchaseParam>?, callback: ProductDetailsListener?)

    abstract fun connectAndQueryPurchases(context: Context, purchaseParams: PurchaseParam, callback: ConsumeListener?)

    abstract fun startPurchase(activity: Activity, purchaseParams: PurchaseParam, callback: PurchaseListener?)

    private fun dismissDialogSafely() {
        try {
            dialog?.dismiss()
            dialog = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Keeps a dialog that is already showing; otherwise it creates a new one, replacing any stored
     * dialog that is no longer showing.
     */
    private fun showDialogSafely(activity: Activity) {
        try {
            dialog?.let {
                if (it.isShowing) return  // 已存在且正在显示，不做任何事
            }
            dialog = LoadingDialogFactory.createLoadingDialog(activity, null).apply {
                setCanceledOnTouchOutside(false)
            }
            dialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun dismiss() {
        MainHandlerHolder.post {
            dismissDialogSafely()
        }
    }

    /**
     * Converts micro units and truncates to two decimals: 1990000 gives "1.99" and 1999999 also
     * gives "1.99" because of RoundingMode.DOWN. The separator follows the default locale.
     */
    fun formatPrice(it: Long): String {
        val df = DecimalFormat("0.00")
        df.roundingMode = RoundingMode.DOWN
        val p = df.format(it / 1000000.0)
        return p
    }


    /**
     * isTrial true selects SUBS and false selects INAPP; getBillingType below makes the same
     * choice as plain strings.
     */
    fun getProductType(purchaseParams: PurchaseParam): String {
        return if (purchaseParams.isTrial) {
            BillingClient.ProductType.SUBS
        } else {
            BillingClient.ProductType.INAPP
        }
    }

    fun getBillingType(purchaseParams: PurchaseParam): String {
        return if (purchaseParams.isTrial) {
            "subs"
        } else {
            "inapp"
        }
    }

    fun showLoading(activity: Activity) {
        MainHandlerHolder.post {
            showDialogSafely(activity)
        }
    }
}
