/*
 * A mutable per-page-type record; all three fields start at zero until they are set.
 */
package com.duoduo.business.ad.bean

/**
 * The eCPM floor of one page type; limit_time is the cooldown in minutes after an ad was filtered
 * at lastFilterTime.
 */
class AdConfigInfo {
    var ecpm: Double = 0.0
    var limit_time: Int = 0
    var lastFilterTime: Long = 0
}
