/*
 * Bottom sheet that lists every episode of a drama in a six-column grid and reports the chosen
 * one. initView sizes the sheet from the screen width and works out each cell's width so six cells
 * and their gaps fit across the screen. It builds the adapter with a callback that dismisses the
 * sheet before forwarding the episode index, and after layout it scrolls to the current episode.
 * The list, the title and the close button are set up only when a DramaInfo was supplied.
 */
package com.ixvitia.business.theater.view.dialog

import analytics.Analytics
import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvitia.business.dramacontent.common.bean.DramaInfo
import com.ixvitia.business.theater.adpter.TheaterAllEpisodAdapter
import com.ixvitia.toktv.databinding.DialogDramaDetailBottomBinding
import app.dialog.BaseBindingDialog
import listener.EpisodeSelectListener
import utils.ScreenUtils
import util.DensityUtils

/**
 * 剧集选择半屏弹框（显示全部剧集）
 */
class DramaDetailBottomDialog(
    context: Context,
    private var dramaInfo: DramaInfo?,  // 保存剧集信息引用
    private val episodeListener: EpisodeSelectListener?
) : BaseBindingDialog<DialogDramaDetailBottomBinding>(context) {

    val gravity: Int
        get() = Gravity.BOTTOM

    /**
     * Tapping outside closes the sheet; this also covers the case where no DramaInfo means no
     * close button listener is set.
     */
    override fun isCanceledOnTouchOutside(): Boolean = true

    override fun getHeight(): Int = WindowManager.LayoutParams.WRAP_CONTENT

    private var adapter: TheaterAllEpisodAdapter? = null
    private val spanCount = 6 // 每行6个

    /**
     * Adds 9dp to the left and bottom of every cell.
     */
    private val itemDecoration = object : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.left = DensityUtils.dpToPx(9)
            outRect.bottom = DensityUtils.dpToPx(9)
        }
    }

    override fun initView() {
        val binding = binding ?: return
        window?.setGravity(gravity)

        // 设置弹框高度为手机宽度的 327/375 倍
        binding.layout?.layoutParams?.apply {
            val screenWidth = ScreenUtils.getScreenWidth(context)
            // Height is 327/375 of the screen width; for example, 1080 px wide gives 1080*327/375
            // = 941 px after integer division.
            height = (screenWidth * 327) / 375
        }

        dramaInfo?.apply {
            // 设置标题
            binding.firstTextView?.text = this.title

            // 计算每个item的宽度
            // 可用宽度 = 屏幕宽度 - 左右padding(15*2) - item间距((spanCount-1)*9)
            val gridLayoutManager = GridLayoutManager(context, spanCount)
            // Example at density 3 on a 1080 px screen: 1080 - 90 - 5*27 = 855 px, so each of the
            // 6 cells gets 855/6 = 142 px, with the remainder dropped.
            val availableWidth =
                ScreenUtils.getScreenWidth(context) - (DensityUtils.dpToPx(15) * 2) - (DensityUtils.dpToPx(
                    9
                ) * (spanCount - 1))
            val itemWidth = availableWidth / spanCount

            adapter = TheaterAllEpisodAdapter(context, this, itemWidth, object : EpisodeSelectListener{
                override fun onEpisodeSelected(episodeIndex: Int) {
                    // Dismisses first, then forwards the index to the caller's listener and logs
                    // it.
                    dismiss()
                    episodeListener?.onEpisodeSelected(episodeIndex)
                    Analytics.trackClick("",
                        episodeIndex.toString()
                    )
                }
            })

            binding.recyclerView?.apply {
                addItemDecoration(itemDecoration)
                layoutManager = gridLayoutManager
                adapter = this@DramaDetailBottomDialog.adapter
            }

            // 设置滑动到当前剧集位置
            binding.recyclerView?.post {
                scrollToCurrentEpisode(this)
            }

            // 关闭按钮
            binding.firstImageView.setOnClickListener { view ->
                onCloseClick(view)
            }
        }


        // Set even without a DramaInfo, so every dismissal is reported.
        setOnDismissListener { dialog -> onDismissReport(dialog) }

        Analytics.trackPageView("")
    }

    private fun onDismissReport(dialog: DialogInterface) {
        Analytics.trackDialogDismiss("")
    }

    /**
     * 滑动到当前剧集位置
     */
    private fun scrollToCurrentEpisode(dramaInfo: DramaInfo) {
        val binding = binding ?: return
        // index is 1-based; for example, index 5 scrolls to position 4, while index 0 or any value
        // above total leaves the list where it is.
        if (dramaInfo.index >= 1 && dramaInfo.index <= dramaInfo.total) {
            val targetPosition = dramaInfo.index - 1 // 当前剧集在列表中的位置（从0开始）
            binding.recyclerView?.scrollToPosition(targetPosition)
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    override fun inflateBinding(context: Context): DialogDramaDetailBottomBinding {
        return DialogDramaDetailBottomBinding.inflate(LayoutInflater.from(context))
    }
}
