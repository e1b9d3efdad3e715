/*
 * Inflates the bottom tab bar layout, finds the three MainTab views and the three wrapper layouts
 * that receive clicks, checks the home tab and then routes each click through onClick,
 * onTabClicked and selectTab. currentTabId holds the wrapper id of the checked tab and is shared
 * by those methods and uncheckCurrentTab. Each new selection re-applies one of two colour themes:
 * the primary one only when home is picked while homeSubTabTitle matches home_life_tab_name,
 * otherwise the secondary one. setHomeSubTabSelectTitle can switch the theme at any time and
 * reports the choice through lineCallback.
 */
package com.ixvitia.business.main.view.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.ixvitia.toktv.R
import resource.ResourceUtils

/**
 * Bottom tab bar holding the home, second and third tabs.
 */
class MainTabBar : LinearLayout, View.OnClickListener {
    interface TabClickListener {
        fun onHomeTabSelected(clickOnSame: Boolean)
        fun onSecondTabSelected(clickOnSame: Boolean)
        fun onThirdTabSelected(clickOnSame: Boolean)
    }

    /**
     * The container of the tabs
     */
    private var tabContainer: LinearLayout? = null

    /**
     * The home tab of the tab bar
     */
    private var homeTabLayout: RelativeLayout? = null

    /**
     * The third tab of the tab bar
     */
    private var thirdTabLayout: RelativeLayout? = null

    /**
     * The second tab of the tab bar
     */
    private var secondTabLayout: RelativeLayout? = null

    /**
     * MainTab views that own the checked state, while the wrapper layouts above receive the
     * clicks; the two sets use different ids.
     */
    private var thirdTab: MainTab? = null
    private var secondTab: MainTab? = null
    private var homeTab: MainTab? = null

    /**
     * The TabBar click callback
     */
    private var tabClickListener: TabClickListener? = null

    /**
     * Currently selected tab id: homeTabLayout / secondTabLayout / thirdTabLayout
     */
    private var currentTabId = 0

    /**
     * Set only by setHomeSubTabSelectTitle and read by selectTab to decide whether choosing home
     * brings back the primary theme.
     */
    private var homeSubTabTitle: String? = null
    /**
     * Invoked with false after the primary theme and true after the secondary one, only from
     * setHomeSubTabSelectTitle; selectTab changes the theme without calling it.
     */
    var lineCallback: ((isWhite: Boolean) -> Unit)? = null

    /**
     * initView runs here, so the home tab is already checked before any listener can be set, and
     * that default selection fires no callback.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    /**
     * Set click listeners for tabs
     */
    private fun bindClickListeners() {
        homeTabLayout?.setOnClickListener(this)
        secondTabLayout?.setOnClickListener(this)
        thirdTabLayout?.setOnClickListener(this)
    }

    /**
     * Uncheck the current selected tab
     */
    private fun uncheckCurrentTab() {
        // Matches wrapper ids only, so the initial value 0 or any other id unchecks nothing.
        when (currentTabId) {
            R.id.home_tab_wrapper -> {
                homeTab!!.setChecked(false)
            }

            R.id.second_tab_wrapper -> {
                secondTab!!.setChecked(false)
            }

            R.id.third_tab_wrapper -> {
                thirdTab!!.setChecked(false)
            }

            else -> {}
        }
    }

    /**
     * Inflate view and initialize view control
     */
    private fun initView(context: Context) {
        // Order matters: lookups need the inflated children, the default selection needs homeTab
        // found, and click binding comes last.
        inflate(context, R.layout.main_tab_bar, this)
        findViews()
        initDefaultSelection()
        bindClickListeners()
    }

    /**
     * Select Tab 1 as default
     */
    private fun initDefaultSelection() {
        homeTab?.setChecked(true)
        // Recording home as current makes a first click on home count as a re-click rather than a
        // new selection.
        currentTabId = R.id.home_tab_wrapper

        DEFAULT_TAB_ID = R.id.home_tab_wrapper
        SECOND_TAB_ID = R.id.second_tab_wrapper
        THIRD_TAB_ID = R.id.third_tab_wrapper
    }

    /**
     * Get object references for UI controls
     */
    private fun findViews() {
        tabContainer = findViewById(R.id.tabs)

        homeTab = findViewById<MainTab>(R.id.home_tab)
        secondTab = findViewById<MainTab>(R.id.second_tab)
        thirdTab = findViewById<MainTab>(R.id.third_tab)

        homeTabLayout = findViewById(R.id.home_tab_wrapper)
        secondTabLayout = findViewById(R.id.second_tab_wrapper)
        thirdTabLayout = findViewById(R.id.third_tab_wrapper)
    }

