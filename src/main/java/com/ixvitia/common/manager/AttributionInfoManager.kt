/*
 * Persists attribution fields from the Adjust SDK as a JSON string in LocalStore and mirrors them
 * into one shared XMAttributionInfo object. The lazily created singleton loads stored values on
 * construction. Each save writes the JSON and then reloads it, so getAttributionInfo keeps
 * returning the same instance, updated in place. Errors while writing or parsing are printed and
 * otherwise ignored.
 */
package com.ixvitia.common.manager

import com.adjust.sdk.AdjustAttribution
import com.xm.xmcommon.business.location.XMAttributionInfo
import storage.LocalStore
import org.json.JSONObject

class AttributionInfoManager {
    private val attributionInfo: XMAttributionInfo = XMAttributionInfo()

    init {
        loadAttribution()

    }

    fun getAttributionInfo(): XMAttributionInfo = attributionInfo

    /**
     * A null argument is ignored, leaving the stored and in-memory values as they were.
     */
    fun saveAttribution(info: AdjustAttribution?) {
        if (info != null) {
            try {
                val jsonObject = JSONObject()
                jsonObject.apply {
                    put("adid", info.adid)
                    put("network", info.network)
                    put("campaign", info.campaign)
                    put("adgroup", info.adgroup)
                    put("creative", info.creative)
                }
                LocalStore.put<String>("key_attribution_info", jsonObject.toString())

                loadAttribution()
            } catch (exp: Exception) {
                exp.printStackTrace()
            }
        }
    }

    private fun loadAttribution() {
        try {
            val infoJson = LocalStore.get<String?>("key_attribution_info", "")
            // With nothing stored, the object keeps whatever values it already holds.
            if (!infoJson.isNullOrEmpty()) {
                val jsonObject = JSONObject(infoJson)
                attributionInfo.apply {
                    // optString yields an empty string for a missing key, so an absent field
                    // overwrites the old value with empty text.
                    adid = jsonObject.optString("adid")
                    network = jsonObject.optString("network")
                    campaign = jsonObject.optString("campaign")
                    adgroup = jsonObject.optString("adgroup")
                    creative = jsonObject.optString("creative")
                }
            }

        } catch (exp: Exception) {
            exp.printStackTrace()
        }
    }

    companion object {
        /**
         * SYNCHRONIZED makes concurrent first calls share a single instance.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AttributionInfoManager() }

         @JvmStatic
        fun getInstance() = instanceLazy.value
    }



}
