/*
 * Assembles the short-drama screen from five child pagers, each placed in its own frame of the
 * inflated layout and created lazily on first access. Construction adds the binding root and fills
 * the frames. An app bar offset listener then toggles the editor recommendation pager by whether
 * it is on screen. Every lifecycle call runs the base handler, then forwards to all five pagers in
 * a fixed order.
 */
package com.ixvitia.business.main.view.pager

import analytics.Analytics
import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import com.google.android.material.appbar.AppBarLayout
import com.ixvitia.business.app.base.BaseActivity
import com.ixvitia.business.mine.view.pager.MineHistoryTabPager
import com.ixvitia.business.theater.view.pager.TheaterClassifyPager
import com.ixvitia.business.theater.view.pager.TheaterEditorRecommendPager
import com.ixvitia.business.theater.view.pager.TheaterHotRankPager
import com.ixvitia.business.theater.view.pager.TheaterHotSmallItemPager
import com.ixvitia.toktv.databinding.TheaterPagerBinding

/**
 * 短剧页面
 */
class TheaterPager(mContext: BaseActivity, pagerTag: String) : ViewBindingPager<TheaterPagerBinding>(mContext, pagerTag) {

    val mContext = mContext

    // 短剧历史
    private val mHistoryPager: MineHistoryTabPager by lazy { MineHistoryTabPager(mContext, "from_short_drama") }

    private val mHotSmallPager: TheaterHotSmallItemPager by lazy { TheaterHotSmallItemPager(mContext) }

    // 编辑推荐
    private val mEditorRecommendPager: TheaterEditorRecommendPager by lazy { TheaterEditorRecommendPager(mContext) }

    // 短剧类型
    private val mDramaClassifyPager: TheaterClassifyPager by lazy { TheaterClassifyPager(mContext) }

    // 热播短剧
    private val mHotDramaPager: TheaterHotRankPager by lazy { TheaterHotRankPager(mContext) }

    override fun createBinding(context: Context): TheaterPagerBinding {
        // Inflated without attaching; the init block adds the root itself before the frames are
        // filled.
        return TheaterPagerBinding.inflate(LayoutInflater.from(context), this, false)
    }

    init {
        addView(mViewBinding.root)
        // 初始化页面
        initPager()
    }

    /**
     * 初始化页面
     */
    private fun initPager() {

        // For these nullable frames, ?. skips evaluating the addView argument when the frame is
        // null. The lazy pager is then first created by the offset listener or by onDestroy.
        mViewBinding.firstFrame?.removeAllViews()
        mViewBinding.firstFrame?.addView(mEditorRecommendPager)


        mViewBinding.fourthFrame?.removeAllViews()
        mViewBinding.fourthFrame?.addView(mHotSmallPager)

        // twoFrame is non-null in the binding, so the history pager is always created during
        // construction.
        mViewBinding.twoFrame.removeAllViews()
        mViewBinding.twoFrame.addView(mHistoryPager)

        mViewBinding.fiveFrame?.removeAllViews()
        mViewBinding.fiveFrame?.addView(mDramaClassifyPager)

        mViewBinding.thirdFrame?.removeAllViews()
        mViewBinding.thirdFrame?.addView(mHotDramaPager)
        // Reported once per construction, not on each load.
        Analytics.reportEvent("104001")

        // The listener is registered only when the layout has an app bar; without one, this class
        // never calls setPlaying.
        mViewBinding.appBar?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
            val offsetChildAtRect = Rect()
            // getLocalVisibleRect returns true while any part of the pager is visible, so
            // setPlaying receives false only once it has scrolled fully out of view.
            val isInScreen = mEditorRecommendPager.getLocalVisibleRect(offsetChildAtRect)
            mEditorRecommendPager.setPlaying(isInScreen)
        })
    }

    /**
     * Each forwarding method touches all five lazy pagers, so calling any of them builds any pager
     * not yet created because its frame was absent.
     */
    override fun onDestroy() {
        super.onDestroy()
        mHistoryPager.onDestroy()
        mHotSmallPager.onDestroy()
        mEditorRecommendPager.onDestroy()
        mDramaClassifyPager.onDestroy()
        mHotDramaPager.onDestroy()
    }

    override fun onHide() {
        super.onHide()
        mHistoryPager.onHide()
        mHotSmallPager.onHide()
        mEditorRecommendPager.onHide()
        mDramaClassifyPager.onHide()
        mHotDramaPager.onHide()
    }

    override fun onRefresh() {
        super.onRefresh()
        mHistoryPager.onRefresh()
        mHotSmallPager.onRefresh()
        mEditorRecommendPager.onRefresh()
        mDramaClassifyPager.onRefresh()
        mHotDramaPager.onRefresh()
    }

    override fun onLoad() {
        super.onLoad()
        mHistoryPager.onLoad()
        mHotSmallPager.onLoad()
        mEditorRecommendPager.onLoad()
        mDramaClassifyPager.onLoad()
        mHotDramaPager.onLoad()
    }
}