    /**
     * Background bg_main; home gets main_highlight_text for both colours, while the second and
     * third tabs get main_last_tab_text as their second colour.
     */
    private fun applyPrimaryTheme() {
        tabContainer?.setBackgroundColor(ResourceUtils.getColor(R.color.bg_main))
        homeTab?.setIconsAndColors(
            R.drawable.tab_home_before,
            R.drawable.tab_home_after,
            ResourceUtils.getColor(R.color.main_highlight_text),
            ResourceUtils.getColor(R.color.main_highlight_text)
        )
        secondTab?.setIconsAndColors(
            R.drawable.tab_history_before,
            R.drawable.tab_history_after,
            ResourceUtils.getColor(R.color.main_highlight_text),
            ResourceUtils.getColor(R.color.main_last_tab_text)
        )
        thirdTab?.setIconsAndColors(
            R.drawable.tab_collect_before,
            R.drawable.tab_collect_after,
            ResourceUtils.getColor(R.color.main_highlight_text),
            ResourceUtils.getColor(R.color.main_last_tab_text)
        )
    }

    /**
     * Background bg_tab_bar; all three tabs get main_normal_text and main_normal_highlight_text,
     * and home's first icon is tab_live_up_before.
     */
    private fun applySecondaryTheme() {
        tabContainer?.setBackgroundColor(ResourceUtils.getColor(R.color.bg_tab_bar))

        homeTab?.apply {
            setIconsAndColors(
                R.drawable.tab_live_up_before,
                R.drawable.tab_home_after,
                ResourceUtils.getColor(R.color.main_normal_text),
                ResourceUtils.getColor(R.color.main_normal_highlight_text)
            )
        }
        secondTab?.apply {
            setIconsAndColors(
                R.drawable.tab_history_before,
                R.drawable.tab_history_after_normal,
                ResourceUtils.getColor(R.color.main_normal_text),
                ResourceUtils.getColor(R.color.main_normal_highlight_text)
            )
        }
        thirdTab?.apply {
            setIconsAndColors(
                R.drawable.tab_collect_before,
                R.drawable.tab_collect_after_normal,
                ResourceUtils.getColor(R.color.main_normal_text),
                ResourceUtils.getColor(R.color.main_normal_highlight_text)
            )
        }
    }

    /**
     * Select tab clicked by tabId
     */
    fun selectTab(tabId: Int) {
        // Re-selecting the current tab does nothing here; onTabClicked reports re-clicks
        // separately.
        if (tabId == currentTabId) {
            return
        }
        // Example: choosing the second tab gives false and the secondary theme; choosing home
        // while the stored title equals home_life_tab_name gives true.
        val needPrimaryTheme = tabId == R.id.home_tab_wrapper &&
                TextUtils.equals(homeSubTabTitle, ResourceUtils.getString(R.string.home_life_tab_name))

        if (needPrimaryTheme) {
            applyPrimaryTheme()
        } else {
            applySecondaryTheme()
        }

        // Uncheck the current tab
        uncheckCurrentTab()

        // Check and callback to select for the new tab
        when (tabId) {
            R.id.home_tab_wrapper -> {
                homeTab!!.setChecked(true)
                tabClickListener?.onHomeTabSelected(false)
                currentTabId = R.id.home_tab_wrapper
            }

            R.id.second_tab_wrapper -> {
                secondTab!!.setChecked(true)
                tabClickListener?.onSecondTabSelected(false)
                currentTabId = R.id.second_tab_wrapper
            }

            R.id.third_tab_wrapper -> {
                thirdTab!!.setChecked(true)
                tabClickListener?.onThirdTabSelected(false)
                currentTabId = R.id.third_tab_wrapper
            }
            else -> {}
        }
    }

    /**
     * The tab being clicked in the tab bar
     */
    fun onTabClicked(tabId: Int) {
        // A click on the checked tab only notifies the listener with true; no theme or checked
        // state changes.
        if (tabId == currentTabId) {
            when (currentTabId) {
                R.id.home_tab_wrapper -> {
                    tabClickListener?.onHomeTabSelected(true)
                }

                R.id.second_tab_wrapper -> {
                    tabClickListener?.onSecondTabSelected(true)
                }

                R.id.third_tab_wrapper -> {
                    tabClickListener?.onThirdTabSelected(true)
                }
            }
        } else {
            selectTab(tabId)
        }
    }

    /**
     * Listeners are bound to the wrapper layouts, so the view id is a wrapper id, the same kind
     * stored in currentTabId; a null view is ignored.
     */
    override fun onClick(v: View?) {
        v?.let { onTabClicked(it.id) }
    }

    /**
     * The theme is applied whichever tab is currently selected, not only when home is checked.
     */
    fun setHomeSubTabSelectTitle(title: String) {
        homeSubTabTitle = title
        if (TextUtils.equals(title, ResourceUtils.getString(R.string.home_life_tab_name))) {
            applyPrimaryTheme()
            lineCallback?.invoke(false)
        } else {
            applySecondaryTheme()
            lineCallback?.invoke(true)
        }
    }

    /**
     * Passing null stops callbacks, but clicks still change the checked tab and the theme.
     */
    fun setTabClickCallback(listener: TabClickListener?) {
        tabClickListener = listener
    }

    companion object {
        // Ids of the tab wrappers, filled in when the tab bar is initialized
        var DEFAULT_TAB_ID = 0
            private set
        /**
         * Before any tab bar is initialized these keep the values 0, 1 and 2 instead of resource
         * ids.
         */
        var SECOND_TAB_ID = 1
            private set
        var THIRD_TAB_ID = 2
            private set
    }
}
