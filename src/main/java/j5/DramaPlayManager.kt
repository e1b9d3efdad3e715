/*
 * Singleton factory where the config type picks the overload. A DramaDetailConfig yields a
 * DramaDetailView, and a DramaPlayerConfig yields a DramaStreamWidget; both are returned as
 * DramaPlayer.
 */
package j5

import android.content.Context
import app.drama.view.DramaDetailView
import app.drama.view.DramaStreamWidget
import i5.DramaDetailConfig
import i5.DramaPlayerConfig

/**
 * Makes the two players: the episode pager of one drama and the feed of dramas.
 */
class DramaPlayManager private constructor() {

    fun createPlayer(context: Context, config: DramaDetailConfig): DramaPlayer = DramaDetailView(context, config)

    fun createPlayer(context: Context, config: DramaPlayerConfig): DramaPlayer = DramaStreamWidget(context, config)

    companion object {
        // Created eagerly with the companion object.
        private val instance = DramaPlayManager()

        @JvmStatic
        fun getInstance(): DramaPlayManager = instance
    }
}
