/*
 * Runs Google Play purchases through a new GooglePayManager for each operation. purchase checks
 * Play services and the product id, then starts the purchase; its callbacks close that manager's
 * dialog and connection. All purchase failures go through handleFailure, which notifies the
 * listener, shows a toast, sends a PaymentRecord of type "1" and logs. startPurchases queries
 * existing purchases for both product types. queryProductDetails splits params by isTrial, queries
 * each group in turn inside a coroutine and hands back the combined list.
 */
package com.ixvitia.business.pay

import android.app.Activity
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.ixvitia.business.login.manager.VipMemberManager
import com.ixvitia.business.pay.bean.ProductDetailInfo
import com.ixvitia.business.pay.bean.PurchaseParam
import com.ixvitia.toktv.R
import app.config.AppState
import tracking.PaymentRecord
import tracking.PaymentReporter
import callback.ConsumeListener
import callback.ProductDetailsListener
import callback.PurchaseListener
import toast.ToastUtils
import m6.AppLogger
import resource.ResourceUtils
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class PaymentManager {
    /**
     * The listener is told first, then the toast text is chosen by code: "1" means cancelled, "2",
     * "3" and "-2" mean not supported, and any other code, including null, means failed.
     */
    private fun handleFailure(listener: PurchaseListener?, purchaseParams: PurchaseParam, code: String?, msg: String?) {
        listener?.onFail(code, msg)
        var tip: String
        when (code) {
            "1" -> tip = ResourceUtils.getString(R.string.purchase_cancelled)
            "2", "3", "-2" -> {
                tip = ResourceUtils.getString(R.string.gs_not_support)
            }
            else -> {
                tip = ResourceUtils.getString(R.string.purchase_failed)
            }
        }
        ToastUtils.show(tip)

        // Reporting sits in a try block, so a JSON or reporting error cannot skip the log line
        // below.
        try {
            val reportParams = PaymentRecord()
            reportParams.type = "1"
            reportParams.code = code
            reportParams.message = tip
            val json = JSONObject()
            // Order ids go into the extra JSON only when non-empty; productId and msg are always
            // put.
            if (!purchaseParams.orderId.isNullOrEmpty()) {
                json.put("orderId", purchaseParams.orderId)
            }
            if (!purchaseParams.googleOrderId.isNullOrEmpty()) {
                json.put("googleOrderId", purchaseParams.googleOrderId)
            }
            json.put("productId", purchaseParams.productId)
            json.put("msg", msg)
            reportParams.extra = json.toString()
            PaymentReporter.report(reportParams)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        AppLogger.log("PaymentManager", "code = $code,msg = $msg")
    }

    /**
     * Any result other than SUCCESS counts as unavailable.
     */
    private fun isGooglePlayAvailable(): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        return googleApiAvailability
            .isGooglePlayServicesAvailable(AppState.getContext()) == ConnectionResult.SUCCESS
    }

    /**
     * Every callback ends the connection; success refreshes VIP status, while failure sends a
     * PaymentRecord of type "2".
     */
    private fun launchPurchase(context: Context, purchaseParams: PurchaseParam) {
        val googlePayManager = GooglePayManager()
        googlePayManager.connectAndQueryPurchases(context, purchaseParams, object : ConsumeListener {
            override fun onSuccess() {
                googlePayManager.endConnection()
                VipMemberManager.getInstanceLazy().requestVipMember()
            }

            override fun onFail(code: String?, msg: String?) {
                googlePayManager.endConnection()
                val report = PaymentRecord()
                report.type = "2"
                report.code = code
                report.message = msg
                PaymentReporter.report(report)
            }

            override fun onRetry() {
                googlePayManager.endConnection()
            }
        })
    }

    fun purchase(activity: Activity, purchaseParam: PurchaseParam, listener: PurchaseListener?) {
        val googlePlaySupport = isGooglePlayAvailable()
        // Play services are checked before the product id, so a device without them reports "3"
        // even when the id is also empty.
        if (!googlePlaySupport) {
            handleFailure(listener, purchaseParam, "3", "google play not support")
            return
        }

        val productId: String? = purchaseParam.productId
        if (productId.isNullOrEmpty()) {
            // This code matches no toast case, so the user sees the generic purchase-failed text.
            handleFailure(listener, purchaseParam, "e_product_id_empty", "")
            return
        }

        val googlePayManager = GooglePayManager()
        // Both outcomes dismiss the manager's loading dialog and end its connection after the
        // caller's listener has been notified.
        googlePayManager.startPurchase(activity, purchaseParam, object : PurchaseListener {
            override fun onSuccess() {
                ToastUtils.show(ResourceUtils.getString(R.string.successful_purchase))
                listener?.onSuccess()
                googlePayManager.dismiss()
                googlePayManager.endConnection()
                VipMemberManager.getInstanceLazy().requestVipMember(true)
            }

            override fun onFail(code: String?, msg: String?) {
                handleFailure(listener, purchaseParam, code, msg)
                googlePayManager.dismiss()
                googlePayManager.endConnection()
            }
        })
    }

    fun queryProductDetails(
        context: Context,
        purchaseList: List<PurchaseParam>,
        listener: ProductDetailsListener?) {
        // A ComponentActivity's lifecycleScope cancels the query when the activity is destroyed;
        // any other context gets a new MainScope that nothing here cancels.
        val scope: CoroutineScope = when (context) {
            is ComponentActivity -> context.lifecycleScope
            else -> MainScope()
        }

        scope.launch {
            val subsList = mutableListOf<PurchaseParam>()
            val inList = mutableListOf<PurchaseParam>()
            for (purchase in purchaseList) {
                if (purchase.isTrial) {
                    subsList.add(purchase)
                } else {
                    inList.add(purchase)
                }
            }
            val mList: MutableList<ProductDetailInfo> = mutableListOf<ProductDetailInfo>()

            // Subscription details are queried and added before in-app ones, so they come first in
            // the result; a null or empty group result is skipped.
            if (subsList.isNotEmpty()) {
                val googlePayManager1 = GooglePayManager()
                val subDetailList = googlePayManager1.queryProductDetailsSuspend(context, subsList)
                if (!subDetailList.isNullOrEmpty()) {
                    mList.addAll(subDetailList)
                }
            }

            if (inList.isNotEmpty()) {
                val googlePayManager2 = GooglePayManager()
                val inDetailList = googlePayManager2.queryProductDetailsSuspend(context, inList)
                if (!inDetailList.isNullOrEmpty()) {
                    mList.addAll(inDetailList)
                }
            }

            // Called even when nothing was found, for example an empty purchaseList yields an
            // empty list.
            listener?.onProductDetailsResponse(mList)
        }
    }

    /**
     * Two params that differ only in isTrial, so one purchase query runs for each product type.
     */
    fun startPurchases(context: Context) {
        val p1 = PurchaseParam()
        p1.isTrial = false
        this.launchPurchase(context, p1)

        val p2 = PurchaseParam()
        p2.isTrial = true
        this.launchPurchase(context, p2)
    }

    companion object {
        /**
         * The SYNCHRONIZED lazy builds the instance on the first getLazyInstance call from any
         * thread and returns that same instance afterwards.
         */
        private val instanceHolder: Lazy<PaymentManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PaymentManager()
        }

        fun getLazyInstance(): PaymentManager {
            return instanceHolder.value
        }
    }
}
