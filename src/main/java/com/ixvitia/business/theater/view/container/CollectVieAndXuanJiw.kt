/*
 * Shows a drama's collect state as an icon that the user can toggle, and forwards taps on the
 * episode-count text to an external listener. The constructor inflates the layout and wires all
 * four child views to a single onClick. bindData must supply a DramaInfo before the collect views
 * do anything, and refresh redraws the icon from that object's isCollect. A collect tap changes
 * the shared DramaInfo in place, syncs it through CollectManager and adjusts its counter. When
 * collecting, it also plays a one-shot SVGA animation while the icon is hidden.
 */
package com.ixvitia.business.theater.view.container

import analytics.Analytics
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import drama.api.CollectManager
import com.svga.svgaplayer.SVGACallback
import com.ixvitia.business.dramacontent.common.bean.DramaInfo
import com.ixvitia.toktv.R
import com.ixvitia.toktv.databinding.ContainerCollectBinding
import app.common.CommonParams
import app.navigation.Navigator
import svga.SvgaUtils
import toast.ToastUtils

/**
 * 收藏与选集按钮容器
 * 说明：1、收藏状态的展示与切换 2、选集按钮的点击回调
 */
class CollectVieAndXuanJiw : LinearLayout, View.OnClickListener {
    /**
     * Shared with the caller and changed in place on collect taps; while null, icon updates and
     * collect taps do nothing.
     */
    private var dramaInfo: DramaInfo? = null

    private var sourceFrom: String? = null



    /**
     * Assigned in initView, which the constructor calls, so it is ready before any public method
     * runs.
     */
    private lateinit var mViewBinding: ContainerCollectBinding

    /**
     * Optional; when null, taps on the episode-count views only send the analytics event.
     */
    private var xuanJiListener: XuanJiClickListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    interface XuanJiClickListener {
        fun onXuanJiClick()
    }

    //选择的剧集序号
    private var selectIndex: Int = 1


    private fun initView(context: Context) {


        val layoutInflater = LayoutInflater.from(context)
        mViewBinding = ContainerCollectBinding.inflate(layoutInflater, this, true).apply {
            iconImage.setOnClickListener(this@CollectVieAndXuanJiw)
            tipsNumber.setOnClickListener(this@CollectVieAndXuanJiw)
            actionImage.setOnClickListener(this@CollectVieAndXuanJiw)
            tipsAddNumber.setOnClickListener(this@CollectVieAndXuanJiw)
        }

        // svga动画只播放一次
        mViewBinding.actionImage.loops = 1
        Analytics.trackPageView("")
        Analytics.trackPageView("")

    }

    /**
     * Picks the filled or empty icon from isCollect; does nothing until bindData has supplied a
     * DramaInfo.
     */
    private fun updateCollectIcon() {
        dramaInfo?.apply {
            if (this.isCollect) {
                mViewBinding.iconImage.setImageResource(R.drawable.ic_collect)
            } else {
                mViewBinding.iconImage.setImageResource(R.drawable.ic_un_collect)
            }
        }
    }

    fun refresh() {
        updateCollectIcon()
    }

    /**
     * Only stores the references; call refresh afterwards to show the new collect state.
     */
    fun bindData(dramaInfo: DramaInfo, sourceFrom: String) {
        this.dramaInfo = dramaInfo
        this.sourceFrom = sourceFrom
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.icon_image, R.id.action_image -> {
                if (!CommonParams.isTourist()) {
                    Navigator.openLogin(context)
                    return
                }
                dramaInfo?.apply {

                    // Toggled first so that CollectManager, the icon and the branches below all
                    // see the new state.
                    this.isCollect = !this.isCollect

                    CollectManager.syncCollect(this)

                    updateCollectIcon()
                    if (this.isCollect) {
                        Analytics.trackClick("", "1")
                    } else {
                        Analytics.trackClick("", "2")
                    }
                    if (this.isCollect) {

                        // Hides the static icon so only the animation shows while it plays.
                        if (null != mViewBinding.iconImage && mViewBinding.iconImage.visibility == View.VISIBLE) {
                            mViewBinding.iconImage.visibility = View.GONE
                        }
                        SvgaUtils.playAnimation(mViewBinding.actionImage,
                            "", object : SVGACallback {
                                override fun onStep(frame: Int, percentage: Double) {}

                                // Reads isCollect again when the animation ends, because another
                                // tap on action_image can toggle it while the animation runs.
                                override fun onFinished() {
                                    if (mViewBinding.iconImage.visibility != View.VISIBLE) {
                                        mViewBinding.iconImage.visibility = View.VISIBLE
                                    }
                                    if (this@apply.isCollect) {
                                        mViewBinding.iconImage.setImageResource(R.drawable.ic_collect)
                                    } else {
                                        mViewBinding.iconImage.setImageResource(R.drawable.ic_un_collect)
                                    }
                                }

                                override fun onRepeat() {}
                            })
                        ToastUtils.show(R.string.drama_toast_collect_succ)
                        // The counter on DramaInfo moves with the toggle: plus one on collect,
                        // minus one on cancel.
                        this.collectNumAddOne()
                    } else {
                        ToastUtils.show(R.string.drama_toast_collect_cancel)
                        this.collectNumReduceOne()
                    }
                }
            }
            // Both episode-count views open the episode chooser through the listener.
            R.id.tips_number, R.id.tips_add_number -> {
                xuanJiListener?.apply { onXuanJiClick() }
                Analytics.trackButtonClick("")
            }
        }
    }

    fun setSelectIndex(selectIndex: Int) {
        this.selectIndex = selectIndex
    }

    fun setXuanJiBtnClickListener(listener: XuanJiClickListener?) {
        xuanJiListener = listener
    }

    companion object

}
