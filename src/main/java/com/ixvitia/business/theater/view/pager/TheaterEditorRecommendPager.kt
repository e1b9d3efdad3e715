/*
 * Shows recommended dramas in a ViewPager2 carousel and plays a preview on whichever page is
 * selected. onLoad calls loadData, which allows one request at a time and then fills the adapter,
 * sets the page-count indicator and jumps to a large middle position so the carousel can be swiped
 * both ways. Selecting a page stores its EditorRecommendHolder in previewHolder and starts its
 * preview. onHide, onRefresh and setPlaying then pause or resume that holder, and playing
 * remembers whether the preview should run. An empty or failed fetch hides the whole pager.
 */
package com.ixvitia.business.theater.view.pager

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.ixvitia.business.app.base.BaseActivity
import com.ixvitia.business.dramacontent.common.bean.DramaInfo
import com.ixvitia.business.main.view.pager.ViewBindingPager
import com.ixvitia.business.theater.adpter.TheaterEditorRecommendAdapter
import com.ixvitia.business.theater.view.holder.EditorRecommendHolder
import com.ixvitia.toktv.databinding.TheaterEditorRecommendPagerBinding
import analytics.Analytics
import drama.api.DramaApi
import callback.DramaListCallback
import kotlin.math.abs
import util.DensityUtils

/**
 * recommend page
 */
internal class TheaterEditorRecommendPager(
    val activity: BaseActivity
) : ViewBindingPager<TheaterEditorRecommendPagerBinding>(activity) {

    private var recommendAdapter: TheaterEditorRecommendAdapter? = null
    private var previewHolder: EditorRecommendHolder? = null
    /**
     * This is the wanted preview state, set through setPlaying; onRefresh resumes only when it is
     * true.
     */
    private var playing = false
    private var firstLoad = true
    /**
     * Set once a non-empty list arrives; until then every onLoad tries the fetch again.
     */
    var dataRequestSuccess = false
    /**
     * Keeps overlapping loadData calls down to one request; both callbacks clear it.
     */
    var dataRequesting = false

    init {
        initViewPager()
    }

    override fun createBinding(context: Context): TheaterEditorRecommendPagerBinding {
        return TheaterEditorRecommendPagerBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onHide() {
        super.onHide()
        previewHolder?.pausePreview()
    }

    override fun onRefresh() {
        super.onRefresh()
        if (playing) {
            previewHolder?.resumePreview()
        }
    }

    override fun onLoad() {
        super.onLoad()
        // Fetches when the inherited enabled flag is set or no fetch has succeeded yet. It also
        // clears enabled, so later loads depend on dataRequestSuccess alone.
        if (enabled || !dataRequestSuccess) {
            enabled = false
            loadData()
        }
    }

    fun setPlaying(playing: Boolean) {
        // Calls that repeat the current value do nothing.
        if (playing != this.playing) {
            if (playing) {
                previewHolder?.resumePreview()
            } else {
                previewHolder?.pausePreview()
            }
        }
        // Stored whether or not a holder exists, so a change made before any page is selected
        // still takes effect on the next onRefresh.
        this.playing = playing
    }

    private fun initViewPager() {
        recommendAdapter = TheaterEditorRecommendAdapter(context)
        // ViewPager2's first child is its internal RecyclerView. The 37dp side padding, with
        // clipToPadding off, lets the neighbouring pages show at the edges.
        val recyclerView = mViewBinding.pager?.getChildAt(0) as? RecyclerView
        val padding = DensityUtils.dpToPx(37)
        recyclerView?.setPadding(
            padding, 0, padding, 0
        )
        recyclerView?.clipToPadding = false

        val compositePageTransformer = CompositePageTransformer()
        // Puts a 10dp gap between pages; the next transformer then shrinks each page by its
        // distance from the centre.
        compositePageTransformer.addTransformer(MarginPageTransformer(DensityUtils.dpToPx(10)))
        compositePageTransformer.addTransformer { view, position -> // 执行悬浮效果的处理代码逻辑
            scalePage(view, position)
        }
        mViewBinding.pager.apply {
            setPageTransformer(compositePageTransformer)
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    val recyclerView = mViewBinding.pager?.getChildAt(0) as? RecyclerView
                    // findViewHolderForLayoutPosition returns null if that page is not laid out
                    // yet, and then previewHolder stays as it was.
                    recyclerView?.findViewHolderForLayoutPosition(position)
                        ?.let { holder ->
                            if (holder is EditorRecommendHolder) {
                                previewHolder = holder
                                previewHolder?.startPreview()
                            }
                        }
                }
            })
            adapter = recommendAdapter
        }
    }

    /**
     * view page scale
     */
    private fun scalePage(page: View, pos: Float) {
        // Height scale falls linearly with distance from the centre: pos 0 gives 1.0, pos ±0.5
        // gives 0.95, pos ±1 gives 0.9, and pos 2 gives 0.8.
        val scaleY = 0.9F + (1 - abs(pos)) * 0.1F
        page.scaleY = scaleY
    }

    private fun loadData() {
        if (dataRequesting) {
            return
        }
        dataRequesting = true
        DramaApi.fetchRecommendList(object : DramaListCallback {
            override fun onSuccess(dramaList: MutableList<DramaInfo>?) {
                dataRequesting = false
                // Null and empty lists both take the else branch and hide the pager.
                if (!dramaList.isNullOrEmpty()) {
                    dataRequestSuccess = true
                    recommendAdapter?.replaceItems(dramaList)
                    val count = dramaList.size
                    updateIndicator(count)
                    // count is at least 1 on this path, so the modulo in scrollToMiddle never
                    // divides by zero.
                    scrollToMiddle(count)
                    if (visibility != VISIBLE) {
                        visibility = VISIBLE
                    }
                    if (firstLoad) {
                        firstLoad = false
                        // Reported only on the first non-empty load of this pager instance.
                        Analytics.reportEvent("104004")
                    }
                } else {
                    if (visibility == VISIBLE) {
                        visibility = GONE
                    }
                }
            }

            override fun onError(code: Int, msg: String?) {
                dataRequesting = false
                if (visibility == VISIBLE) {
                    visibility = GONE
                }
            }
        })

    }

    private fun scrollToMiddle(count: Int) {
        val pager = mViewBinding.pager
        // Posted to the view's message queue, so the jump runs after this callback returns instead
        // of in the middle of the adapter update.
        pager.post {
            // start near the middle so the pager can scroll both ways, aligned to the first item
            val middle = Int.MAX_VALUE / 2
            // With count 5, middle is 1073741823 and 1073741823 % 5 is 3, so the pager starts at
            // 1073741820, a multiple of count. Passing false skips the scroll animation.
            pager.setCurrentItem(middle - middle % count, false)
        }
    }

    private fun updateIndicator(count: Int) {
        mViewBinding.imageCount.countNum = count
        mViewBinding.imageCount.selectOrder = 0
        mViewBinding.pager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Maps the pager's large position back to a list index through the adapter, and
                // falls back to 0 when there is no adapter.
                val realPosition = recommendAdapter?.getRealPosition(position) ?: 0
                mViewBinding.imageCount?.selectOrder = realPosition
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }
}
