/*
 * Serializable extra pricing data for one product, carried inside GoodsBean as its customBean.
 */
package com.ixvitia.business.pay.bean

import android.text.TextUtils
import java.io.Serializable

data class CustomBean(
    var extra_value: String? = "",
    var value: String? = "",
    var markText: String? = "",
    var unit: String? = "",

    var revenue: String? = "",

    var currency: String? = "",

    var valid: String? = "",
    var isTrial: Boolean = false
) : Serializable {
    /**
     * True only when valid is non-null and non-empty, so the default "" gives false.
     */
    fun isMonthCardType(): Boolean {
        return !TextUtils.isEmpty(valid)
    }
}
