/*
 * Shows every episode of one drama as a vertically paged list and plays the episode on the page
 * that comes into view. The constructor expands the configured drama into one DramaInfo per
 * episode. initViews then attaches a paging layout manager whose page-selected callback attaches
 * the player to that page and forwards player events to the optional play controller and overlay
 * listener. It also moves on to the next episode when one completes. selectedEpisode and itemPager
 * are the shared state: page selection sets both, and scrolling, lifecycle calls and destroy act
 * through them.
 */
package app.drama.view

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixvitia.business.dramacontent.api.view.adapter.DramaDetailRecycleAdapter
import com.ixvitia.business.dramacontent.api.view.pager.DramaDetailItemPager
import com.ixvitia.business.dramacontent.common.bean.DramaInfo
import com.ixvitia.common.view.widget.customviewpager.ViewPagerLayoutManager
import com.ixvitia.toktv.databinding.PagerWxsDramaDetailPlayerBinding
import viewpager.PageChangeListener
import i5.DramaDetailConfig
import j5.DramaPlayController
import j5.DramaPlayer
import l5.PlaybackStateListener
import l5.PlayerEventListener
import m6.AppLogger

class DramaDetailView(context: Context, detailConfig: DramaDetailConfig) : RelativeLayout(context), DramaPlayer {

    private val config: DramaDetailConfig
    private var dramaList: MutableList<DramaInfo>
    private var binding: PagerWxsDramaDetailPlayerBinding
    /**
     * Passed to attachPlayer on every page selection, so a page selected while the host is paused
     * starts in that state; onPause clears it and onResume sets it.
     */
    private var resumed: Boolean = false
    private var playController: DramaPlayController?
    private var videoListener: PlaybackStateListener?
    private var drama: DramaInfo
    /**
     * Offset applied by a single seek, and only for the episode whose index equals drama.index;
     * zero or a negative value disables the seek.
     */
    private var startPosition = 0

    /**
     * Pager of the most recently selected page; null when the adapter had no DramaDetailItemPager
     * at that position, and after destroy.
     */
    private var itemPager: DramaDetailItemPager? = null
    private var adapter: DramaDetailRecycleAdapter? = null
    private var layoutManager: ViewPagerLayoutManager? = null

    /**
     * Current episode, always an element of dramaList; it stays null until a page is selected
     * unless config.episodeIndex matched one of the generated episodes.
     */
    private var selectedEpisode: DramaInfo? = null
    /**
     * Set after the startPosition seek so that later progress callbacks do not seek again.
     */
    private var started = false

    init {
        this.config = detailConfig;
        dramaList = ArrayList<DramaInfo>()
        binding = PagerWxsDramaDetailPlayerBinding.inflate(LayoutInflater.from(context), this, true)
        resumed = true
        playController = config.playController
        videoListener = config.videoListener
        drama = config.info
        startPosition = config.startPosition
        // 构造当前剧的全部剧集信息
        for (i in 0..<drama.total) {
            val info: DramaInfo = DramaInfo()
            info.sourceFrom = drama.sourceFrom
            info.id = drama.id
            info.index = i + 1
            info.title = drama.title
            info.type = drama.type
            info.coverImage = drama.coverImage
            info.desc =drama.desc
            info.bottomPercent = drama.bottomPercent
            dramaList.add(info)
            if (info.index == config.episodeIndex) {
                // Only the requested episode can reuse the last-played video and subtitle URLs,
                // and only when it is also the drama's own saved episode; otherwise its URLs stay
                // unset.
                if (drama.index == config.episodeIndex) {
                    // 沿用上次播放的地址
                    info.videoUrl = drama.getLastPlayEpisodeUrl()
                    info.srtUrl = drama.getLastPlayEpisodeSrtUrl()
                }
                selectedEpisode = info
            }
        }
        // Stored on drama before initViews hands drama to the adapter.
        drama.dramaInfoList = dramaList
        initViews()
    }

