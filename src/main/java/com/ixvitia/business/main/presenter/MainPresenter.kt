/*
 * Owns the three main-screen pagers and routes activity lifecycle calls, results and bus messages
 * to them. switchToPage is the only place currentPager changes. It selects the page in
 * MainActivity, loads and refreshes the chosen pager, and hides the rest. onPause, onResume and
 * onActivityResult act only on that current pager.
 */
package com.ixvitia.business.main.presenter

import android.content.Intent
import com.ixvitia.business.main.view.activity.MainActivity
import com.ixvitia.business.main.view.pager.HomePager
import com.ixvitia.business.main.view.pager.MinePager
import com.ixvitia.business.main.view.pager.TaggedPager
import com.ixvitia.business.main.view.pager.TheaterPager
import com.ixvitia.business.main.view.widget.MainTabBar
import event.MessageEvent

class MainPresenter(
    val mView: MainActivity,
    val tabBar: MainTabBar
) {
    val homePager by lazy { HomePager(mView, "_Home", tabBar) }
    val theaterPager by lazy { TheaterPager(mView, "_Theater") }
    private val minePager by lazy { MinePager(mView, "_Mine") }

    /**
     * Building this list reads every lazy pager, so all three exist once the presenter is
     * constructed. List order is also page order, because MainActivity builds its adapter from
     * this list and switchToPage selects by index here.
     */
    val pagers = arrayListOf<TaggedPager?>(homePager, theaterPager, minePager)
    var currentPager: TaggedPager? = pagers[0]
        private set

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (pagers.contains(currentPager)) {
            currentPager?.onActivityResult(requestCode, resultCode, data)
        }
    }

    fun dispatchNotifyMessage(event: MessageEvent) {
        for (pager in pagers) {
            pager?.onMessage(event)
        }
    }

    fun onDestroy() {
        // Each pager unregisters and destroys what it holds in onDestroy.
        for (pager in pagers) {
            pager?.onDestroy()
        }
    }

    fun onPause() {
        if (pagers.contains(currentPager)) {
            currentPager?.onHide()
        }
    }

    fun onResume() {
        if (pagers.contains(currentPager)) {
            currentPager?.onRefresh()
        }
    }

    /**
     * Matching is by pagerTag, so an unknown tag returns false and changes nothing. For example,
     * "_Theater" gives index 1 and selects page 1; Theater then gets onLoad and onRefresh, while
     * Home and Mine get onHide.
     */
    fun switchToPage(pageTag: String): Boolean {
        val targetPager = pagers.firstOrNull { it?.pagerTag == pageTag } ?: return false
        currentPager = targetPager
        
        val targetIndex = pagers.indexOf(currentPager)
        if (targetIndex != -1) {
            mView.selectPage(targetIndex)
        }

        for (pager in pagers) {
            if (pager == null) continue
            if (pager.pagerTag == currentPager?.pagerTag) {
                pager.onLoad()
                pager.onRefresh()
            } else {
                pager.onHide()
            }
        }
        return true
    }
}
