/*
 * Shows the followed-drama list in a pager tab, backed by DramaCollectDataManager.collectList.
 * onLoad does one-time setup guarded by enabled: it binds the current list, observes collectList
 * against the activity's lifecycle, triggers a fetch and subscribes to AppEventBus. Bus messages
 * then refetch, set needsRefresh on the manager, or rebind from the cached list. onRefresh calls
 * refreshIfNeeded, and onDestroy unsubscribes from the bus.
 */
package com.ixvitia.business.mine.view.pager

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import analytics.Analytics
import com.ixvitia.business.app.base.BaseActivity
import com.ixvitia.business.app.manager.AppEventBus
import com.ixvitia.business.mine.repository.DramaCollectDataManager
import com.ixvitia.business.mine.view.adapter.TheaterCollectTabAdapter
import com.ixvitia.toktv.R
import com.ixvitia.toktv.databinding.MineTabCollectPagerBinding
import app.common.CommonParams
import event.MessageEvent
import util.DensityUtils
import resource.ResourceUtils
import java.util.Observable
import java.util.Observer

class MineCollectTabPager(activity: BaseActivity) :
    BaseBindingPager<MineTabCollectPagerBinding>(activity), Observer {
    private var adapter: TheaterCollectTabAdapter? = null
    private val mItemDecoration: RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Every item, including the last, gets 14 dp of space below it.
            outRect.bottom = DensityUtils.dpToPx(14)
        }
    }

    private var firstLoad: Boolean = true

    init {
        this.setupRecyclerView()
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        adapter = TheaterCollectTabAdapter(context)

        mViewBinding.recyclerView?.layoutManager = layoutManager
        mViewBinding.recyclerView?.adapter = adapter
        mViewBinding.recyclerView?.addItemDecoration(mItemDecoration)

        (mViewBinding.recyclerView?.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations =
            false
        mViewBinding.loadingView?.clearBackgrounds()
        // The empty-state action posts message 19 to AppEventBus rather than navigating itself,
        // then reports click 102005 with "1".
        mViewBinding.loadingView?.setOnEmptyClickListener {
            AppEventBus.getInstance().post(19)
            Analytics.reportClick(
                "102005", "1"
            )
        }
    }

    private fun bindCollectList() {
        val data = DramaCollectDataManager.instance.collectList.value

        // The list shows only when isTourist() is true and the cached value is non-empty. A null
        // or empty list, or isTourist() returning false, clears the adapter and shows the two-line
        // empty message.
        if (CommonParams.isTourist() && !data.isNullOrEmpty()) {
            adapter?.replaceItems(data)
            mViewBinding.loadingView?.hide()
        } else {
            adapter?.replaceItems(null)
            mViewBinding.loadingView?.showTwoLineMessage(
                ResourceUtils.getString(R.string.lv_EmptyMessage),
                ResourceUtils.getString(R.string.lv_GoTitle)
            )
        }
    }

    private fun fetchCollects(){
        if (CommonParams.isTourist()){
            DramaCollectDataManager.instance.fetchCollectList()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Removes this pager from AppEventBus; only onLoad adds it back, and only while
        // enabled is still true.
        AppEventBus.getInstance().deleteObserver(this)
    }

    override fun onRefresh() {
        super.onRefresh()

        //刷新收藏
        DramaCollectDataManager.instance.refreshIfNeeded()
    }

    override fun onLoad() {
        super.onLoad()

        if (enabled) {
            // enabled is cleared first, so a repeated onLoad adds neither a second LiveData
            // observer nor a second bus subscription.
            enabled = false

            // Binds the current value at once; observe may deliver the same value again once the
            // activity is active, so the list can bind twice.
            bindCollectList()

            DramaCollectDataManager.instance.collectList.observe(mBaseActivity) {
                bindCollectList()

                // firstLoad limits the page-view report to the first delivery. A visible
                // loadingView means bindCollectList showed the empty state, which reports "1";
                // otherwise "2" is reported.
                if (firstLoad) {
                    firstLoad = false
                    if (mViewBinding.loadingView?.visibility == VISIBLE) {
                        Analytics.reportPageView(
                            "102004",
                            "1"
                        )
                    } else {
                        Analytics.reportPageView(
                            "102004",
                            "2"
                        )
                    }
                }
            }

            fetchCollects()

            AppEventBus.getInstance().addObserver(this)
        }
    }

    override fun createBinding(context: Context): MineTabCollectPagerBinding {
        return MineTabCollectPagerBinding
            .inflate(LayoutInflater.from(context), this, true)
    }

    override fun update(observable: Observable, data: Any) {
        if (data is MessageEvent) {
            when (data.getType()) {
                2, 4, 5 -> fetchCollects()
                // These types only set needsRefresh instead of fetching now.
                12, 13 -> {
                    DramaCollectDataManager.instance.needsRefresh = true
                }

                // Rebinds from the cached list without fetching; any other message type is
                // ignored.
                7 -> bindCollectList()
            }
        }
    }
}
