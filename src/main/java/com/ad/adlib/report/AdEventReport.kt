/*
 * Turns ad lifecycle events into JSON report strings and starts an upload of stored reports when
 * the app goes to the background. Every public builder calls buildBaseParams to flatten the
 * request info and the ad info into a map of strings. It then adds any event-specific fields,
 * wraps that map under a single event key such as "sdkshow" or "sdkreturn", and serializes it with
 * HTML escaping off. buildBaseParams uses platformName and platformVersion to derive the network's
 * label and SDK version from the network firm id. The builders keep no state, so they can be
 * called in any order.
 */
package com.ad.adlib.report

import android.app.Activity
import com.ad.adlib.AdManager
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATSDK
import com.anythink.core.api.AdError
import com.applovin.sdk.AppLovinSdk
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.duoduo.business.ad.bean.AdRequestInfo
import com.google.android.gms.ads.MobileAds
import com.vungle.ads.VungleAds
import util.JsonUtils
import java.math.BigDecimal
import java.util.HashMap
import lifecycle.AppForegroundTracker

object AdEventReport {

    @JvmField
    var lifecycleListener: AppForegroundTracker.AppStateListener = object : AppForegroundTracker.AppStateListener {
        override fun onAppBackground(activity: Activity) {
            TopOnLogReport.uploadTopOnLog()
        }

        override fun onAppForeground(activity: Activity) {

        }

        override fun tryTriggerAppForeground() {

        }
    }

    /**
     * A click carries only the base fields, nested under "sdkclick".
     */
    fun buildClickReport(requestInfo: AdRequestInfo?, adInfo: ATAdInfo?): String {
        val sdkClick = buildBaseParams(requestInfo, adInfo)
        val withClick: MutableMap<String, Any?> = HashMap()
        withClick["sdkclick"] = sdkClick
        return JsonUtils.mapToJsonNoHtmlEscaping(withClick)
    }

    /**
     * filterValue defaults to the ecpm that AdManager returns for the request's page type, read at
     * call time, and filtercode is always "100". The result has the shape {"sdkfilter":{...base
     * fields..., "filtercode":"100", "filtervalue":"..."}}.
     */
    fun buildFilterReport(
        requestInfo: AdRequestInfo?,
        adInfo: ATAdInfo? = null,
        filterValue: String = AdManager.getEcpm(requestInfo?.pgType).toString()
    ): String {
        val sdkFilter = buildBaseParams(requestInfo, adInfo)
        sdkFilter["filtercode"] = "100"
        sdkFilter["filtervalue"] = filterValue

        val withFilter: MutableMap<String, Any?> = HashMap()
        withFilter["sdkfilter"] = sdkFilter
        return JsonUtils.mapToJsonNoHtmlEscaping(withFilter)
    }


    /**
     * requests is fixed to "1", so each call counts as one request.
     */
    fun buildRequestReport(requestInfo: AdRequestInfo?, adInfo: ATAdInfo? = null): String {
        val sdkRequest = buildBaseParams(requestInfo, adInfo)
        sdkRequest["requests"] = "1"

        val withRequest: MutableMap<String, Any?> = HashMap()
        withRequest["sdkrequest"] = sdkRequest
        return JsonUtils.mapToJsonNoHtmlEscaping(withRequest)
    }

    /**
     * A non-null adError marks a failed return: returns becomes "0" and the error code and
     * platform message are added, each empty when null. Without an error, returns is "1" and no
     * error fields are added.
     */
    fun buildReturnReport(
        requestInfo: AdRequestInfo?,
        adInfo: ATAdInfo? = null,
        adError: AdError? = null
    ): String {
        val sdkReturn = buildBaseParams(requestInfo, adInfo)
        if (adError != null) {
            sdkReturn["errorcode"] = adError.code ?: ""
            sdkReturn["platform_error_msg"] = adError.platformMSG ?: ""
            sdkReturn["returns"] = "0"
        } else {
            sdkReturn["returns"] = "1"
        }

        val withReturn: MutableMap<String, Any?> = HashMap()
        withReturn["sdkreturn"] = sdkReturn
        return JsonUtils.mapToJsonNoHtmlEscaping(withReturn)
    }


    /**
     * A show carries only the base fields, nested under "sdkshow".
     */
    fun buildShowReport(requestInfo: AdRequestInfo?, adInfo: ATAdInfo?): String {
        val sdkShow = buildBaseParams(requestInfo, adInfo)
        val withShow: MutableMap<String, Any?> = HashMap()
        withShow["sdkshow"] = sdkShow
        return JsonUtils.mapToJsonNoHtmlEscaping(withShow)
    }

    fun buildLoadReport(requestInfo: AdRequestInfo?, adInfo: ATAdInfo?): String = eventReport("sdkload", requestInfo, adInfo)

    /**
     * A native ad's load is reported as the same "sdkload" event as the other formats.
     */
    fun buildNativeLoadReport(requestInfo: AdRequestInfo?, adInfo: ATAdInfo?): String = buildLoadReport(requestInfo, adInfo)

    fun buildPrepareReport(requestInfo: AdRequestInfo?, adInfo: ATAdInfo?): String = eventReport("sdkprepare", requestInfo, adInfo)

