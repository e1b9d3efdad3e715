/*
 * Wraps the Play Billing client to look up product prices, recover purchases that are already
 * paid, and run a new purchase. startPurchase builds a client whose purchase listener passes a
 * paid purchase to checkAndConsumeVerify. Once connected, it runs connectAndQueryPurchases to
 * verify leftover paid purchases, then queryProductDetailsForPurchase to build BillingFlowParams.
 * verifyOrderAndLaunch then creates a server order, and launchBillingFlow opens the flow on the
 * main handler. Every path shares the single billingClient field: startPurchase and
 * queryProductDetails replace it and endConnection clears it. Results return through nullable
 * listeners, and queryProductDetailsSuspend adapts the price query to a coroutine.
 */
package com.ixvitia.business.pay

import android.app.Activity
import android.content.Context
import callback.ConsumeListener
import callback.OrderCallback
import callback.ProductDetailsListener
import callback.ProductParamsCallback
import callback.PurchaseListener
import callback.ResultCallback
import callback.VerifyCallback
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetailsParams
import com.ixvitia.business.pay.bean.ProductDetailInfo
import com.ixvitia.business.pay.bean.PurchaseParam
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import app.billing.PaymentRepository
import handler.MainHandlerHolder

/**
 * Extends BasePayDialog; startPurchase calls the inherited showLoading before connecting, and
 * launchBillingFlow calls dismiss only once the flow opens with an OK code.
 */
class GooglePayManager : BasePayDialog() {

    /**
     * Shared by every method here and null until a query or purchase builds one.
     * connectAndQueryPurchases reuses any non-null instance as it is, so whichever method built it
     * last decides which purchase listener is attached.
     */
    private var billingClient: BillingClient? = null


