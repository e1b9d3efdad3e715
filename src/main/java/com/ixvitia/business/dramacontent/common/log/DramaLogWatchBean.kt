/*
 * Serializable record of one watch session for logging; times, episode and loading values are
 * nullable strings, while watchDuration and preParePlayTime are Long values defaulting to zero.
 */
package com.ixvitia.business.dramacontent.common.log

import java.io.Serializable

data class DramaLogWatchBean(
    var startTime: String? = null,
    var endTime: String? = null,
    var episode: String? = null,
    // 是否解锁
    var unlocked: String? = null,
    var watchDuration: Long = 0,
    //权益事件各小环节中(列表页\详情页)最外层source
    var smallSource: String? = null,
    var bigSource: String? = null,
    var operate: String? = null,
    var videoDuration: String? = null,
    // 切后台载入时长计算
    var preParePlayTime: Long = 0,
    // 载入时长
    var loadingTime: String? = null,
) : Serializable
