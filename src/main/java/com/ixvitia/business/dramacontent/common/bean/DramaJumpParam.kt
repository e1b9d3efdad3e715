/*
 * Serializable jump options for opening a drama; every field has a default, and string fields
 * start empty but still accept null.
 */
package com.ixvitia.business.dramacontent.common.bean

import java.io.Serializable

data class DramaJumpParam(
    //跳转来源
    var jumpFrom: String? = "",
    //当前分区名字
    var category: String? = "",
    //接续播放,当前播放进度
    var currentDuration: Int = 0,
    //是否自动播放下一集
    var playNextEpisode: Boolean = false,
    //从播放页返回需要携带参数时候
    var needStartActivityForResult:Boolean=false,
    var requestCode:Int=0,
) : Serializable