    /**
     * A null or empty list answers null at once without touching the client. Otherwise the method
     * builds a new client, connects, and asks for all ids in one request, choosing each item's
     * type through getProductType.
     */
    override fun queryProductDetails(
        context: Context,
        productList: List<PurchaseParam>?,
        callback: ProductDetailsListener?
    ) {
        if (productList.isNullOrEmpty()) {
            callback?.onProductDetailsResponse(null)
            return
        }
        // Assigned to the shared field, so it replaces any client built earlier, including one
        // from startPurchase. Its purchase listener does nothing, so purchase updates arriving on
        // this client are dropped.
        billingClient = BillingClient.newBuilder(context)
            .enablePendingPurchases()
            .setListener { billingResult, purchases -> }
            .build()
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                // A disconnect reports null, the same value as an empty input or an empty SKU
                // result, so the caller cannot tell these cases apart.
                callback?.onProductDetailsResponse(null)
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    //BillingClient准备就绪。您可以开始查询产品详细信息和购买产品
                    val productListParams: MutableList<QueryProductDetailsParams.Product> = ArrayList()
                    // Each PurchaseParam becomes one Product; productId is forced with !!, so a
                    // null id throws inside the setup callback instead of reporting through the
                    // listener.
                    productList.forEach { purchaseParams ->
                        val productId: String = purchaseParams.productId!!
                        val productParam = QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(getProductType(purchaseParams))
                            .build()
                        productListParams.add(productParam)
                    }
                    val productDetailsParams = QueryProductDetailsParams.newBuilder()
                        .setProductList(productListParams)
                        .build()
                    // The response code decides only between the SKU fallback and the
                    // ProductDetails path; other non-OK codes take the ProductDetails path.
                    billingClient?.queryProductDetailsAsync(productDetailsParams) { billingResult, productDetailsList ->
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
                            //fallback SKUDetails
                            val skuList: MutableList<String> = ArrayList()
                            // The fallback puts every id into one SkuDetailsParams but takes the
                            // type from the first item only. For example, with a subscription
                            // first and a one-time product second, both are queried as the first
                            // item's billing type.
                            productList.forEach { purchaseParams ->
                                skuList.add(purchaseParams.productId!!)
                            }
                            val params = SkuDetailsParams.newBuilder()
                                .setSkusList(skuList)
                                .setType(getBillingType(productList[0])).build()
                            // The SKU result code is not checked; only an empty or null list turns
                            // into a null answer.
                            billingClient?.querySkuDetailsAsync(params) { result, skuDetailsList ->
                                if (skuDetailsList.isNullOrEmpty()) {
                                    callback?.onProductDetailsResponse(null)
                                } else {
                                    val responses = ArrayList<ProductDetailInfo>()
                                    for (skuDetails in skuDetailsList) {
                                        // Only id, type, formatted price string and currency are
                                        // filled; the other fields of ProductDetailInfo stay at
                                        // their defaults.
                                        val info = ProductDetailInfo()
                                        info.productId = skuDetails.sku
                                        info.productType = skuDetails.type
                                        info.formattedPrice = skuDetails.price
                                        info.priceCurrencyCode = skuDetails.priceCurrencyCode
                                        responses.add(info)
                                    }
                                    callback?.onProductDetailsResponse(responses)
                                }
                            }
                        } else {
                            if (productListParams.isNullOrEmpty()) {
                                callback?.onProductDetailsResponse(null)
                            } else {
                                // Non-OK codes other than FEATURE_NOT_SUPPORTED also reach here.
                                // With an empty productDetailsList, the loop adds nothing and the
                                // listener gets an empty list rather than null.
                                val responses = ArrayList<ProductDetailInfo>()
                                productDetailsList.forEach {
                                    val info = ProductDetailInfo()
                                    info.productId = it.productId
                                    info.productType = it.productType

                                    // A subscription reports the first pricing phase of its first
                                    // offer. For an offer that opens with an introductory phase,
                                    // that phase's price is shown, not the recurring one.
                                    if (it.productType == BillingClient.ProductType.SUBS) {
                                        //subscribe
                                        val subDetailsList = it.subscriptionOfferDetails
                                        if (!subDetailsList.isNullOrEmpty()) {
                                            val subDetails = subDetailsList[0]
                                            if (subDetails.pricingPhases.pricingPhaseList.isNotEmpty()) {
                                                info.formattedPrice =
                                                    subDetails.pricingPhases.pricingPhaseList[0].formattedPrice
                                                info.priceCurrencyCode =
                                                    subDetails.pricingPhases.pricingPhaseList[0].priceCurrencyCode
                                            }
                                        }
                                    } else {
                                        // A one-time product without offer details is still added,
                                        // with price and currency left unset.
                                        val oneTimeOfferDetails = it.oneTimePurchaseOfferDetails
                                        if (oneTimeOfferDetails != null) {
                                            info.formattedPrice = oneTimeOfferDetails.formattedPrice
                                            info.priceCurrencyCode = oneTimeOfferDetails.priceCurrencyCode
                                        }
                                    }
                                    responses.add(info)
                                }
                                callback?.onProductDetailsResponse(responses)
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Resumes with whatever the listener receives. The isActive check prevents a resume after
     * cancellation, and cancelling does not end the billing connection.
     */
    suspend fun queryProductDetailsSuspend(
        context: Context,
        productList: List<PurchaseParam>
    ): List<ProductDetailInfo>? {
        return suspendCancellableCoroutine { cont ->
            queryProductDetails(context, productList, object : ProductDetailsListener {
                override fun onProductDetailsResponse(productDetails: List<ProductDetailInfo>?) {
                    if (cont.isActive) {
                        cont.resume(productDetails)
                    }
                }
            })
        }
    }

    /**
     * The server order is created before any billing UI opens. Only on success is the order id
     * stored on params and the flow launched. A failure reports e_create_order with the
     * repository's message. params is the same instance the purchase listener in startPurchase
     * holds, so it sees this orderId.
     */
    fun verifyOrderAndLaunch(
        activity: Activity, params: PurchaseParam, billingFlowParams: BillingFlowParams,
        callback: PurchaseListener?,
    ) {
        PaymentRepository.createOrder(params,
            object : OrderCallback {
                override fun onSuccess(orderId: String) {
                    params.orderId = orderId
                    launchBillingFlow(activity, billingFlowParams, callback)
                }

                override fun onFail(msg: String) {
                    callback?.onFail("e_create_order", msg)
                }
            })
    }

    /**
     * If endConnection throws, the exception is printed and the field keeps the old client,
     * because the null assignment comes after the call.
     */
    fun endConnection() {
        try {
            billingClient?.endConnection()
            billingClient = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * An existing client is reused without reconnecting; from startPurchase the client already
     * exists, so this goes straight to the query. A new client has a no-op purchase listener.
     * Setup failure and disconnect both report onRetry, never onFail.
     */
    override fun connectAndQueryPurchases(
        context: Context,
        purchaseParams: PurchaseParam,
        callback: ConsumeListener?
    ) {
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener { billingResult, purchases -> }.build()
            billingClient?.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                        callback?.onRetry()
                    } else {
                        queryExistingPurchases(purchaseParams, callback)
                    }
                }

                override fun onBillingServiceDisconnected() {
                    callback?.onRetry()
                }
            })
        } else {
            queryExistingPurchases(purchaseParams, callback)
        }
    }

