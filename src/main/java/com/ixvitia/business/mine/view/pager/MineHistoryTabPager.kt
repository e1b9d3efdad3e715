/*
 * Shows a horizontal list of DramaInfo entries from DramaHistoryDataManager.historyList. The pager
 * is visible only when CommonParams.isTourist() is true and that list is non-empty. On its first
 * onLoad it refreshes once, observes the LiveData for the activity's lifecycle and registers on
 * AppEventBus; onDestroy unregisters from the bus. Bus event 14 only sets needsRefresh, which the
 * next onRefresh consumes through refreshIfNeeded, while event 7 re-checks visibility at once. A
 * from value of "from_short_drama" selects a larger bold header style, different padding and a
 * different analytics event id.
 */
package com.ixvitia.business.mine.view.pager

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ixvitia.business.app.base.BaseActivity
import com.ixvitia.business.app.manager.AppEventBus
import com.ixvitia.business.dramacontent.common.bean.DramaInfo
import com.ixvitia.business.mine.repository.DramaHistoryDataManager
import com.ixvitia.business.mine.view.adapter.TheaterHistoryTabAdapter
import com.ixvitia.common.manager.FontManager
import com.ixvitia.toktv.R
import com.ixvitia.toktv.databinding.MineTabHistoryPagerBinding
import app.common.CommonParams
import event.MessageEvent
import analytics.Analytics
import util.DensityUtils
import java.util.Observable
import java.util.Observer

class MineHistoryTabPager(baseActivity: BaseActivity, val from: String) :
    BaseBindingPager<MineTabHistoryPagerBinding>(baseActivity), Observer {

    /**
     * Created in initViews; every later use goes through ?. so a missing adapter is skipped.
     */
    private var adapter: TheaterHistoryTabAdapter? = null

    private var headerLayout: LinearLayout? = null

    // 第一次显示
    private var firstShow: Boolean = true

    /**
     * Adds 5dp on the left and right of every item, so neighbouring items end up 10dp apart.
     */
    private var itemDecoration: RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.left = DensityUtils.dpToPx(5)
            outRect.right = DensityUtils.dpToPx(5)
        }
    }

    /**
     * Kotlin runs initializers in declaration order, so itemDecoration above is already set when
     * initViews adds it; moving this block above it would pass null.
     */
    init {
        initViews()
    }

    private fun initViews() {
        headerLayout = findViewById(R.id.header_layout)

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = TheaterHistoryTabAdapter(context, from)
        mViewBinding.historyList?.setLayoutManager(layoutManager)
        mViewBinding.historyList?.setAdapter(adapter)
        mViewBinding.historyList?.addItemDecoration(itemDecoration)
        val animator = mViewBinding.historyList?.itemAnimator
        // Turning off change animations stops items from cross-fading each time replaceItems
        // rebinds them.
        if (animator is SimpleItemAnimator) {
            animator.supportsChangeAnimations = false
        }

        val clearText = mViewBinding.clearText
        if (clearText != null) {
            // Short-drama style is 19sp bold with 15dp start padding and 10dp list side padding;
            // any other source gets 16sp in the FontManager typeface, 10dp and 7dp.
            if (TextUtils.equals("from_short_drama", from)) {
                clearText.textSize = 19f
                clearText.typeface = Typeface.DEFAULT_BOLD
                clearText.setPadding(DensityUtils.dpToPx(15), 0, 0, 0)
                mViewBinding.historyList?.setPadding(DensityUtils.dpToPx(10), 0, DensityUtils.dpToPx(10), 0)
            } else {
                clearText.textSize = 16f
                clearText.typeface = FontManager.getInstance().typeface
                clearText.setPadding(DensityUtils.dpToPx(10), 0, 0, 0)
                mViewBinding.historyList?.setPadding(DensityUtils.dpToPx(7), 0, DensityUtils.dpToPx(7), 0)
            }
        }
    }


    /**
     * Shows and fills the list when the user is a tourist and history is non-empty; every other
     * case, including a null list, falls through and hides the pager.
     */
    private fun refreshVisibility() {
        val dramaInfos: List<DramaInfo>? =
            DramaHistoryDataManager.instance.historyList.value

        if (CommonParams.isTourist()) {
            if (!dramaInfos.isNullOrEmpty()) {
                adapter?.replaceItems(dramaInfos)
                if (this.visibility != VISIBLE) {
                    this.visibility = VISIBLE
                }
                // firstShow makes the analytics event fire only on the first time this instance
                // shows data, not on every LiveData emission.
                if (firstShow) {
                    firstShow = false
                    if (TextUtils.equals("from_short_drama", from)) {
                        Analytics.trackEvent("104002")
                    } else {
                        Analytics.trackEvent("102003")
                    }
                }
                // Returning here skips the hide step below.
                return
            }
        }

        if (this.visibility == VISIBLE) {
            this.visibility = GONE
        }

    }

    /**
     * Balances the addObserver in onLoad so the bus stops calling update on a destroyed pager.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppEventBus.getInstance().deleteObserver(this)
    }

    /**
     * Reloads only if event 14 has set needsRefresh since the last load.
     */
    override fun onRefresh() {
        super.onRefresh()
        DramaHistoryDataManager.instance.refreshIfNeeded()
    }

    override fun onLoad() {
        super.onLoad()
        // enabled is cleared at once so a repeated onLoad cannot add a second LiveData observer or
        // a second bus registration.
        if (enabled) {
            enabled = false
            refreshVisibility()
            val historyList: LiveData<List<DramaInfo>> =
                DramaHistoryDataManager.instance.historyList

            // Bound to the activity's lifecycle, so the observer is removed when the activity is
            // destroyed, not when this pager is.
            historyList.observe(mBaseActivity) {
                refreshVisibility()
            }

            AppEventBus.getInstance()
                .addObserver(this)

        }
    }

    override fun createBinding(context: Context): MineTabHistoryPagerBinding {
        // attachToParent is true, so the inflated root becomes a child of this pager.
        return MineTabHistoryPagerBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Data that is not a MessageEvent is ignored, as are all types other than 14 and 7.
     */
    override fun update(observable: Observable, data: Any) {
        if (data is MessageEvent) {
            val type = data.type
            when (type) {
                14 -> {
                    DramaHistoryDataManager.instance
                        .needsRefresh = true
                }

                7 -> {
                    refreshVisibility()
                }

            }
        }
    }

    companion object
}
