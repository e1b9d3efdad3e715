/*
 * Generic over the ad type T, so each ad kind carries its own ad object alongside the shared
 * status code.
 */
package com.ad.adlib.bean

/**
 * The end of an ad: status 0 done (rewarded), 1 load failed, 2 not rewarded, 3 filtered, 4 other
 * close, -2 position blocked. adValueParams is the encoded value token of a rewarded ad.
 */
class AdResultInfo<T>(var status: Int = 0) {
    var ad: T? = null
    var adValueParams: String = ""
}
