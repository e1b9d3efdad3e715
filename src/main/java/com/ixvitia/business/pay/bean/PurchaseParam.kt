/*
 * Holds one purchase's details, from commodity and order ids to trial flag, currency and amount,
 * as a Serializable value.
 */
package com.ixvitia.business.pay.bean

import java.io.Serializable

data class PurchaseParam(
    var commodityId: String? = "",
    var orderId: String? = "",
    var productId: String? = "",
    var showId: String? = "",
    var isTrial: Boolean = false,
    var entranceId: String? = "",
    var payCurrency: String? = "",
    var payAmount: String? = "",
    var googleOrderId: String? = "",
) : Serializable
