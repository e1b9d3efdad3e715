/*
 * Shows a vertical, one-item-per-screen feed of dramas and plays whichever item is selected.
 * requestDramas fetches numbered pages from DramaObserverManager and updates the paging state.
 * loadInitialData builds the adapter and layout manager from the first non-empty page, and
 * loadMore appends later pages to the same list. StreamPageChangeListener drives playback: on each
 * selection it records the current item and pager and wires player events to the optional
 * DramaPlayController. It then starts playback either directly or through the controller. The host
 * calls onResume, onPause, tick, onActivityResult and destroy, and these are forwarded to the
 * current pager.
 */
package app.drama.view

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import callback.DramaListCallback
import com.ixvitia.business.dramacontent.api.view.adapter.DramaStreamRecycleAdapter
import com.ixvitia.business.dramacontent.api.view.pager.DramaStreamItemPager
import com.ixvitia.business.dramacontent.common.bean.DramaDetailParam
import com.ixvitia.business.dramacontent.common.bean.DramaInfo
import com.ixvitia.business.dramacontent.common.bean.DramaJumpParam
import com.ixvitia.business.dramacontent.common.manager.DramaObserverManager
import com.ixvitia.business.theater.view.activity.DramaDetailActivity
import com.ixvitia.common.view.widget.customviewpager.ViewPagerLayoutManager
import com.ixvitia.toktv.R
import com.ixvitia.toktv.databinding.PagerWxsDramaStreamPlayerBinding
import i5.DramaPlayerConfig
import l5.PlayerEventListener
import m6.AppLogger
import utils.NetworkUtils
import j5.DramaPlayController
import j5.DramaPlayer
import viewpager.PageChangeListener

