/*
 * Shows two child pagers, a follow page and a recommend page, in a ViewPager with a tab strip, and
 * passes this pager's lifecycle calls on to whichever child is selected. The tab title lists, the
 * child list and the title-to-pager map are filled together in initTabs, so index i in tabTitles
 * and pagers refers to the same page. Page changes from swiping, tab clicks or a bus event all go
 * through selectTab, which hides the previous child and loads and refreshes the new one. The first
 * onLoad builds all of this and registers on AppEventBus, and later onLoad calls are forwarded to
 * the selected child.
 */
package com.ixvitia.business.main.view.pager

import event.MessageEvent
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.ixvitia.business.app.base.BaseActivity
import com.ixvitia.business.app.manager.AppEventBus
import com.ixvitia.business.main.view.widget.MainTabBar
import com.ixvitia.common.adapter.HomePagerAdapter
import com.ixvitia.toktv.R
import com.ixvitia.toktv.databinding.HomePagerBinding
import analytics.Analytics
import resource.ResourceUtils
import binder.bind
import navigator.CommonNavigator
import navigatorbase.Indicator
import navigatorbase.NavigatorAdapter
import navigatorbase.TitleView
import indicatorview.LineIndicator
import titleview.ColorTitleView
import java.util.Observable
import java.util.Observer

