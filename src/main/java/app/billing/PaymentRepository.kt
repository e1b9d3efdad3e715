/*
 * Wraps the payment backend behind callbacks: createOrder posts a form to obtain an order id,
 * queryGoods posts an empty form and turns the returned goods_list into GoodsBean objects, and
 * verifyPurchase sends purchase data to the receipt verification URL by GET. Each request's
 * StringCallback parses the JSON body, treats one specific code as success and otherwise reports
 * "code_message" or "exception_..." through onFail. Each success path returns right after
 * onSuccess, so onFail runs for every other outcome, including an empty body or missing data,
 * where the error passed is null. Null callbacks simply drop the result.
 */
package app.billing

import com.android.billingclient.api.Purchase
import com.ixvitia.business.pay.bean.CustomBean
import com.ixvitia.business.pay.bean.GoodsBean
import com.ixvitia.business.pay.bean.PurchaseParam

import callback.GoodsCallback
import callback.OrderCallback
import callback.VerifyCallback
import app.config.ApiUrls

import net.jalvovia.HttpClient
import net.jalvovia.StringCallback

import org.json.JSONObject

object PaymentRepository {

    /**
     * Maps one goods_list entry to a GoodsBean; optString never returns null, so absent keys do
     * not leave null fields. The nested custom object is optional, and customBean stays unset when
     * it is absent.
     */
    private fun buildGoods(item: JSONObject?): GoodsBean? {
        if (item == null) return null
        val bean = GoodsBean()
        bean.commodityId = item.optString("commodityId")
        bean.googleProductId = item.optString("googleProductId")
        bean.commodityName = item.optString("commodityName")
        bean.discount = item.optString("discount")
        bean.firstDiscountPrice = item.optString("firstDiscountPrice")
        bean.price = item.optString("price")
        bean.showId = item.optString("showId")
        bean.bought = item.optString("bought")

        val custom = item.optJSONObject("custom")
        if (custom != null) {
            val cb = CustomBean()
            cb.extra_value = custom.optString("extra_value")
            cb.value = custom.optString("value")
            cb.markText = custom.optString("markText")
            cb.unit = custom.optString("unit")
            cb.revenue = custom.optString("revenue")
            cb.currency = custom.optString("currency")
            cb.valid = custom.optString("valid")
            // Only an integer value of exactly 1 marks a trial; a missing key falls back to 0 and
            // gives false.
            cb.isTrial = custom.optInt("is_trial") == 1
            bean.customBean = cb
        }
        return bean
    }

    fun createOrder(params: PurchaseParam, callback: OrderCallback?) {
        // Values may be null; is_trial is sent as "1" or "0" from the boolean, and payment is
        // fixed to GOOGLEPAY.
        val map = HashMap<String, String?>()
        map["commodityId"] = params.commodityId
        map["payment"] = "GOOGLEPAY"
        map["showId"] = params.showId
        map["is_trial"] = if (params.isTrial) "1" else "0"
        map["entranceId"] = params.entranceId
        map["payCurrency"] = params.payCurrency
        map["payAmount"] = params.payAmount

        HttpClient.postForm(ApiUrls.orderPayUrl, map, object : StringCallback {
            override fun onFailure(errorMsg: String?) {
                callback?.onFail(errorMsg)
            }

            override fun onSuccess(response: String?) {
                var error: String? = null
                try {
                    if (!response.isNullOrEmpty()) {
                        val json = JSONObject(response)
                        val code = json.optString("code")
                        // Success requires code "0"; for example, code "5" with message "busy"
                        // reaches onFail as "5_busy".
                        if (code != "0") {
                            error = code + "_" + json.optString("message")
                        } else {
                            val data = json.optJSONObject("data")
                            val orderId = data?.optString("orderId")
                            // A success code with no data or an empty orderId falls through to
                            // onFail(null), since error was never set.
                            if (!orderId.isNullOrEmpty()) {
                                callback?.onSuccess(orderId)
                                return
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Catches malformed JSON from the JSONObject constructor, and also anything
                    // thrown inside the caller's onSuccess, after which onFail is called as well.
                    error = "exception_" + e.message
                }
                callback?.onFail(error)
            }
        })
    }

    fun queryGoods(callback: GoodsCallback?) {
        // The goods request carries no form fields.
        val map = HashMap<String, String>()
        HttpClient.postForm(ApiUrls.goodsListUrl, map, object : StringCallback {
            override fun onFailure(errorMsg: String?) {
                callback?.onFail(errorMsg)
            }

            override fun onSuccess(response: String?) {
                var error: String? = null
                try {
                    if (!response.isNullOrEmpty()) {
                        val json = JSONObject(response)
                        val code = json.optString("code")
                        if (code != "0") {
                            error = code + "_" + json.optString("message")
                        } else {
                            val data = json.optJSONObject("data")
                            val goodsList = data?.optJSONArray("goods_list")
                            // An empty goods_list still succeeds with an empty list, while a
                            // missing goods_list falls through to onFail(null).
                            if (goodsList != null) {
                                val list = ArrayList<GoodsBean>()
                                val len = goodsList.length()
                                if (len > 0) {
                                    for (i in 0 until len) {
                                        val item = goodsList.optJSONObject(i)
                                        // Entries that are not objects give null from
                                        // optJSONObject and are skipped, so the list can be
                                        // shorter than len.
                                        val goods = buildGoods(item)
                                        if (goods != null) list.add(goods)
                                    }
                                }
                                callback?.onSuccess(list)
                                return
                            }
                        }
                    }
                } catch (e: Exception) {
                    error = "exception_" + e.message
                }
                callback?.onFail(error)
            }
        })
    }

    fun verifyPurchase(purchase: Purchase, isSubscription: Boolean, callback: VerifyCallback?) {
        // A null or empty result from d() fails at once without a network call; otherwise its
        // first element is sent as productId.
        val products = purchase.d()
        if (products.isNullOrEmpty()) {
            callback?.onFail("purchase products is empty")
            return
        }
        val map = HashMap<String, String?>()
        map["productId"] = purchase.d()[0]
        map["paymentToken"] = purchase.f()
        map["packageName"] = purchase.c()
        // Sent as the string "true" or "false".
        map["subscriptionMode"] = isSubscription.toString()
        HttpClient.getJson(ApiUrls.googleReceiptVerifyUrl, map, object : StringCallback {
            override fun onFailure(errorMsg: String?) {
                callback?.onFail(errorMsg)
            }

            override fun onSuccess(response: String?) {
                var error: String? = null
                try {
                    if (!response.isNullOrEmpty()) {
                        val json = JSONObject(response)
                        val code = json.optString("code")
                        // Verification treats "1001" as success and reads the error text from
                        // "msg", unlike the other two calls, which use "0" and "message".
                        if (code != "1001") {
                            error = code + "_" + json.optString("msg")
                        } else {
                            val data = json.optJSONObject("data")
                            // A success code without a data object ends in onFail(null).
                            if (data != null) {
                                val env = data.optString("env")
                                val orderId = data.optString("orderId")
                                val productId = data.optString("productId")
                                // The first argument is true only when env equals "1"; absent
                                // orderId or productId keys arrive as empty strings from
                                // optString.
                                callback?.onSuccess(env == "1", orderId, productId)
                                return
                            }
                        }
                    }
                } catch (e: Exception) {
                    error = "exception_" + e.message
                }
                callback?.onFail(error)
            }
        })
    }
}