    /**
     * 初始化view
     */
    private fun initViews() {
        // 主内容的框架结构
        adapter = DramaDetailRecycleAdapter(context, drama, binding.recyclerView)

        layoutManager = ViewPagerLayoutManager(context, RecyclerView.VERTICAL, false)
        layoutManager!!.setPageChangeListener(object: PageChangeListener {
            override fun onPageSelected(position: Int) {
                AppLogger.log("ApiDramaDetailWidget","onPageSelected = " + position)

                // Position p maps to episode index p + 1; get throws if the position lies outside
                // dramaList.
                selectedEpisode = dramaList.get(position)

                itemPager = getPagerAt(position)
                if (itemPager != null) {
                    itemPager!!.attachPlayer(resumed, object : PlayerEventListener {
                        override fun onSeekComplete() {

                        }

                        override fun onStart() {
                            if (selectedEpisode != null && playController != null) {
                                playController!!.onPreparePlay(selectedEpisode)
                            }
                        }

                        override fun onInfo(bufferPercent: Int) {
                        }

                        override fun onPrepared(duration: Long) {
                            if (selectedEpisode != null) {
                                // The started flag keeps this seek from running again when the
                                // same episode is prepared a second time, for example after
                                // scrolling away and back.
                                if (startPosition > 0 && selectedEpisode!!.index == drama.index && !started) {
                                    started = true
                                    if (itemPager != null) {
                                        itemPager!!.seekTo(startPosition)
                                    }
                                }
                                if (playController != null) {
                                    playController!!.onVideoPlay(selectedEpisode)
                                }
                            }
                        }

                        override fun onResume() {
                            if (selectedEpisode != null && playController != null) {
                                playController!!.onVideoContinue(selectedEpisode)
                            }
                        }

                        override fun onError() {
                            if (playController != null) {
                                playController!!.onBegin()
                            }
                        }

                        override fun onCompletion() {
                            if (selectedEpisode != null) {
                                if (playController != null) {
                                    playController!!.onVideoCompletion(selectedEpisode)
                                }
                                // Indices are 1-based, so with 10 episodes, completing index 10
                                // does not scroll, while completing index 9 scrolls to index 10,
                                // which is list position 9.
                                if (selectedEpisode!!.index < drama.total) {
                                    scrollToEpisode(selectedEpisode!!.index + 1)
                                }
                            }
                        }

                        override fun onPause() {
                            if (selectedEpisode != null && playController != null) {
                                playController!!.onVideoPause(selectedEpisode)
                            }
                        }
                    }, object : PlaybackStateListener {
                        override fun onScheduleHide(playing: Boolean, position: Long) {
                            if (videoListener != null) {
                                videoListener!!.onScheduleHide(playing, position)
                            }
                        }

                        override fun onShowOverlay() {
                            if (videoListener != null) {
                                videoListener!!.onShowOverlay()
                            }
                        }
                    })
                }

                // A blocked episode defers loading to the showAdIfNeeded callback and reports
                // onPageChange after making that request. An unblocked one reports onPageChange
                // before loading starts.
                if (playController != null) {
                    if (playController!!.shouldBlockDrama(selectedEpisode)) {
                        playController!!.showAdIfNeeded({
                            playCurrentPager()
                        }, selectedEpisode)
                        playController!!.onPageChange(selectedEpisode)
                    } else {
                        playController!!.onPageChange(selectedEpisode)
                        playCurrentPager()
                    }
                } else {
                    playCurrentPager()
                }
            }

            override fun onPageRelease(position: Int) {
                AppLogger.log("ApiDramaDetailWidget","onPageRelease = " + position)

                // Releases by list position, which is the 0-based position, not the episode index.
                stopPlayback(position)
            }

            override fun onPageScrollStateChanged(position: Int) {

            }

        })
        // The layout manager and its listener are set before the adapter, and both are set before
        // the initial scroll below.
        binding.recyclerView?.layoutManager = layoutManager
        binding.recyclerView?.adapter = adapter

        // 传入的播放的index从1开始
        if (selectedEpisode != null) {
            // Skipped when config.episodeIndex matched no generated episode, leaving the list at
            // its first position with no explicit scroll.
            scrollToEpisode(config.episodeIndex)
        }
    }

