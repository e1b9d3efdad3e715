/*
 * Serializable tab of dramas; style and dramaList have no defaults, so every caller must supply
 * them.
 */
package com.ixvitia.business.dramacontent.common.bean

import java.io.Serializable

data class DramaTab(
    var label: String? = "",
    var source: String? = "",
    var style: Int,
    var actid: String? = "",
    var dramaList: MutableList<DramaInfo>?
) :
    Serializable
