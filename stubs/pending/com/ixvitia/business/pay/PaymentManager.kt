// Stand-in for the purchase manager until the purchases issue brings
// src/main/java/com/ixvitia/business/pay/PaymentManager.kt into the build (delete this file then):
// the restore call the main screen makes, which finds nothing to restore (unpaid).
package com.ixvitia.business.pay

import android.content.Context

class PaymentManager {
    fun startPurchases(context: Context) {
    }

    companion object {
        private val instanceHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PaymentManager() }

        fun getInstance(): PaymentManager = instanceHolder.value
    }
}
