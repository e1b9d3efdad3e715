/*
 * A pure callback contract with no default bodies, so implementers must provide every method.
 */
package l5

/**
 * Events of one video playback, from the video view up through the item pages to the players:
 * start (loading begins), prepared (duration known), resume, pause, completion, error, info codes
 * (701/702 buffering) and seek complete.
 */
interface PlayerEventListener {
    fun onPrepared(duration: Long)

    fun onCompletion()

    fun onError()

    /**
     * what is the player's info code, e.g. 701 when buffering starts and 702 when it ends.
     */
    fun onInfo(what: Int)

    fun onSeekComplete()

    fun onStart()

    fun onPause()

    fun onResume()
}
