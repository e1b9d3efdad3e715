/*
 * Indexes count from 1, the same as DramaDetailConfig.episodeIndex.
 */
package n5

/**
 * The episode (1-based index) the detail player has moved to.
 */
interface DramaListener {
    fun onPageSelected(index: Int)
}