class DramaStreamWidget(
    context: Context,
    private val config: DramaPlayerConfig
) : RelativeLayout(context), DramaPlayer {

    private val binding: PagerWxsDramaStreamPlayerBinding

    /**
     * This list instance is passed to the adapter, and loadMore appends to it and then reports the
     * inserted range, so its contents and the adapter's notifications must stay in step.
     */
    private val dramaList = mutableListOf<DramaInfo>()
    private var adapter: DramaStreamRecycleAdapter? = null
    private var layoutManager: ViewPagerLayoutManager? = null

    private var currentDrama: DramaInfo? = null
    /**
     * Holds the last selected page and starts at 0; it sets the swipe direction and tells
     * scrollToPage which page to stop before jumping.
     */
    private var selectedPosition: Int = 0

    /**
     * Holds the next page number to request; it starts at 1 and increases after every successful
     * fetch, empty ones included, but not after an error.
     */
    private var pageIndex = 1
    /**
     * Becomes true when a fetch returns null or empty; loadMore then stops requesting, while
     * loadInitialData ignores it.
     */
    private var endReached = false
    /**
     * Blocks overlapping loadMore requests; both callbacks clear it, so a failed request does not
     * lock paging.
     */
    private var loadingMore = false

    /**
     * Follows the host's foreground state and is passed to bindPlayer, so a page selected while
     * paused is bound with that knowledge.
     */
    private var resumed = true

    /**
     * Cleared in destroy, after which every controller call made through ?. does nothing.
     */
    private var playController: DramaPlayController? = config.playController
    private var currentPager: DramaStreamItemPager? = null

    override fun onResume() {
        resumed = true
        currentPager?.resumePlayback()
    }

    override fun onPause() {
        resumed = false
        currentPager?.pauseByHost()
    }

    override fun getView(): View {
        return this@DramaStreamWidget
    }

    /**
     * Returns 1 when no item has been selected yet.
     */
    override fun getCurrentDramaIndex(): Int {
        return currentDrama?.index ?: 1
    }

    override fun setCurrentDramaIndex(targetIndex: Int) {
    }

    override fun tick() {
        currentPager?.syncSeekPosition()
    }

    /**
     * Pauses the pager and reports the current drama as over before dropping the references,
     * because the report needs currentDrama while the pager is still reachable.
     */
    override fun destroy() {
        currentPager?.onHostPause()
        playController?.onVideoOver(currentDrama)

        currentPager = null
        playController = null
    }

    /**
     * Returns 0 when no pager is bound.
     */
    fun getPlayCurrentPosition(): Int {
        return currentPager?.currentPosition ?: 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        currentPager?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Inflates into this layout and sets the retry handler on the loading view, then starts the
     * first fetch at once during construction.
     */
    init {
        binding = PagerWxsDramaStreamPlayerBinding.inflate(LayoutInflater.from(context), this, true)

        with(binding) {

            loadingView?.clearBackgrounds()
            loadingView?.setErrorImage(R.drawable.ic_wkks_no_wifi)
            loadingView?.setOnErrorClickListener { retryLoad() }

            loadInitialData()
        }
    }

    /**
     * pageIndex advances only on success, so after an error the retry asks for the same page
     * again.
     */
    private fun retryLoad() {
        Analytics.reportRetry("")

        binding.loadingView?.hide()

        loadInitialData()
    }

    private fun loadInitialData() {
        binding.loadingView?.showLoading()

        requestDramas(object : DramaListCallback {
            override fun onError(code: Int, msg: String?) {
                binding.loadingView?.showContent()

                Analytics.reportLoad("")
            }

            override fun onSuccess(serialList: MutableList<DramaInfo>?) {
                binding.loadingView?.hide()

                // Each non-empty initial load creates a new adapter and scrolls back to the first
                // item.
                if (!serialList.isNullOrEmpty()) {
                    dramaList.addAll(serialList)
                    setupListAfterLoad()
                } else {
                    binding.loadingView?.showDefaultMessage()

                    Analytics.reportLoad("")
                }
            }
        })
    }

    private fun loadMore() {
        if (endReached || loadingMore)
            return

        loadingMore = true
        requestDramas(object : DramaListCallback {
            override fun onError(code: Int, msg: String?) {
                loadingMore = false
            }

            override fun onSuccess(list: MutableList<DramaInfo>?) {
                loadingMore = false
                if (list.isNullOrEmpty()) {
                    return
                }

                // The old size is read before appending, so the inserted range starts at the old
                // end: 10 items plus 5 new gives notifyItemRangeInserted(10, 5).
                val oldSize = dramaList.size
                dramaList.addAll(list)

                adapter?.notifyItemRangeInserted(oldSize, list.size)
            }
        })
    }

    /**
     * Paging state is updated before the caller's callback runs, so loadMore and loadInitialData
     * already see the new endReached and pageIndex.
     */
    private fun requestDramas(callback: DramaListCallback?) {

        DramaObserverManager.getInstance().fetchPage(pageIndex, object : DramaListCallback {
            override fun onError(code: Int, msg: String?) {
                callback?.onError(code, msg)
            }

            override fun onSuccess(serialList: MutableList<DramaInfo>?) {
                // An empty page means there is nothing more to load
                endReached = serialList.isNullOrEmpty()
                pageIndex += 1

                callback?.onSuccess(serialList)
            }
        })
    }

    private fun setupListAfterLoad() {
        setupRecycler()
    }

    /**
     * Uses a vertical paging layout manager whose listener handles selection and release, then
     * jumps to item 0 so the first selection happens.
     */
    private fun setupRecycler() {
        adapter = DramaStreamRecycleAdapter(context, dramaList, binding.recyclerView)

        layoutManager = ViewPagerLayoutManager(context, RecyclerView.VERTICAL, false)
        layoutManager?.setPageChangeListener(StreamPageChangeListener())

        binding.recyclerView?.layoutManager = layoutManager
        binding.recyclerView?.adapter = adapter

        scrollToPage(0)
    }

    /**
     * Stops playback on the previously selected page before moving; a negative target only stops.
     * The posted call repeats the jump through the layout manager on a later main-thread pass,
     * after the recycler has handled scrollToPosition.
     */
    private fun scrollToPage(targetIndex: Int) {
        stopPlayback(selectedPosition)

        if (targetIndex < 0) {
            return
        }

        binding.recyclerView?.scrollToPosition(targetIndex)

        binding.recyclerView?.post { scrollToPageDeferred(targetIndex) }
    }

    /**
     * Acts only when the item view for that index can be found, and reports the matching drama as
     * over.
     */
    private fun stopPlayback(index: Int) {
        findPager(index)?.let {
            it.onHostDestroy()

            playController?.onVideoOver(dramaList[index])
        }
    }

    private fun scrollToPageDeferred(targetIndex: Int) {
        layoutManager?.scrollToPage(targetIndex)
    }

    private inner class StreamPageChangeListener : PageChangeListener {
        override fun onPageSelected(index: Int) {
            AppLogger.log("ApiDramaStreamWidget", "onPageSelected = $index")

            // Equal indexes count as the second direction, so the first selection of index 0
            // against the initial 0 reports "2".
            if (index > selectedPosition) {
                Analytics.reportSwipe("", "1")
            } else {
                Analytics.reportSwipe("", "2")
            }

            selectedPosition = index
            currentDrama = dramaList[index]

            currentPager = findPager(index)

            // The callbacks close over this index, so next-button and completion handling advance
            // from the page that was bound.
            currentPager?.let { pager ->
                pager.setNextBtnClickCallback(object : DramaStreamItemPager.OnNextClickListener {
                    override fun onNextClick() {
                        goToNextEpisode(index, true)
                    }
                })

                pager.bindPlayer(
                    resumed,
                    object : PlayerEventListener {
                        override fun onSeekComplete() {
                        }

                        override fun onInfo(bufferedPercent: Int) {
                        }

                        override fun onStart() {
                            playController?.onPreparePlay(currentDrama)
                        }

                        override fun onResume() {
                            currentDrama?.let {
                                playController?.onVideoContinue(it)
                            }
                        }

                        override fun onPause() {
                            playController?.onVideoPause(currentDrama)
                        }

                        override fun onError() {
                            playController?.onBegin()
                        }

                        override fun onPrepared(position: Long) {
                            currentDrama?.let {
                                playController?.onVideoPlay(it)
                            }
                        }

                        override fun onCompletion() {
                            currentDrama?.let {
                                playController?.onVideoCompletion(it)

                                goToNextEpisode(index, false)
                            }
                        }
                    },
                    null,
                )
            }

            // When the controller blocks the drama, playCurrentPager is passed as a callback
            // instead of being called now; with no controller, playback starts immediately.
            playController?.let { controller ->
                if (controller.shouldBlockDrama(currentDrama)) {
                    controller.showAdIfNeeded(
                        { playCurrentPager() },
                        currentDrama
                    )

                    controller.onPageChange(currentDrama)
                } else {
                    controller.onPageChange(currentDrama)

                    playCurrentPager()
                }
            } ?: run { playCurrentPager() }

            // Fetch the next page once the user is within three items of the end
            if (dramaList.size > index && (dramaList.size - index) <= 3) {
                // With 10 items, selecting index 7 gives 10 − 7 = 3 and loads more, while index 6
                // gives 4 and does not; the loadingMore and endReached flags drop repeat calls.
                loadMore()
            }
        }

        /**
         * If the drama's index equals its total, the feed moves to the next item. Otherwise a
         * detail screen opens with the next-episode flag set. jumpFrom takes one of two values
         * depending on whether the button or completion triggered the call, and the result comes
         * back through onActivityResult to the current pager.
         */
        private fun goToNextEpisode(position: Int, isNextClick: Boolean) {
            currentDrama?.let { drama ->
                if (drama.index == drama.total) {
                    scrollToPage(position + 1)
                } else {
                    val param = DramaDetailParam()
                    val jumpParam = DramaJumpParam()
                    jumpParam.jumpFrom = if (isNextClick) {
                        "9"
                    } else {
                        "8"
                    }
                    jumpParam.playNextEpisode = true

                    jumpParam.needStartActivityForResult = true
                    jumpParam.requestCode = 100

                    param.dramaInfo = drama
                    param.dramaJumpParam = jumpParam

                    DramaDetailActivity.start(context, param)
                }
            }
        }

        /**
         * Stops the pager leaving the screen and reports its drama as over.
         */
        override fun onPageRelease(index: Int) {
            AppLogger.log("ApiDramaStreamWidget", "onPageRelease = $index")

            stopPlayback(index)
        }

        override fun onPageScrollStateChanged(state: Int) {
            // Scrolling that settles on the last item tries loadMore again, but only when the
            // network is available.
            if (state == RecyclerView.SCROLL_STATE_IDLE && selectedPosition == dramaList.size - 1) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    loadMore()
                }
            }
        }
    }

    /**
     * Returns null when there is no adapter, no view at that index, or a view of another type.
     */
    private fun findPager(index: Int): DramaStreamItemPager? {
        return adapter?.findItemView(index) as? DramaStreamItemPager
    }

    /**
     * Plays whatever pager is current at the time of the call, so a deferred callback plays the
     * page selected then, not necessarily the one that scheduled it.
     */
    private fun playCurrentPager() {
        currentPager?.loadPlayback()
    }
}
