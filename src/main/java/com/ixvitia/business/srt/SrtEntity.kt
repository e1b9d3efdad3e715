/*
 * One subtitle cue: its index, begin and end times, and text.
 */
package com.ixvitia.business.srt

import java.io.Serializable

data class SrtEntity(
    var index: Int = 0,
    var beginTime: Int = 0,
    var endTime: Int = 0,
    var textLine: String? = null,
) : Serializable
