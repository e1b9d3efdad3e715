/*
 * Serializable product details: id, type, formatted price and currency code, all nullable strings
 * defaulting to "".
 */
package com.ixvitia.business.pay.bean

import java.io.Serializable

data class ProductDetailInfo(
    var productId: String? = "",
    var productType: String? = "",
    var formattedPrice: String? = "",
    var priceCurrencyCode: String? = ""
) : Serializable
