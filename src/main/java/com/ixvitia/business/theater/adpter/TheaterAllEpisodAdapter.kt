/*
 * Builds a grid of episode cells with one cell per episode up to dramaInfo.total, and each cell is
 * a square of itemSize. Binding compares the 1-based episode number with dramaInfo.lockStartIndex
 * and dramaInfo.index to decide whether the cell shows the lock icon and whether it is styled as
 * playing. The VIP flag is read from AccountManager again on every bind. A click reports the
 * chosen episode through the optional EpisodeSelectListener.
 */
package com.ixvitia.business.theater.adpter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import account.AccountManager
import app.navigation.ClickUtils
import com.ixvitia.business.R
import com.ixvitia.business.dramacontent.common.bean.DramaInfo
import listener.EpisodeSelectListener
import image.ImageLoader
import resource.ResourceUtils

class TheaterAllEpisodAdapter(
    private val context: Context,
    val dramaInfo: DramaInfo,
    private val itemSize: Int,
    private val listener: EpisodeSelectListener?
) :
    RecyclerView.Adapter<TheaterAllEpisodAdapter.ItemHolder>() {

    override fun onBindViewHolder(viewHolder: ItemHolder, position: Int) {
        // Positions start at 0 and episodes start at 1, so position 0 is episode 1.
        val selectIndex = position + 1
        viewHolder.indexView.text = selectIndex.toString()
        // Episodes at or after lockStartIndex count as locked: with lockStartIndex 6, episodes 6
        // and later are locked.
        val needLock = selectIndex >= dramaInfo.lockStartIndex
        val isPlaying = selectIndex == dramaInfo.index
        val isVip = AccountManager.getInstance(context).isVip
        val lockView = viewHolder.lockView
        if (needLock && !isVip) {
            // Visibility is written only when it changes, and VIP users or unlocked episodes get
            // the icon hidden with GONE.
            if (lockView.visibility != View.VISIBLE) {
                lockView.visibility = View.VISIBLE
            }
        } else if (lockView.visibility == View.VISIBLE) {
            lockView.visibility = View.GONE
        }
        if (isPlaying) {
            viewHolder.indexView.setTextColor(
                ResourceUtils.getColor(R.color.color_ff2161e4)
            )
            viewHolder.itemView.background =
                ResourceUtils.getDrawable(R.drawable.drawable_ffebf0fe_20)
            ImageLoader.displayResource(viewHolder.playingView, R.drawable.playing)
        } else {
            viewHolder.indexView.setTextColor(ResourceUtils.getColor(R.color.color_ff333333))
            viewHolder.itemView.background =
                ResourceUtils.getDrawable(R.drawable.drawable_fff5f5f5_20)
            ImageLoader.displayUrl(viewHolder.playingView, "")
        }
        ClickUtils.onSingleClick(viewHolder.itemView) {
            // 非会员点击锁定的剧集时，回调第一个锁定集
            listener?.onEpisodeSelected(
                if (needLock && !isVip) {
                    dramaInfo.lockStartIndex
                } else {
                    selectIndex
                }
            )
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemHolder {
        val inflater = LayoutInflater.from(context)
        val contentView = inflater.inflate(R.layout.item_all_episode, viewGroup, false)
        return ItemHolder(contentView)
    }

    override fun getItemCount(): Int {
        return dramaInfo.total
    }

    inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val indexView: TextView

        val playingView: ImageView

        val lockView: ImageView

        init {
            indexView = itemView.findViewById<TextView>(R.id.tv_index)!!
            playingView = itemView.findViewById<ImageView>(R.id.iv_playing)!!
            lockView = itemView.findViewById<ImageView>(R.id.iv_lock)!!
            // The layout params come from inflating against the parent, and both sides are set to
            // itemSize so every cell is square.
            itemView.layoutParams.apply {
                height = itemSize
                width = itemSize
            }
        }
    }

}
