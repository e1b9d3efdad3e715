/*
 * Holds the device's country, subdivision and city in one lazily created, thread-safe singleton,
 * and keeps the shared XMLocationInfo in step with them. On construction it parses the reply last
 * cached in LocalStore. fetchLocation then posts an empty form to the IP-info URL and parses the
 * reply on success. The cache and fields are replaced only when the reply has code "0" and a data
 * object.
 */
package com.ixvitia.business.app.manager

import app.config.ApiUrls
import com.xm.xmcommon.business.location.XMLocationInfo
import storage.LocalStore
import net.jalvovia.HttpClient
import net.jalvovia.StringCallback
import org.json.JSONObject

class AppLocationManager {
    var country: String? = null
        private set
    private var subdivision: String? = null
    var city: String? = null
        private set

    /**
     * Gives the subdivision under the province name, and has no setter of its own.
     */
    val province: String?
        get() = subdivision

    val locationInfo = XMLocationInfo()

    init {
        val cachedInfo = LocalStore.getString("key_location_info", null)
        parseLocationInfo(cachedInfo)
    }

    companion object {
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AppLocationManager()
        }

        @JvmStatic
        val instance: AppLocationManager by instanceLazy
    }

    fun fetchLocation() {
        HttpClient.postForm(ApiUrls.ipInfoUrl, HashMap<String, String>(), object : StringCallback {
            override fun onFailure(error: String?) {
                // silent fail for location
            }

            override fun onSuccess(response: String?) {
                response?.let {
                    parseLocationInfo(it)
                }
            }
        })
    }

    private fun parseLocationInfo(responseJson: String?) {
        try {
            // Null or empty input, as on a first launch with no cache, leaves every field
            // unchanged.
            if (responseJson.isNullOrEmpty()) {
                return
            }
            val json = JSONObject(responseJson)
            if (json.optString("code") == "0") {
                val data = json.optJSONObject("data")
                if (data != null) {
                    // The raw reply is cached only after it passes both checks, so a reply without
                    // code "0" or data never replaces a good cache.
                    LocalStore.putString("key_location_info", responseJson)
                    country = data.optString("country")
                    subdivision = data.optString("subdivision")
                    city = data.optString("city")

                    locationInfo.setRegion(country)
                    locationInfo.setProvince(subdivision)
                    locationInfo.setCity(city)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
