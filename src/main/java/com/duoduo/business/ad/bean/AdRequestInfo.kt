/*
 * An immutable request description plus a mutable routeId that is set after construction.
 * @JvmOverloads lets Java callers leave out the trailing source config and timeout, which default
 * to "" and 0.
 */
package com.duoduo.business.ad.bean

/**
 * One ad request: the position (gameType), the page type whose eCPM floor applies (pgType) and
 * the TopOn placement. routeId ties the request's reports together.
 */
class AdRequestInfo @JvmOverloads constructor(
    val gameType: String,
    val pgType: String,
    val placementId: String,
    val adSourceConfig: String = "",
    val fetchAdTimeout: Int = 0
) {
    var routeId: String = ""
}
