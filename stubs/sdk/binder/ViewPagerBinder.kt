// Stand-in for the tab strip library's pager binding (renamed UI library, not served): the strip
// follows the pager's selected page, and the caller's listener hears the pager too.
package binder

import androidx.viewpager.widget.ViewPager
import com.ixvitia.common.view.magicindicator.MagicIndicator

fun MagicIndicator.bind(viewPager: ViewPager, listener: ViewPager.OnPageChangeListener) {
    val indicator = this
    viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        // Only selections reach the indicator; MagicIndicator's ViewPagerHelper also forwards
        // scrolls and scroll states.
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            indicator.onPageSelected(position)
            listener.onPageSelected(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            listener.onPageScrollStateChanged(state)
        }
    })
}
