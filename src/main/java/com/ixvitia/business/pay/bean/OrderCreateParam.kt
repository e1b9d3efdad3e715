/*
 * Serializable parameters for creating an order; isTrial is a nullable string here, unlike the
 * Boolean in CustomBean.
 */
package com.ixvitia.business.pay.bean

import java.io.Serializable

data class OrderCreateParam(
    // 商品ID
    var commodityId: String? = "",
    // 支付渠道
    var payment: String? = "",
    // 显示ID
    var showId: String? = "",
    // 是否试用
    var isTrial: String? = "",
    // 入口ID
    var entranceId: String? = ""
) : Serializable