    /**
     * 通知播放
     */
    private fun playCurrentPager() {
        if (itemPager != null) {
            itemPager!!.loadEpisode()
        }
    }

    /**
     * 通知暂停
     */
    private fun stopPlayback(index: Int) {
        // onVideoOver reports the current selectedEpisode, which may differ from the episode at
        // index, and it is only reported when a pager view exists at that position.
        var pager: DramaDetailItemPager? = getPagerAt(index)
        if (pager != null) {
            pager.detachPlayer()
            if (selectedEpisode != null && playController != null) {
                playController!!.onVideoOver(selectedEpisode)
            }
        }
    }

    /**
     * 滚动到指定的剧集
     * @param index 目标剧集 1开始
     */
    private fun scrollToEpisode(index: Int) {
        // Indices above the episode count return without stopping anything; with 10 episodes,
        // index 11 ends here.
        if (index > dramaList.size) return

        // Stopping happens before the lower bound check, so an index below 1 stops the current
        // episode but scrolls nowhere.
        if (selectedEpisode != null) {
            stopPlayback(selectedEpisode!!.index -1)
        }
        if (index < 1) return

        val posIndex = index -1
        binding.recyclerView?.scrollToPosition(posIndex)
        // post defers scrollToPage until after the immediate jump has been processed by the
        // RecyclerView.
        binding.recyclerView?.post { scrollLayoutTo(posIndex) }
    }

    /**
     * 跳转到指定的位置
     * @param pos
     */
    private fun scrollLayoutTo(pos: Int) {
        if (layoutManager != null) layoutManager!!.scrollToPage(pos)
    }

    override fun getView(): View? {
        return this
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    /**
     * Only the attached pager is paused; resumed also affects pages selected later.
     */
    override fun onPause() {
        resumed = false
        if (itemPager != null) {
            itemPager!!.pausePlayback()
        }
    }

    override fun onResume() {
        resumed = true
        if (itemPager != null) {
            itemPager!!.resumePlayback()
        }
    }

    /**
     * Delegates to the attached pager only; a no-op when no page is attached.
     */
    override fun tick() {
        if (itemPager != null) {
            itemPager!!.syncSeekPosition()
        }
    }

    /**
     * Nulling playController makes every later listener callback skip the controller;
     * selectedEpisode is kept, so getCurrentDramaIndex still reports it.
     */
    override fun destroy() {
        if (itemPager != null) {
            itemPager!!.detachPlayer()
        }
        if (selectedEpisode != null && playController != null) {
            playController!!.onVideoOver(selectedEpisode)
        }
        itemPager = null
        playController = null
    }

    /**
     * Returns null both when the adapter has no view for the position and when that view is not a
     * DramaDetailItemPager.
     */
    private fun getPagerAt(index: Int): DramaDetailItemPager? {
        var view: View? = null
        if (adapter != null) {
            view = adapter!!.findItemView(index)
        }
        return if (view != null && view is DramaDetailItemPager) {
            view
        } else {
            null
        }
    }

    override fun getCurrentDramaIndex(): Int {
        // Defaults to 1 before any episode has been selected.
        return if (selectedEpisode != null) selectedEpisode!!.index else 1
    }

    override fun setCurrentDramaIndex(index: Int) {
        // Requesting the episode already selected does nothing, so the playing episode is not
        // stopped and reloaded.
        if (selectedEpisode != null && index == selectedEpisode!!.index) return
        scrollToEpisode(index)
    }

    /**
     * Returns 0 when no page is attached.
     */
    fun getPlayCurrentPosition(): Int {
        if (itemPager != null) {
            return itemPager!!.getCurrentPosition()
        }
        return 0
    }

    companion object
}
