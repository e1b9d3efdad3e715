/*
 * Fluent holder for the feed player: newInstance() is followed by withController(), which returns
 * the same instance. A null controller leaves playController null.
 */
package i5

import j5.DramaPlayController

/**
 * What the feed player is opened with: its controller.
 */
class DramaPlayerConfig private constructor() {
    var playController: DramaPlayController? = null

    fun withController(controller: DramaPlayController?) = apply { playController = controller }

    companion object {
        @JvmStatic
        fun newInstance() = DramaPlayerConfig()
    }
}
