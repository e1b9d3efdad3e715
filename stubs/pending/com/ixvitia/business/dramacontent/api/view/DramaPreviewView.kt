// Stand-in for the inline preview until the playback issue brings
// src/main/java/com/ixvitia/business/dramacontent/api/view/DramaPreviewView.kt and its player into
// the build (delete this file then): the members the theater holders call; it plays nothing, so it
// never reports a load.
package com.ixvitia.business.dramacontent.api.view

import android.content.Context
import android.widget.LinearLayout
import com.ixvitia.business.dramacontent.common.bean.DramaInfo

class DramaPreviewView(context: Context) : LinearLayout(context) {

    interface PrePlayLoadCallback {
        fun onLoadSuccess()
    }

    var dramaInfo: DramaInfo? = null

    var prePlayLoadCallback: PrePlayLoadCallback? = null

    fun bind(info: DramaInfo?) {
        dramaInfo = info
    }

    fun pause() {}

    fun resume() {}

    fun play() {}

    fun release() {}

    fun setMute(isMute: Boolean) {}

    fun setPlayerConfig(config: DramaPlayVideoView.VideoPlayerConfig) {}
}
