/*
 * Turns a LinearLayoutManager into a pager that moves one page at a time and reports page events
 * to a single PageChangeListener. Attaching to a RecyclerView hooks in a PagerSnapHelper and a
 * child-detach listener. After that, scroll-state changes pick the snapped page, and detached
 * child views report released pages. selectedPosition is the state shared by the scroll path and
 * scrollToPage, and it keeps onPageSelected from firing twice for the same page.
 */
package com.ixvitia.common.view.widget.customviewpager

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import viewpager.PageChangeListener

/**
 * A LinearLayoutManager that snaps one full page at a time. A page is selected when scrolling
 * settles on it or when scrollToPage is called, and released when its view leaves the window.
 */
class ViewPagerLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    private val snapHelper = PagerSnapHelper()
    private var pageChangeListener: PageChangeListener? = null
    /**
     * Starts at NO_POSITION, so the first page that settles always counts as new and is reported.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    private val childAttachListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
        }

        override fun onChildViewDetachedFromWindow(view: View) {
            // Views that give NO_POSITION are skipped, so the listener hears only about real
            // pages.
            val position = getPosition(view)
            if (position != RecyclerView.NO_POSITION) {
                pageChangeListener?.onPageRelease(position)
            }
        }
    }

    fun setPageChangeListener(listener: PageChangeListener?) {
        pageChangeListener = listener
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        snapHelper.attachToRecyclerView(view)
        view.addOnChildAttachStateChangeListener(childAttachListener)
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            val snapView = snapHelper.findSnapView(this)
            if (snapView != null) {
                val position = getPosition(snapView)
                if (position != selectedPosition) {
                    selectedPosition = position
                    pageChangeListener?.onPageSelected(position)
                }
            }
        }
        // Forwarded for every state, after any selection, so a listener sees onPageSelected before
        // it sees the IDLE state.
        pageChangeListener?.onPageScrollStateChanged(state)
    }

    fun scrollToPage(position: Int) {
        scrollToPosition(position)
        // Set before notifying, so a later settle on this same page does not fire onPageSelected a
        // second time.
        selectedPosition = position
        pageChangeListener?.onPageSelected(position)
    }
}