    /**
     * @param purchaseParams 如果productId为空，则代表消耗所有查询到的已支付订单
     */
    private fun queryExistingPurchases(purchaseParams: PurchaseParam, callback: ConsumeListener?) {
        // The purchase type comes from purchaseParams, so only purchases of that one type are
        // examined.
        val consume2FindType = getProductType(purchaseParams)
        val productId = purchaseParams.productId
        val params = QueryPurchasesParams.newBuilder().setProductType(consume2FindType).build()
        // Results from this query drive exactly one terminal callback: onRetry, onSuccess or
        // onFail.
        billingClient?.queryPurchasesAsync(params) { billingResult, purchasesList ->
            fun canContinue(remainCount: Int, yourFlag: Boolean, msg: String) {
                if (remainCount == 0) {
                    if (yourFlag) {
                        callback?.onSuccess()
                    } else {
                        callback?.onFail("e_abnormal", msg)
                    }
                }
            }

            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {

                // No purchases of this type means nothing to recover, which callers such as
                // startPurchase treat as permission to go on.
                if (purchasesList.isNullOrEmpty()) {
                    callback?.onRetry()
                    return@queryPurchasesAsync
                }
                if (productId.isNullOrEmpty()) {
                    //productId为空，则代表消耗所有查询到的已支付订单
                    var remainCount = purchasesList.size
                    val errorList = ArrayList<String>()
                    var yourFlag = false
                    purchasesList.forEach { purchase ->
                        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                            // Non-paid purchases are counted off at once. If every purchase is
                            // pending, for example two, the count goes 2 to 1 to 0 with yourFlag
                            // false, ending in onFail("e_abnormal", "").
                            remainCount -= 1
                            canContinue(remainCount, yourFlag, "")
                            return@forEach
                        }
                        // A fresh PurchaseParam copying only isTrial is used. The orderId,
                        // productId and googleOrderId written during verification therefore land
                        // on this throwaway object, not on the caller's purchaseParams.
                        val consumeParams = PurchaseParam()
                        consumeParams.isTrial = purchaseParams.isTrial
                        checkAndConsumeVerify(
                            purchase,
                            true,
                            consumeParams,
                            object : ResultCallback {
                                override fun onSuccess() {
                                    remainCount -= 1
                                    yourFlag = true
                                    canContinue(remainCount, yourFlag, "")
                                }

                                override fun onFail(errorCode: String, msg: String) {
                                    // Failures accumulate, so the final message lists every failed
                                    // code, for example "[code = e_verify_api]" for one failure.
                                    errorList.add("code = $errorCode")
                                    remainCount -= 1
                                    canContinue(remainCount, yourFlag, errorList.toString())
                                }
                            })
                    }
                } else {
                    // Only the first paid purchase whose d() result contains productId is
                    // verified; any further matches are left alone.
                    val purchase =
                        purchasesList.firstOrNull { it.d().contains(productId) && it.purchaseState == Purchase.PurchaseState.PURCHASED }
                    if (purchase != null) {
                        checkAndConsumeVerify(purchase, true, purchaseParams, object : ResultCallback {
                            override fun onSuccess() {
                                callback?.onSuccess()
                            }

                            override fun onFail(errorCode: String, msg: String) {
                                callback?.onFail(errorCode, msg)
                            }
                        })
                    } else {
                        // No paid purchase for this id is reported as onRetry, not as a failure.
                        callback?.onRetry()
                    }
                }
            } else {
                // A failed purchase query is also reported as onRetry.
                callback?.onRetry()
            }
        }
    }

    /**
     * Shows loading, then replaces the shared client with one whose listener handles the outcome
     * of the flow launched later. A purchase only reports success after checkAndConsumeVerify
     * passes.
     */
    override fun startPurchase(
        activity: Activity, purchaseParams: PurchaseParam,
        callback: PurchaseListener?
    ) {
        showLoading(activity)
        billingClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && !purchases.isNullOrEmpty()) {
                // Only the first purchase in the update is examined; any others in the same update
                // are ignored.
                val purchase = purchases[0]
                val purchaseState = purchase?.purchaseState
                if (purchase != null && purchaseState == Purchase.PurchaseState.PURCHASED) {
                    // The false flag marks this as the purchase-flow path in verification error
                    // messages, which end in "_false".
                    checkAndConsumeVerify(purchase, false, purchaseParams, object : ResultCallback {
                        override fun onSuccess() {
                            callback?.onSuccess()
                        }

                        override fun onFail(errorCode: String, msg: String) {
                            callback?.onFail(errorCode, msg)
                        }
                    })
                } else if (purchase == null) {
                    callback?.onFail("e_common", "purchase listener purchase is null")
                } else {
                    // A purchase that exists but is not PURCHASED still records its Google order
                    // id on purchaseParams before the failure is reported.
                    purchaseParams.googleOrderId = purchase.orderId
                    callback?.onFail("e_common", "purchase listener purchaseState is not purchased")
                }
            } else {
                // Any non-OK code, including user cancellation, is reported with the numeric code
                // as the error code string.
                callback?.onFail(billingResult.responseCode.toString(), "purchase listener")
            }
        }.build()
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {

                    // Despite its name, this builds the flow params for the requested product and
                    // then runs the order-and-launch step; it does not reconnect.
                    fun retryConnection() {
                        queryProductDetailsForPurchase(purchaseParams,
                            object : ProductParamsCallback {
                                override fun onParamsReady(billingFlowParams: BillingFlowParams) {
                                    verifyOrderAndLaunch(
                                        activity, purchaseParams, billingFlowParams,
                                        callback
                                    )
                                }

                                override fun onFail(errorCode: String, msg: String) {
                                    callback?.onFail(errorCode, msg)
                                }
                            })
                    }

                    // Recovery of leftover purchases runs first. Both onSuccess and onRetry
                    // continue to the new purchase, so only a failed verification of a leftover
                    // purchase stops it.
                    connectAndQueryPurchases(activity, purchaseParams, object : ConsumeListener {
                        override fun onSuccess() {
                            retryConnection()
                        }

                        override fun onRetry() {
                            // 如果进到这里，意味着接下来的逻辑可以进行
                            retryConnection()
                        }

                        override fun onFail(errorCode: String, msg: String) {
                            callback?.onFail(errorCode, msg)
                        }
                    })

                } else {
                    // The error code is the setup response code turned into a string.
                    callback?.onFail("" + billingResult.responseCode, "purchase onBillingSetupFinished")
                }
            }

            override fun onBillingServiceDisconnected() {
                // A disconnect during setup fails with the fixed code "-1".
                callback?.onFail("-1", "onBillingServiceDisconnected")
            }
        })
    }

    /**
     * Posted through MainHandlerHolder so the flow launches from that handler's thread. The
     * loading dialog is dismissed only when the launch returns OK. If billingClient is null, the
     * reported code is the string "null". A thrown exception reports e_common.
     */
    private fun launchBillingFlow(
        activity: Activity,
        billingFlowParams: BillingFlowParams,
        callback: PurchaseListener?
    ) {
        MainHandlerHolder.post {
            try {
                val billingResult = billingClient?.launchBillingFlow(activity, billingFlowParams)
                if (billingResult?.responseCode == BillingClient.BillingResponseCode.OK) {
                    dismiss()
                } else {
                    callback?.onFail(billingResult?.responseCode.toString(), "launchBillingFlow error")
                }
            } catch (e: Exception) {
                callback?.onFail("e_common", "launchBillingFlow Exception")
            }
        }
    }

    /**
     * Only a non-null purchase in PURCHASED state continues; everything else fails with e_common.
     * On success the repository's order id and product id overwrite those on purchaseParams before
     * the callback runs, so callers read server values afterwards.
     */
    private fun checkAndConsumeVerify(
        purchase: Purchase?,
        isQueryPurchase: Boolean,
        purchaseParams: PurchaseParam,
        callback: ResultCallback?
    ) {
        val purchaseState = purchase?.purchaseState
        if (purchase != null && purchaseState == Purchase.PurchaseState.PURCHASED) {
            // For trial params, a true h() result succeeds without server verification. A false
            // one falls through to the server check below.
            if (purchaseParams.isTrial) {
                if (purchase.h()) {
                    callback?.onSuccess()
                    return
                }
            }
            //订单已支付但未完成消费,服务端验证
            purchaseParams.googleOrderId = purchase.orderId
            PaymentRepository.verifyPurchase(
                purchase,
                purchaseParams.isTrial,
                object : VerifyCallback {
                    override fun onSuccess(
                        isTrial: Boolean,
                        purchaseOrderId: String,
                        productId: String
                    ) {
                        purchaseParams.orderId = purchaseOrderId
                        purchaseParams.productId = productId
                        callback?.onSuccess()
                    }

                    override fun onFail(errorMsg: String) {
                        // The flag is appended after an underscore, so an errorMsg "x" from the
                        // query path becomes "x_true" and from the purchase flow "x_false".
                        val msg = "$errorMsg" + "_" + isQueryPurchase
                        callback?.onFail(errorCode = "e_verify_api", msg = msg)
                    }
                })
        } else {
            // Reached for a null purchase as well as for a pending one; the message carries the
            // isQueryPurchase flag.
            callback?.onFail(
                errorCode = "e_common",
                msg = "purchaseState is not purchased when checkAndConsume $isQueryPurchase"
            )
        }
    }

    /**
     * Queries a single product and hands back ready BillingFlowParams, filling payCurrency and
     * payAmount on purchaseParams along the way. A null id becomes "" and fails with
     * e_product_id_empty and an empty message.
     */
    private fun queryProductDetailsForPurchase(
        purchaseParams: PurchaseParam,
        listener: ProductParamsCallback?
    ) {
        val productId: String = purchaseParams.productId ?: ""
        if (productId.isNullOrEmpty()) {
            listener?.onFail("e_product_id_empty", "")
            return
        }
        val queryProductDetailParams =
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(getProductType(purchaseParams))
                .build()
        val productList: MutableList<QueryProductDetailsParams.Product> = ArrayList()
        productList.add(queryProductDetailParams)
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()
        billingClient?.queryProductDetailsAsync(params, object : ProductDetailsResponseListener {
            override fun onProductDetailsResponse(
                billingResult: BillingResult,
                productDetailsList: List<ProductDetails>
            ) {
                // When the ProductDetails query answers -2, the same single id is retried through
                // the older SkuDetails query with the type from getBillingType.
                if (billingResult.responseCode == -2) {
                    val skuList: MutableList<String> = ArrayList()
                    skuList.add(productId)
                    val params = SkuDetailsParams.newBuilder()
                        .setSkusList(skuList)
                        .setType(getBillingType(purchaseParams))
                    billingClient?.querySkuDetailsAsync(
                        params.build()
                    ) { skuBillingResult, skuDetailsList ->
                        var isSuccess = false
                        // The code is captured before the checks, so every failure below reports
                        // the SKU result code, even when it is OK but the list is empty or lacks
                        // the id.
                        val responseCode = skuBillingResult.responseCode.toString()
                        var msg = "querySkuDetailsAsync error"
                        // OK with no entry for this id gives "id not exist". An empty or null list
                        // under any code gives "list is empty". A non-OK code with a non-empty
                        // list keeps the default message.
                        if (skuBillingResult.responseCode == BillingClient.BillingResponseCode.OK && !skuDetailsList.isNullOrEmpty()) {
                            val skuDetails = skuDetailsList.firstOrNull { it.sku == productId }
                            if (skuDetails == null) {
                                msg = "querySkuDetailsAsync id not exist"
                            } else {
                                // Currency and amount are stored before onParamsReady, so they are
                                // already set when the order is created. The amount is derived
                                // from the micros value through formatPrice.
                                purchaseParams.payCurrency = skuDetails.priceCurrencyCode
                                purchaseParams.payAmount = formatPrice(skuDetails.priceAmountMicros)
                                val billingFlowParams = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetails)
                                    .build()
                                listener?.onParamsReady(billingFlowParams)
                                isSuccess = true
                            }
                        } else if (skuDetailsList.isNullOrEmpty()) {
                            msg = "querySkuDetailsAsync list is empty"
                        }
                        if (!isSuccess) {
                            listener?.onFail(responseCode, msg)
                        }
                    }
                } else {
                    // Same reporting pattern as the SKU branch: the original response code plus
                    // the most specific message reached.
                    var isSuccess = false
                    val responseCode = billingResult.responseCode.toString()
                    var msg = "queryProductDetailsAsync error"
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && productDetailsList.isNotEmpty()) {
                        val productDetails = productDetailsList.firstOrNull { it.productId == productId }
                        if (productDetails == null) {
                            msg = "queryProductDetailsAsync id not exist"
                        } else {
                            var productDetailsParamsList: List<BillingFlowParams.ProductDetailsParams>? = null
                            // A subscription uses its first offer, whose offer token goes into the
                            // flow params. Price fields are set only if that offer has a pricing
                            // phase, but the params are built either way. With no offers the list
                            // stays null and the call fails with an OK code and
                            // "queryProductDetailsAsync error".
                            if (productDetails.productType == BillingClient.ProductType.SUBS) {
                                //subs
                                val productOfferDetailsList = productDetails.subscriptionOfferDetails
                                if (!productOfferDetailsList.isNullOrEmpty()) {
                                    val productOfferDetails = productOfferDetailsList[0]
                                    val pricingPhaseList = productOfferDetails.pricingPhases.pricingPhaseList
                                    if (pricingPhaseList.isNotEmpty()) {
                                        val pricingPhase = productOfferDetails.pricingPhases.pricingPhaseList[0]
                                        purchaseParams.payCurrency = pricingPhase.priceCurrencyCode
                                        purchaseParams.payAmount = formatPrice(pricingPhase.priceAmountMicros)
                                    }
                                    productDetailsParamsList = listOf(
                                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                            .setProductDetails(productDetails)
                                            .setOfferToken(productOfferDetails.offerToken)
                                            .build()
                                    )
                                }
                            } else {
                                //inapp
                                val oneTimeOfferDetails = productDetails.oneTimePurchaseOfferDetails
                                // A one-time product without offer details leaves the params null,
                                // which ends in the same failure with an OK code.
                                if (oneTimeOfferDetails != null) {
                                    purchaseParams.payCurrency = oneTimeOfferDetails.priceCurrencyCode
                                    purchaseParams.payAmount = formatPrice(oneTimeOfferDetails.priceAmountMicros)
                                    productDetailsParamsList = listOf(
                                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                            .setProductDetails(productDetails)
                                            .build()
                                    )
                                }
                            }
                            // This is the only point where the ProductDetails path succeeds; every
                            // other outcome falls through to onFail below.
                            if (productDetailsParamsList != null) {
                                isSuccess = true
                                val billingFlowParams =
                                    BillingFlowParams.newBuilder().
                                    setProductDetailsParamsList(productDetailsParamsList).build()
                                listener?.onParamsReady(billingFlowParams)
                            }
                        }
                    } else if (productDetailsList.isEmpty()) {
                        // An empty list is reported with this message under any response code, OK
                        // included.
                        msg = "queryProductDetailsAsync list is empty"
                    }
                    // Exactly one of onParamsReady or onFail is called per query response.
                    if (!isSuccess) {
                        listener?.onFail(responseCode, msg)
                    }
                }
            }
        })
    }

}
