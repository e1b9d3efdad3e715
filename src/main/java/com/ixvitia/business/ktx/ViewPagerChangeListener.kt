/*
 * Adapts ViewPager page-change callbacks to three function slots, passing each callback's
 * arguments through unchanged. The no-op objects in this package match these slot signatures.
 */
package com.ixvitia.business.ktx

import androidx.viewpager.widget.ViewPager

class ViewPagerChangeListener: ViewPager.OnPageChangeListener {

    /**
     * All three slots are lateinit, so each must be assigned before the pager dispatches;
     * otherwise the first callback throws UninitializedPropertyAccessException.
     */
    internal lateinit var onPageScrolledListener: (Int, Float, Int) -> Unit

    internal lateinit var onPageSelectedListener: (Int) -> Unit

    internal lateinit var onScrollStateListener: (Int) -> Unit

    override fun onPageScrollStateChanged(state: Int) {
        onScrollStateListener.invoke(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        onPageScrolledListener.invoke(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        onPageSelectedListener.invoke(position)
    }
}