    fun buildPassReport(requestInfo: AdRequestInfo?, adInfo: ATAdInfo?): String = eventReport("sdkpass", requestInfo, adInfo)

    /**
     * This is the shared path for events that need no extra fields: the base map is nested under
     * the given event name.
     */
    private fun eventReport(event: String, requestInfo: AdRequestInfo?, adInfo: ATAdInfo?): String {
        val withEvent: MutableMap<String, Any?> = HashMap()
        withEvent[event] = buildBaseParams(requestInfo, adInfo)
        return JsonUtils.mapToJsonNoHtmlEscaping(withEvent)
    }

    // 辅助方法：平台名称映射
    private fun platformName(firmId: Int): String {
        return when (firmId) {
            1 -> "meta"
            2 -> "admob"
            5 -> "applovin"
            6 -> "mintegral"
            13 -> "vungle"
            50 -> "pangle"
            else -> ""
        }
    }

    // 辅助方法：平台版本映射
    private fun platformVersion(firmId: Int): String {
        // Ids 1 and 6 report fixed version strings, while the other listed ids ask the linked SDK
        // at run time. For id 2 only the major version number is sent, not the full version.
        return when (firmId) {
            1 -> "6.16.0"
            2 -> MobileAds.getVersion().majorVersion.toString()
            5 -> AppLovinSdk.VERSION
            6 -> "16.5.21"
            13 -> VungleAds.getSdkVersion()
            50 -> PAGSdk.getSDKVersion()
            else -> ""
        }
    }

    /**
     * Collects the fields common to every event, all as strings. With a null adInfo, the
     * Elvis-guarded fields become "". Fields built by calling toString on a nullable value
     * (adsource_index, adsource_isheaderbidding, network_firm_id, ecpm_level, segment_id,
     * scenario_reward_number, abtest_id) become the text "null" instead.
     */
    private fun buildBaseParams(
        requestInfo: AdRequestInfo?,
        adInfo: ATAdInfo?
    ): HashMap<String, String> {

        val baseMap: HashMap<String, String> = HashMap()
        baseMap["adsource_id"] = adInfo?.adsourceId ?: ""
        baseMap["adsource_index"] = adInfo?.adsourceIndex.toString()
        baseMap["adsource_isheaderbidding"] = adInfo?.isHeaderBiddingAdsource().toString()
        // ecpm goes through BigDecimal so it is written in plain notation: a Double that prints as
        // "1.0E-4" is sent as "0.00010", and a missing value gives "0". publisher_revenue below
        // follows the same rule.
        baseMap["ecpm"] = BigDecimal(adInfo?.ecpm?.toString() ?: "0").toPlainString()
        baseMap["show_id"] = adInfo?.showId ?: ""
        baseMap["publisher_revenue"] =
            BigDecimal(adInfo?.publisherRevenue?.toString() ?: "0").toPlainString()
        baseMap["currency"] = adInfo?.currency ?: ""
        baseMap["nation"] = adInfo?.country ?: ""
        baseMap["adunit_id"] = adInfo?.topOnPlacementId ?: ""
        baseMap["adunit_format"] = adInfo?.topOnAdFormat ?: ""
        baseMap["ecpm_precision"] = adInfo?.ecpmPrecision ?: ""
        baseMap["network_type"] = adInfo?.adNetworkType ?: ""
        baseMap["network_firm_id"] = adInfo?.networkFirmId.toString()
        baseMap["network_placement_id"] = adInfo?.networkPlacementId ?: ""
        baseMap["ecpm_level"] = adInfo?.ecpmLevel.toString()
        baseMap["segment_id"] = adInfo?.segmentId.toString()
        baseMap["scenario_id"] = adInfo?.scenarioId ?: ""
        baseMap["scenario_reward_name"] = adInfo?.scenarioRewardName ?: ""
        baseMap["scenario_reward_number"] = adInfo?.scenarioRewardNumber.toString()
        baseMap["channel"] = adInfo?.channel ?: ""
        baseMap["sub_channel"] = adInfo?.subChannel ?: ""
        baseMap["custom_rule"] = adInfo?.customRule ?: ""
        baseMap["abtest_id"] = adInfo?.getABTestId().toString()
        // ext_info is the map serialized to a JSON string, so it lands as a string value inside
        // the report, not as a nested object.
        baseMap["ext_info"] = JsonUtils.mapToJsonNoHtmlEscaping(adInfo?.extInfoMap)
        baseMap["platform"] = platformName(adInfo?.networkFirmId ?: 0)
        baseMap["platform_version"] = platformVersion(adInfo?.networkFirmId ?: 0)
        baseMap["topon_version"] = ATSDK.getSDKVersionName() ?: ""
        // logtype is fixed to "topon". The last three fields come from the request info, not from
        // the ad info.
        baseMap["logtype"] = "topon"
        baseMap["route_id"] = requestInfo?.routeId ?: ""
        baseMap["gametype"] = requestInfo?.gameType ?: ""
        baseMap["pagetype"] = requestInfo?.pgType ?: ""
        return baseMap
    }
}
