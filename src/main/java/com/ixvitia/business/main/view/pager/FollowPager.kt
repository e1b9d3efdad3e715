/*
 * Builds a screen that stacks a history list and a collection list, each in its own container,
 * below a coordinator layout pushed down by the status bar plus a 54 dp tab strip. Both child
 * pagers are created once in initView during construction. Every lifecycle call (load, refresh,
 * hide, destroy) runs the base handler first, then forwards to the history pager and then the
 * collection pager.
 */
package com.ixvitia.business.main.view.pager

import analytics.Analytics
import android.widget.RelativeLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import util.DensityUtils
import com.ixvitia.business.app.base.BaseActivity
import com.ixvitia.business.mine.view.pager.MineCollectTabPager
import com.ixvitia.business.mine.view.pager.MineHistoryTabPager
import com.ixvitia.toktv.R
import utils.ScreenUtils

/**
 * 追剧（历史+收藏）界面
 */
class FollowPager(mBaseActivity: BaseActivity) : BasePager(mBaseActivity) {

    private var mCoordinatorLayout: CoordinatorLayout? = null
    private var mHistoryContainer: RelativeLayout? = null
    private var mCollectContainer: RelativeLayout? = null

    private val mContext: BaseActivity = mBaseActivity
    private var mHistoryPager: MineHistoryTabPager? = null
    private var mCollectPager: MineCollectTabPager? = null

    init {
        initView()
    }

    private fun initView() {
        inflate(mContext, R.layout.follow_pager, this)
        mCoordinatorLayout = findViewById(R.id.coordinator)
        mHistoryContainer = findViewById<RelativeLayout>(R.id.history_container)
        mCollectContainer = findViewById<RelativeLayout>(R.id.collect_container)


        // Clearing first leaves each container holding only the pager created here, whatever the
        // layout already placed in it.
        mHistoryContainer?.removeAllViews()
        mHistoryPager = MineHistoryTabPager(mContext, "from_follow_drama")
        mHistoryPager?.let { mHistoryContainer?.addView(it) }


        mCollectContainer?.removeAllViews()
        mCollectPager = MineCollectTabPager(mContext)
        mCollectPager?.let { mCollectContainer?.addView(it) }

        // add top content offset
        val statusBarHeight: Int = ScreenUtils.getStatusBarHeight(mContext)
        val tabsHeight = DensityUtils.dpToPx(54)
        // For example, a 72 px status bar and dpToPx(54) returning 162 give a top margin of 234
        // px.
        val marginTop = statusBarHeight + tabsHeight
        if (mCoordinatorLayout != null) {
            val layoutParams = mCoordinatorLayout!!.layoutParams
            // Only RelativeLayout params carry the margin; any other params type is reassigned
            // unchanged.
            if (layoutParams is RelativeLayout.LayoutParams) {
                layoutParams.topMargin = marginTop
            }
            mCoordinatorLayout!!.layoutParams = layoutParams
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mHistoryPager?.onDestroy()
        mCollectPager?.onDestroy()
    }

    override fun onHide() {
        super.onHide()
        mHistoryPager?.onHide()
        mCollectPager?.onHide()
    }

    override fun onRefresh() {
        super.onRefresh()
        mHistoryPager?.onRefresh()
        mCollectPager?.onRefresh()
    }

    override fun onLoad() {
        super.onLoad()
        // The event is reported on each load, before the child pagers load.
        Analytics.reportEvent("102001")
        mHistoryPager?.onLoad()
        mCollectPager?.onLoad()
    }

}