class HomePager(context: BaseActivity, pagerTag: String, val tabBar: MainTabBar) :
    ViewBindingPager<HomePagerBinding>(context, pagerTag), Observer {

    private val activity = context

    private val commonNavigator: CommonNavigator by lazy {
        CommonNavigator(activity)
    }

    private var adapter: HomePagerAdapter? = null
    /**
     * Keyed by tab title, so if both title strings resolved to the same text the recommend pager
     * would replace the follow pager here.
     */
    private val pagersByTitle = HashMap<String, BasePager>()
    private val pagers = ArrayList<BasePager>()
    private val tabTitles = ArrayList<String>()

    /**
     * Starts at 0 but is set to 1 in initTabs and in update, so the recommend tab is the one shown
     * first.
     */
    private var currentIndex = 0

    /**
     * Stays null until the first selectTab, and every forwarding method below does nothing while
     * it is null.
     */
    private var selectedTitle: String? = null

    /**
     * Only the selected child gets the result; the hidden child never sees it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        selectedTitle?.let {
            if (pagersByTitle.containsKey(it)) {
                pagersByTitle[it]?.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Unregisters from the bus first so update cannot run on torn-down children, then destroys
     * every child, not just the selected one.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppEventBus.getInstance().deleteObserver(this)
        pagers.forEach {
            it.onDestroy()
        }
    }

    override fun onHide() {
        super.onHide()
        selectedTitle?.let {
            if (pagersByTitle.containsKey(it)) {
                pagersByTitle[it]?.onHide()
            }
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        selectedTitle?.let {
            if (pagersByTitle.containsKey(it)) {
                pagersByTitle[it]?.onRefresh()
            }
        }
    }

    /**
     * The enabled flag from the base class makes setup run once; on that first call the child's
     * onLoad comes from selectTab inside initTabs, not from the else branch.
     */
    override fun onLoad() {
        super.onLoad()
        if (enabled) {
            enabled = false
            initTabs()
            AppEventBus.getInstance().addObserver(this)
        } else {
            selectedTitle?.let {
                if (pagersByTitle.containsKey(it)) {
                    pagersByTitle[it]?.onLoad()
                }
            }
        }
    }

    override fun onReselect() {
        super.onReselect()
        selectedTitle?.let {
            if (pagersByTitle.containsKey(it)) {
                pagersByTitle[it]?.onReselect()
            }
        }
    }

    private fun initTabs() {
        tabTitles.add(ResourceUtils.getString(R.string.app_follow))
        tabTitles.add(ResourceUtils.getString(R.string.app_recommend))

        val followPager = FollowPager(activity)

        val recommendPager = RecommendPager(activity)

        pagers.add(followPager)

        pagers.add(recommendPager)

        pagersByTitle[tabTitles[0]] = followPager
        pagersByTitle[tabTitles[1]] = recommendPager

        // With the two titles added above, index 1 is the recommend page.
        currentIndex = 1

        adapter = HomePagerAdapter(pagers, tabTitles)
        // The limit equals the tab count (2), so both child pages stay attached while the other is
        // on screen.
        mViewBinding.viewPager?.offscreenPageLimit = tabTitles.size
        mViewBinding.viewPager?.adapter = adapter
        mViewBinding.viewPager?.currentItem = currentIndex

        initIndicator()

        selectTab(currentIndex)
    }

    private fun initIndicator() {
        commonNavigator.adapter = TabNavigatorAdapter()
        // Page changes reported by the ViewPager reach selectTab through this listener; only
        // onPageSelected acts.
        mViewBinding.magicIndicator.bind(
            mViewBinding.viewPager,
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                override fun onPageSelected(position: Int) {
                    selectTab(position)
                }
            })
        mViewBinding.magicIndicator?.navigator = commonNavigator
        // Syncs the indicator to the starting index, since setting currentItem before the
        // navigator existed did not style a tab.
        mViewBinding.magicIndicator?.onPageSelected(currentIndex)
    }

    /**
     * Example: going from index 1 to 0 hides the recommend pager, sets selectedTitle to the follow
     * title, then calls onLoad and onRefresh on the follow pager. Re-selecting the current index
     * hides and reloads the same child. The tab bar title is updated before any child call.
     */
    private fun selectTab(position: Int) {
        tabBar.setHomeSubTabSelectTitle(tabTitles[position])

        val currentTitle = tabTitles[position]

        selectedTitle?.let {
            if (pagersByTitle.containsKey(it)) {
                pagersByTitle[it]?.onHide()
            }
        }

        // If the title had no pager, the previous child would already be hidden while
        // selectedTitle still named it.
        if (pagersByTitle.containsKey(currentTitle)) {
            val pager = pagersByTitle[currentTitle]
            pager?.let {
                selectedTitle = currentTitle
                it.onLoad()
                it.onRefresh()
            }
        }
    }

    private inner class TabNavigatorAdapter : NavigatorAdapter() {

        /**
         * Starts at -1 so the first onSelected call for any index always applies its styling.
         */
        private var selectedIndex = -1

        private fun onTabClick(pager: HomePager, index: Int, view: View) {
            // Only moves the ViewPager; child loading is left to the page-change path, not called
            // here.
            pager.mViewBinding.viewPager?.currentItem = index
            if (pager.tabTitles[index] == ResourceUtils.getString(R.string.app_follow)) {
                Analytics.trackClick("")
            } else {
                Analytics.trackClick("")
            }
        }

        override fun getCount(): Int {
            return tabTitles.size
        }

        override fun getTitleView(context: Context, index: Int): TitleView? {
            val colorTitleView = ColorTitleView(context)
            colorTitleView.setContentView(R.layout.main_tab)

            val icon = colorTitleView.findViewById<ImageView>(R.id.imgIcon)

            val title = colorTitleView.findViewById<TextView>(R.id.textView)
            title.text = tabTitles[index]
            colorTitleView.onPagerTitleChangeListener =
                object : ColorTitleView.OnTitleChangeListener {
                    override fun onSelected(index: Int, totalCount: Int) {
                        // Skips restyling when the same index is reported selected twice in a row;
                        // onDeselected does not reset this field.
                        if (selectedIndex == index) {
                            return
                        }
                        selectedIndex = index
                        title.typeface = Typeface.DEFAULT_BOLD
                        title.textSize = 18f
                        if (icon.visibility != View.VISIBLE) {
                            icon.visibility = View.VISIBLE
                        }
                        // The tab at index 1 gets white text and the check icon, and every other
                        // tab gets the main color and the dot icon.
                        if (index == 1) {
                            title.setTextColor(ResourceUtils.getColor(R.color.white))
                            icon.setImageResource(R.mipmap.tab_check)
                        } else {
                            title.setTextColor(ResourceUtils.getColor(R.color.mainColor))
                            icon.setImageResource(R.mipmap.tab_dot)
                        }
                    }

                    // Unselected tabs go back to regular 15f text with the icon removed from
                    // layout, with a dimmer color chosen the same way by index.
                    override fun onDeselected(index: Int, totalCount: Int) {
                        title.typeface = Typeface.DEFAULT
                        title.textSize = 15f
                        if (icon.visibility == View.VISIBLE) {
                            icon.visibility = View.GONE
                        }
                        if (index == 1) {
                            title.setTextColor(ResourceUtils.getColor(R.color.white_dim))
                        } else {
                            title.setTextColor(ResourceUtils.getColor(R.color.white_five_opacity))
                        }
                    }

                    override fun onLeave(
                        index: Int,
                        totalCount: Int,
                        leavePercent: Float,
                        leftToRight: Boolean
                    ) {

                    }

                    override fun onEnter(
                        index: Int,
                        totalCount: Int,
                        enterPercent: Float,
                        leftToRight: Boolean
                    ) {

                    }
                }
            colorTitleView.setOnClickListener { view ->

                onTabClick(this@HomePager, index, view)
            }
            return colorTitleView
        }

        override fun getIndicator(context: Context): Indicator? {
            // Line height and width are both 0f, so the indicator line has no size.
            val indicator = LineIndicator(context)
            indicator.mode = 2
            indicator.lineHeight = 0f
            indicator.lineWidth = 0f

            return indicator
        }
    }

    override fun createBinding(context: Context): HomePagerBinding {
        return HomePagerBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Only MessageEvent arguments of type 19 are acted on; they return to index 1 exactly as
     * initTabs does and then notify the adapter.
     */
    override fun update(o: Observable, arg: Any?) {
        arg?.let {
            if (it is MessageEvent) {
                if (it.type == 19) {
                    currentIndex = 1

                    mViewBinding.viewPager?.currentItem = currentIndex
                    selectTab(currentIndex)

                    adapter?.notifyDataSetChanged()
                }
            }
        }
    }
}
