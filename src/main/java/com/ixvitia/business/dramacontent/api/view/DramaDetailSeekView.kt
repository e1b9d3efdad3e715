/*
 * Playback seek bar for a drama detail screen that maps a 0–100 progress bar onto a duration in
 * milliseconds and shows the current and total time as mm:ss. Touches anywhere in the container
 * are forwarded to the bar, and while the user drags, the labels follow the thumb; releasing
 * reports the chosen position through seekBarChanged. setDuration must be called with a positive
 * value first, since until then updateProgress and the label updates are skipped and a release
 * reports 0. UI changes are posted through MainHandlerHolder's handler, and the bar switches
 * between a big style while dragging or paused and a small one otherwise.
 */
package com.ixvitia.business.dramacontent.api.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.SeekBar
import com.ixvitia.toktv.R
import com.ixvitia.toktv.databinding.ViewDramaDetailSeekBinding
import handler.MainHandlerHolder
import util.DensityUtils
import resource.ResourceUtils

class DramaDetailSeekView(context: Context, attrs: AttributeSet?, defStyleAttrs: Int) :
    RelativeLayout(context, attrs, defStyleAttrs) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private lateinit var viewBinding: ViewDramaDetailSeekBinding
    /**
     * Total length in milliseconds, since formatTime divides by 1000; 0 turns off the
     * progress-to-time conversions.
     */
    private var duration: Long = 0;

    /**
     * Receives the release position in milliseconds, e.g. progress 25 with duration 120000 gives
     * 30000.
     */
    var seekBarChanged: ((Long) -> Unit)? = null

    init {
        inflateLayout(context)
    }

    private fun inflateLayout(context: Context) {
        viewBinding = ViewDramaDetailSeekBinding.inflate(LayoutInflater.from(context), this, true)
        // Returning the bar's result lets the whole container act as the drag area, not only the
        // thin bar.
        viewBinding.llSeekContainer.setOnTouchListener { _, event ->
            return@setOnTouchListener this.viewBinding.seekBar.onTouchEvent(event)
        }
        viewBinding.seekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // This also fires for programmatic changes from updateProgress, so the labels update
            // during playback and not only while dragging.
            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (duration > 0) {
                    val curPosition = progress * duration / 100
                    postTimeText(curPosition, duration)
                }
            }

            override fun onStartTrackingTouch(bar: SeekBar?) {
                setSeekBarUI(true)
            }

            override fun onStopTrackingTouch(bar: SeekBar?) {
                // Progress stays in 0..100, so with duration 0 the reported position is 0.
                if (bar != null && bar.progress >= 0 && bar.progress < 101) {
                    val curPosition = bar.progress * duration / 100
                    seekBarChanged?.invoke(curPosition)
                }
            }

        })
    }

    private fun setSeekBarUI(bigMode: Boolean) {
        // Both styles are applied in a posted task, so this returns before the bar changes and can
        // be called from any thread that can reach the handler.
        MainHandlerHolder.getHandler().post {
            if (bigMode) {
                viewBinding.seekBar.progressDrawable =
                    ResourceUtils.getDrawable(R.drawable.drawable_drama_detail_seek_bar_progress_big)
                setSeekBarHeight(DensityUtils.dpToPx(4))
                viewBinding.seekBar.thumb =
                    ResourceUtils.getDrawable(R.drawable.drawable_drama_detail_seek_bar_thumb_big)
            } else {
                viewBinding.seekBar.progressDrawable =
                    ResourceUtils.getDrawable(R.drawable.drawable_drama_detail_seek_bar_progress_small)
                setSeekBarHeight(DensityUtils.dpToPx(2))
                viewBinding.seekBar.thumb =
                    ResourceUtils.getDrawable(R.drawable.drawable_drama_detail_seek_bar_thumb_small)
            }
        }
    }

    /**
     * Whole seconds are split into zero-padded minutes and seconds: 125000 ms gives "02:05" and
     * 45000 gives "00:45". Minutes are not capped at 59, so 3700000 gives "61:40".
     */
    private fun formatTime(time: Long): String {
        var time = time / 1000
        return if (time >= 60) {
            val seconds = time % 60
            val minutes = (time / 60)
            val minuteString = if (minutes >= 10) "$minutes" else "0$minutes"
            val secondString = if (seconds >= 10) "$seconds" else "0$seconds"
            "$minuteString:$secondString"
        } else {
            val seconds = time % 60
            if (seconds >= 10) "00:$time" else "00:0$time"
        }
    }

    private fun postTimeText(startTime: Long, duration: Long) {
        MainHandlerHolder.getHandler().post {
            viewBinding.titleText.text = formatTime(startTime)
            viewBinding.timeText.text = formatTime(duration)
        }
    }

    /**
     * Both labels become "00:00".
     */
    fun resetTimeText() {
        postTimeText(0, 0)
    }

    fun setDuration(duration: Long) {
        this.duration = duration
        setSeekBarUI(false)
    }

    /**
     * position is in milliseconds; multiplying by 100L does the math in Long to avoid Int
     * overflow, e.g. 30000 of 120000 gives 25.
     */
    fun updateProgress(position: Int) {
        try {
            if (duration > 0) {
                val pos = position * 100L / duration
                viewBinding.seekBar.progress = pos.toInt()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Paused selects the big style, and the default false restores the small one.
     */
    fun setPlayStatus(paused: Boolean = false) {
        setSeekBarUI(paused)
    }

    /**
     * Only the container is toggled between VISIBLE and GONE; the line view's own show and hide
     * set the state that isAnimalViewVisible reads.
     */
    fun showControls() {
        val view = viewBinding.lineAnimalView
        view.show()
        if (viewBinding.llSeekContainer.visibility != View.VISIBLE) {
            viewBinding.llSeekContainer.visibility = View.VISIBLE
        }
    }

    fun resetProgress() {
        // Puts the bar back at 0, the start of its 0..100 range, and restores the small style.
        viewBinding.seekBar.progress = 0
        setSeekBarUI(false)
    }

    fun hideControls() {
        val view = viewBinding.lineAnimalView
        view.hide()
        if (viewBinding.llSeekContainer.visibility == View.VISIBLE) {
            viewBinding.llSeekContainer.visibility = View.GONE
        }
    }

    fun isAnimalViewVisible(): Boolean {
        return viewBinding.lineAnimalView.visibility == View.VISIBLE
    }

    private fun setSeekBarHeight(height: Int) {
        // The public minHeight and maxHeight setters exist only from Android Q, so older versions
        // write ProgressBar's private fields by reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            viewBinding.seekBar.maxHeight = height
            viewBinding.seekBar.minHeight = height
        } else {
            try {
                // Walks two levels up from the bar's class, which reaches ProgressBar only when
                // the bar is exactly a SeekBar; any lookup failure is printed and the height stays
                // unchanged.
                val class1: Class<*>? =
                    viewBinding.seekBar.javaClass.superclass?.superclass
                if (class1 != null) {
                    val field = class1.getDeclaredField("mMaxHeight")
                    field.isAccessible = true
                    field.set(viewBinding.seekBar, height)

                    val field1 = class1.getDeclaredField("mMinHeight")
                    field1.isAccessible = true
                    field1.set(viewBinding.seekBar, height)

                    // Needed because writing the fields directly bypasses the setters that would
                    // trigger a new layout.
                    viewBinding.seekBar.requestLayout()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
