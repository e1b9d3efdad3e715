/*
 * Shows the hot-rank dramas in a two-column staggered grid that loads more pages as you scroll.
 * The first page arrives through onFirstPageSuccess, which replaces the kept dramaList, posts the
 * promotion dramas to the shared DramaDataManager LiveData and sets pageIndex to 3. Later pages
 * arrive through onSuccess, which appends them and advances pageIndex. The grid's load-more
 * listener drives those later requests, while onLoad and the loading view's error click start
 * again from page 1. The loading view shows a default message when nothing is loaded and is hidden
 * otherwise.
 */
package com.ixvitia.business.theater.view.pager

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ixvitia.business.app.base.BaseActivity
import com.ixvitia.business.dramacontent.common.bean.DramaInfo
import com.ixvitia.business.dramacontent.common.manager.DramaDataManager
import com.ixvitia.business.main.view.pager.ViewBindingPager
import com.ixvitia.business.theater.adpter.TheaterStreamAdapter
import com.ixvitia.common.view.xrecycleview.XRecyclerViewForTheater
import com.ixvitia.toktv.databinding.PagerEveryoneWatchDramaBinding
import analytics.Analytics
import drama.api.DramaApi
import callback.DramaPageCallback
import util.DensityUtils

/**
 * hot rank pager
 */
internal class TheaterHotRankPager(
    val activity: BaseActivity
) : ViewBindingPager<PagerEveryoneWatchDramaBinding>(
    activity
) {
    private var streamAdapter: TheaterStreamAdapter? = null
    /**
     * This is the next page to request. It is reset to 1 for a first-page load, set to 3 after it,
     * then raised by one for each page appended.
     */
    private var pageIndex = 1
    /**
     * Local copy of every item shown; whether it is empty decides the loading view's state.
     */
    private var dramaList = mutableListOf<DramaInfo>()

    private var itemDecoration: RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Gives 12dp of right and bottom spacing to adapter positions 1 and up; position 0 and
            // views with no position (-1) get none.
            parent.getChildAdapterPosition(view).takeIf { it >= 1 }?.let {
                outRect.right = DensityUtils.dpToPx(12)
                outRect.bottom = DensityUtils.dpToPx(12)
            }
        }
    }

    init {
        initRecycler()
    }

    override fun createBinding(context: Context): PagerEveryoneWatchDramaBinding {
        return PagerEveryoneWatchDramaBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun onLoad() {
        super.onLoad()
        // The first call, while enabled is set, loads page 1. Later calls reload only if the
        // loading view is still visible, for example after an error.
        if (enabled) {
            enabled = false
            reloadFirstPage(true)
        } else if (mViewBinding.loadingView?.visibility == VISIBLE) {
            reloadFirstPage(true)
        }
    }

    override fun onDestroy() {
        streamAdapter?.destroy()
    }

    private fun reloadFirstPage(refreshFlag: Boolean) {
        // Hides any error or empty panel before the new request, so it does not stay up while
        // loading.
        mViewBinding.loadingView?.hide()
        requestData(false)
    }

    private fun initRecycler() {
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        streamAdapter = TheaterStreamAdapter(context, "")

        mViewBinding.dramaList.apply {
            this.layoutManager = layoutManager
            adapter = streamAdapter
            addItemDecoration(itemDecoration)
            val anim = itemAnimator
            (anim as? SimpleItemAnimator)?.let {
                it.supportsChangeAnimations = false
            }

            // Pull-to-refresh is off, so only reaching the end of the list, through onLoadMore,
            // asks for more.
            setPullRefreshEnabled(false)
            setLoadingListener(object : XRecyclerViewForTheater.LoadingListener {
                override fun onRefresh(isMain: Boolean) {}
                override fun onLoadMore() {
                    requestData(true)
                }
            })
        }

        mViewBinding.loadingView.apply {
            clearBackgrounds()
            setOnErrorClickListener {
                reloadFirstPage(true)
                hide()
            }
        }

        // Reported once per pager instance, when the grid is set up.
        Analytics.reportEvent("104007")
    }

    private fun requestData(isLoadMore: Boolean) {
        // A first-page request starts numbering again at 1; load-more keeps the current pageIndex.
        if (!isLoadMore) {
            pageIndex = 1
        }
        DramaApi.fetchRankList(pageIndex, object : DramaPageCallback {
            override fun onSuccess(dramaList: MutableList<DramaInfo>?) {
                pageIndex++
                mViewBinding.dramaList.apply {
                    loadMoreComplete()
                    // An empty page marks the end of the rank. A null list counts as not empty, so
                    // load-more stays on.
                    setNoMore(dramaList?.isEmpty() ?: false)
                }
                dramaList?.let {
                    this@TheaterHotRankPager.dramaList.addAll(it)
                }
                streamAdapter?.addItems(dramaList)
                mViewBinding.loadingView.apply {
                    if (this@TheaterHotRankPager.dramaList.isEmpty()) {
                        showDefaultMessage()
                    } else {
                        hide()
                    }
                }
            }

            override fun onFirstPageSuccess(promotionDramaList: MutableList<DramaInfo>?, dramaList: MutableList<DramaInfo>?) {
                // postValue delivers the promotion list to observers on the main thread, and posts
                // it even when it is null.
                DramaDataManager.instance.dramaListLiveData.postValue(promotionDramaList)
                dramaList?.let {
                    // A null dramaList keeps the existing items, which are then passed to
                    // replaceItems again.
                    this@TheaterHotRankPager.dramaList.clear()
                    this@TheaterHotRankPager.dramaList.addAll(it)
                }
                streamAdapter?.replaceItems(this@TheaterHotRankPager.dramaList)
                mViewBinding.loadingView.apply {
                    if (this@TheaterHotRankPager.dramaList.isEmpty()) {
                        showDefaultMessage()
                    } else {
                        hide()
                    }
                }
                // Page 1's answer holds the rank's pages 1 and 2 (rank_list_1 and rank_list_2).
                pageIndex = 3
            }

            override fun onError(code: Int, msg: String?) {
                mViewBinding.dramaList.apply {
                    // Stops the indicator the failed request started: the footer for load-more,
                    // the refresh header otherwise.
                    if (isLoadMore) {
                        loadMoreComplete()
                    } else {
                        refreshComplete()
                    }
                }
                // On error with nothing loaded, the loading view shows its content panel (the
                // network error and its retry button). Items already shown stay as they are.
                if (dramaList.isEmpty()) {
                    mViewBinding.loadingView?.showContent()
                }
            }
        })
    }
}
