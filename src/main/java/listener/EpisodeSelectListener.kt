/*
 * Indexes count from 1, so picking the first episode delivers 1.
 */
package listener

/**
 * An episode (1-based index) picked in the episode grid.
 */
interface EpisodeSelectListener {
    fun onEpisodeSelected(index: Int)
}
