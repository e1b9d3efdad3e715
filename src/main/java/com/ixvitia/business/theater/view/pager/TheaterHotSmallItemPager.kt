/*
 * Shows a horizontal row of dramas from DramaDataManager's list LiveData, and only for tourist
 * users. The constructor sets up the RecyclerView and hides the pager. The first onLoad while
 * enabled subscribes an observer tied to the activity's lifecycle. Each emission either replaces
 * the adapter's items and shows the row, or hides it. onRefresh asks DramaHistoryDataManager to
 * refresh when needed, and an analytics event fires once, on the first non-empty display.
 */
package com.ixvitia.business.theater.view.pager

import analytics.Analytics
import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ixvitia.business.app.base.BaseActivity
import com.ixvitia.business.dramacontent.common.bean.DramaInfo
import com.ixvitia.business.dramacontent.common.manager.DramaDataManager
import com.ixvitia.business.main.view.pager.ViewBindingPager
import com.ixvitia.business.mine.repository.DramaHistoryDataManager
import com.ixvitia.business.theater.adpter.TheaterCommonSmallItemAdapter
import com.ixvitia.toktv.databinding.TheaterHotSmallItemPagerBinding
import app.common.CommonParams
import util.DensityUtils

class TheaterHotSmallItemPager(val activity: BaseActivity) :
    ViewBindingPager<TheaterHotSmallItemPagerBinding>(activity) {

    private var adapter: TheaterCommonSmallItemAdapter? = null

    private val mItemDecoration: RecyclerView.ItemDecoration =
        object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Every item gets 5dp on its left and right. That puts 10dp between neighbours and
                // 5dp at the row's two ends.
                val itemSpacing: Int = DensityUtils.dpToPx(5)
                outRect.left = itemSpacing
                outRect.right = itemSpacing
            }
        }

    /**
     * Stays true until the first non-empty tourist list arrives, so event "104003" is tracked at
     * most once for each pager instance.
     */
    private var firstLoad = true

    init {
        initRecyclerView()
    }

    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = TheaterCommonSmallItemAdapter(context)
        with(mViewBinding.recyclerView) {
            this.layoutManager = layoutManager
            this.adapter = this@TheaterHotSmallItemPager.adapter
            addItemDecoration(mItemDecoration)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
        // The row stays hidden until the observer receives a non-empty list for a tourist user.
        if (visibility == View.VISIBLE) visibility = View.GONE
    }

    override fun onRefresh() {
        super.onRefresh()
        DramaHistoryDataManager.instance.refreshIfNeeded()
    }

    override fun onLoad() {
        super.onLoad()
        // Clearing enabled means the observer is registered only once. Without it, every onLoad
        // would add another observer, and each emission would run the update several times.
        if (enabled) {
            enabled = false
            val dramaDataManager: DramaDataManager = DramaDataManager.instance
            // The observer is bound to the activity's lifecycle, so LiveData stops delivering to
            // it when the activity is destroyed. It also gets the latest value on subscribing, if
            // one exists.
            dramaDataManager.dramaListLiveData.observe(activity, Observer { dramaInfoList: List<DramaInfo>? ->
                if (CommonParams.isTourist() && !dramaInfoList.isNullOrEmpty()) {
                    adapter?.replaceItems(dramaInfoList)
                    if (visibility != View.VISIBLE) visibility = View.VISIBLE
                    if (firstLoad) {
                        firstLoad = false
                        Analytics.trackEvent("104003")
                    }
                } else {
                    if (visibility == View.VISIBLE) visibility = View.GONE
                }
            })
        }
    }

    override fun createBinding(context: Context): TheaterHotSmallItemPagerBinding {
        return TheaterHotSmallItemPagerBinding.inflate(LayoutInflater.from(context), this, true)
    }

}
