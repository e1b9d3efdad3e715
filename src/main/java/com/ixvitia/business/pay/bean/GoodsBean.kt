/*
 * Serializable product entry whose fields are all nullable strings defaulting to "", plus an
 * optional CustomBean defaulting to null.
 */
package com.ixvitia.business.pay.bean

import java.io.Serializable

data class GoodsBean(
    var commodityId: String? = "",

    var googleProductId: String? = "",
    var commodityName: String? = "",
    var discount: String? = "",
    var firstDiscountPrice: String? = "",
    var price: String? = "",
    var showId: String? = "",
    var bought: String? = "",
    var formattedPrice: String? = "",
    var customBean: CustomBean? = null
) : Serializable
