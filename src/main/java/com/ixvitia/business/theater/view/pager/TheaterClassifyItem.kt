/*
 * Binds one drama tab as a titled list, using the tab's label as the title and filling a
 * RecyclerView with the tab's drama list. Style 1 gets a vertical list with the detail adapter;
 * any other style gets a horizontal row with the small-item adapter and the spacing decoration.
 * All binding happens once, from the constructor, and a null tab leaves the view unbound and
 * reports nothing.
 */
package com.ixvitia.business.theater.view.pager

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ixvitia.business.app.base.BaseActivity
import com.ixvitia.business.dramacontent.common.bean.DramaTab
import com.ixvitia.business.main.view.pager.ViewBindingPager
import com.ixvitia.business.theater.adpter.ClassifyDetailItemAdapter
import com.ixvitia.business.theater.adpter.TheaterCommonSmallItemAdapter
import com.ixvitia.toktv.databinding.TheaterClassifyItemBinding
import analytics.Analytics
import util.DensityUtils

internal class TheaterClassifyItem(
    val activity: BaseActivity,
    private val dramaTab: DramaTab?
) : ViewBindingPager<TheaterClassifyItemBinding>(activity) {

    /**
     * Kotlin runs property initializers and init blocks in source order, so this is already true
     * when init calls bindTab.
     */
    private var firstShow = true

    /**
     * Adds 10dp above each item and 5dp on each side of it; only the horizontal style attaches it.
     */
    private var itemDecoration: RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.top = DensityUtils.dpToPx(10)
            outRect.left = DensityUtils.dpToPx(5)
            outRect.right = DensityUtils.dpToPx(5)
        }
    }

    init {
        bindTab()
    }

    override fun createBinding(context: Context): TheaterClassifyItemBinding {
        return TheaterClassifyItemBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun bindTab() {
        dramaTab?.let { tab ->
            mViewBinding.titleText.text = tab.label
            mViewBinding.recyclerView.apply {
                val anim = itemAnimator
                (anim as? SimpleItemAnimator)?.let {
                    // With change animations off, a rebound item redraws in place instead of
                    // cross-fading.
                    it.supportsChangeAnimations = false
                }
                if (tab.style == 1) {
                    layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                    val detailAdapter = ClassifyDetailItemAdapter(context, tab.label, tab.actid)
                    adapter = detailAdapter
                    detailAdapter.replaceItems(tab.dramaList)
                } else {
                    layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    addItemDecoration(itemDecoration)
                    val smallAdapter = TheaterCommonSmallItemAdapter(context, tab.label, tab.actid)
                    adapter = smallAdapter
                    smallAdapter.replaceItems(tab.dramaList)
                }
            }

            // bindTab is only called from init, so this event fires once per item, keyed by the
            // tab's actid.
            if (firstShow) {
                firstShow = false
                Analytics.reportEvent(tab.actid)
            }
        }
    }
}
