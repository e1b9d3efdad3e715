/*
 * Callback contract; the scroll state values are the ones the layout manager passes on.
 */
package viewpager

/**
 * Page events of ViewPagerLayoutManager; positions are adapter positions.
 */
interface PageChangeListener {
    fun onPageSelected(position: Int)

    fun onPageRelease(position: Int)

    fun onPageScrollStateChanged(state: Int)
}
