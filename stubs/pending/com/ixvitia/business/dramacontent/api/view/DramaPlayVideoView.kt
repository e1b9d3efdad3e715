// Stand-in for the video view until the playback issue brings
// src/main/java/com/ixvitia/business/dramacontent/api/view/DramaPlayVideoView.kt and its player into
// the build (delete this file then): the view, and the player config the previews pass.
package com.ixvitia.business.dramacontent.api.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import java.io.Serializable

class DramaPlayVideoView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    data class VideoPlayerConfig(
        var isMute: Boolean = false,
        var isLooping: Boolean = false,
        var aspectRatio: Int = 0
    ) : Serializable
}
