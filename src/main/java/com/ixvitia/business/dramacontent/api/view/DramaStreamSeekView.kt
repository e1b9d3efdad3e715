/*
 * Drives a seek bar whose progress is treated as a percentage of duration. Touches on the
 * container are passed to the SeekBar. During a drag, the tip layout shows the current and total
 * time and the large style is applied. On release, the percentage is converted back to duration
 * units and passed to seekBarChanged. The host calls setDuration and then updateProgress with
 * positions; style and label changes are posted to the main handler.
 */
package com.ixvitia.business.dramacontent.api.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import com.ixvitia.toktv.R
import com.ixvitia.toktv.databinding.ViewDramaStreamSeekBinding
import handler.MainHandlerHolder
import util.DensityUtils
import resource.ResourceUtils
import java.lang.reflect.Field

class DramaStreamSeekView : FrameLayout {
    /**
     * Uses the same unit as updateProgress positions and seekBarChanged values. It is zero until
     * setDuration, and while it is zero, progress updates and time labels are skipped.
     */
    private var duration = 0L
    private var binding: ViewDramaStreamSeekBinding

    /**
     * Receives progress * duration / 100; for example, 40 with a duration of 90000 gives 36000.
     */
    var seekBarChanged: ((Long) -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        binding = ViewDramaStreamSeekBinding.inflate(LayoutInflater.from(context), this)
        initView(context)
    }

    private fun initView(context: Context) {
        // The container returns the SeekBar's result, so it consumes a touch exactly when the bar
        // does.
        binding.llSeekContainer.setOnTouchListener { _, event -> handleTouch(event) }
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, b: Boolean) {
                if (duration > 0) {
                    // For example, progress 25 with a duration of 200000 gives 50000, shown as
                    // "00:50" of "03:20".
                    updateTimeLabels(progress * duration / 100, duration)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                binding.seekTipLayout.run {
                    if (visibility != View.VISIBLE) {
                        // 进去拖动界面了，取消隐藏
                        visibility = View.VISIBLE
                    }
                }

                // Dragging uses the same large style as setPlayStatus(true).
                setSeekBarUI(true)
            }

            // Ending a drag hides the tip but keeps the large style; the small style comes back
            // only through setPlayStatus(false), setDuration or reset.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                binding.seekTipLayout.run {
                    if (visibility == View.VISIBLE) {
                        visibility = View.GONE
                    }
                }
                seekBar?.let {
                    if (it.progress in 0..100) {
                        val change = it.progress * duration / 100
                        seekBarChanged?.invoke(change)
                    }
                }
            }
        })
    }

    private fun handleTouch(ev: MotionEvent): Boolean {
        // 让这些事件直接拖放给它
        return binding.seekBar.onTouchEvent(ev)
    }

    /**
     * true selects the large style and the default, false, selects the small one.
     */
    fun setPlayStatus(paused: Boolean = false) {
        setSeekBarUI(paused)
    }

    /**
     * 进度条样式
     */
    private fun applySeekBarStyle(status: Boolean) {
        // true uses the big drawables at 4dp height; false uses the small ones at 2dp.
        if (status) {
            binding.seekBar.progressDrawable = ResourceUtils.getDrawable(R.drawable.drawable_drama_detail_seek_bar_progress_big)
            setSeekBarHeight(DensityUtils.dpToPx(4))
            binding.seekBar.thumb = ResourceUtils.getDrawable(R.drawable.drawable_drama_detail_seek_bar_thumb_big)
        } else {
            binding.seekBar.progressDrawable = ResourceUtils.getDrawable(R.drawable.drawable_drama_detail_seek_bar_progress_small)
            setSeekBarHeight(DensityUtils.dpToPx(2))
            binding.seekBar.thumb = ResourceUtils.getDrawable(R.drawable.drawable_drama_detail_seek_bar_thumb_small)
        }
    }

    /**
     * 转换时间
     */
    private fun formatTime(millis: Long): String {
        // Minutes are not carried into hours, so 3725000 ms gives "62:05", and anything under a
        // second gives "00:00".
        val seconds = millis / 1000
        // 总秒数
        return if (seconds >= 60) {
            val minute = seconds / 60
            val second = seconds % 60
            //分钟再用零填充凑够2位
            (if (minute < 10) "0$minute" else minute.toString() + "") + ":" +
                    if (second < 10) "0$second" else second.toString() + ""
        } else {
            if (seconds >= 10) {
                "00:$seconds"
            } else {
                "00:0$seconds"
            }
        }
    }

    private fun updateTimeLabels(progress: Long, duration: Long) {
        // Posted rather than set directly, so labels change after the current callback returns, in
        // posting order.
        MainHandlerHolder.getHandler().post { setTimeLabelTexts(progress, duration) }
    }

    private fun setTimeLabelTexts(progress: Long, duration: Long) {
        binding.titleText.text = formatTime(progress)
        binding.timeText.text = formatTime(duration)
    }

    private fun setSeekBarHeight(height: Int) {
        try {
            // From Q the public setters exist. Below Q, the private fields are written by
            // reflection two superclasses up from the bar's class; for a plain SeekBar that class
            // is ProgressBar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                binding.seekBar.maxHeight = height
                binding.seekBar.minHeight = height
            } else {
                var c: Class<*>? = binding.seekBar.javaClass.superclass
                c = c?.superclass
                c?.let {
                    var f: Field? = it.getDeclaredField("mMaxHeight")
                    f?.let { field ->
                        field.isAccessible = true
                        field.set(binding.seekBar, height)
                    }
                    f = it.getDeclaredField("mMinHeight")
                    f?.let { field ->
                        field.isAccessible = true
                        field.set(binding.seekBar, height)
                        // setMinHeight的设置
                        binding.seekBar.requestLayout()
                    }
                }
            }
        } catch (e: Exception) {
            // Any reflection failure is only printed, and the height stays as it was.
            e.printStackTrace()
        }
    }

    private fun setSeekBarUI(status: Boolean) {
        MainHandlerHolder.getHandler().post { applySeekBarStyle(status) }
    }

    fun show() {
        binding.lineAnimal.show()
        binding.llSeekContainer.run {
            // 0 is the value of View.VISIBLE.
            if (visibility != 0) {
                visibility = View.VISIBLE
            }
        }
    }

    fun reset() {
        binding.seekTipLayout.run {
            if (visibility == View.VISIBLE) {
                visibility = View.GONE
            }
        }
        // Moving to 100 fires onProgressChanged when the value changes, so the labels then show
        // the full duration if one is set.
        binding.seekBar.progress = 100
        setSeekBarUI(false)
    }

    fun hide() {
        binding.lineAnimal.hide()
        binding.llSeekContainer.run {
            if (visibility == View.VISIBLE) {
                visibility = View.GONE
            }
        }
    }

    /**
     * Hides any drag tip and restores the small style, but leaves the current progress unchanged.
     */
    fun setDuration(duration: Long) {
        this.duration = duration
        binding.seekTipLayout.run {
            if (visibility == View.VISIBLE) {
                visibility = View.GONE
            }
        }
        setSeekBarUI(false)
    }

    fun updateProgress(progress: Int) {
        try {
            if (duration > 0) {
                // Integer division truncates: position 45000 of 90000 gives 50, and 899 of 90000
                // gives 0. The duration check above prevents division by zero.
                val percent: Int =
                    (100 * progress / duration).toInt()
                // Setting progress fires onProgressChanged, which also refreshes the time labels.
                binding.seekBar.progress = percent
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
