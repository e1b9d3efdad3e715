/*
 * Pairs nullable drama info with its jump parameters as one serializable object.
 */
package com.ixvitia.business.dramacontent.common.bean

import java.io.Serializable

data class DramaDetailParam(
    var dramaInfo: DramaInfo? = null,
    var dramaJumpParam: DramaJumpParam? = null
) :
    Serializable
