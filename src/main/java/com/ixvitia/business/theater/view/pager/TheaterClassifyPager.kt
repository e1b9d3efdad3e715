/*
 * Fetches drama tabs from DramaApi when the pager loads, and fills its container with one
 * TheaterClassifyItem for each tab that has dramas. onLoad starts loadData, and the fetchTabs
 * callbacks update two flags that decide whether a later onLoad fetches again. The pager starts
 * hidden, becomes visible after a non-empty result, and is hidden again on an empty result or an
 * error.
 */
package com.ixvitia.business.theater.view.pager

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import drama.api.DramaApi
import drama.api.DramaTabListCallback
import com.ixvitia.business.app.base.BaseActivity
import com.ixvitia.business.dramacontent.common.bean.DramaTab
import com.ixvitia.business.main.view.pager.ViewBindingPager
import com.ixvitia.toktv.databinding.TheaterClassifyPagerBinding

class TheaterClassifyPager(val activity: BaseActivity) : ViewBindingPager<TheaterClassifyPagerBinding>(activity) {

    /**
     * Both flags are touched only from the fetchTabs callbacks and onLoad.
     */
    var dataRequesting = false
    var dataRequestSuccess = false

    init {
        if (visibility == View.VISIBLE) visibility = View.GONE
    }

    private fun loadData() {
        // While a request is in flight, repeated onLoad calls are ignored, so only one callback is
        // ever pending.
        if (dataRequesting) return
        dataRequesting = true
        DramaApi.fetchTabs(object : DramaTabListCallback {
            override fun onSuccess(tabs: MutableList<DramaTab>?) {
                dataRequesting = false
                if (!tabs.isNullOrEmpty()) {
                    dataRequestSuccess = true
                    // Old rows are cleared first, so a refetch replaces the items instead of
                    // appending duplicates.
                    mViewBinding.container.removeAllViews()
                    tabs.forEach { tab: DramaTab ->
                        if (!tab.dramaList.isNullOrEmpty()) {
                            mViewBinding.container.addView(TheaterClassifyItem(activity, tab))
                        }
                    }
                    if (visibility != View.VISIBLE) visibility = View.VISIBLE
                } else {
                    if (visibility == View.VISIBLE) visibility = View.GONE
                }
            }

            // dataRequestSuccess is not touched here, so a failure before any success lets the
            // next onLoad try again.
            override fun onError(code: Int, msg: String?) {
                if (visibility == View.VISIBLE) visibility = View.GONE
                dataRequesting = false
            }
        })
    }

    override fun onLoad() {
        super.onLoad()
        // The pager fetches when enabled is set or when no fetch has succeeded yet. For example,
        // after an error dataRequestSuccess stays false, so the next onLoad reloads even though
        // enabled was cleared.
        if (enabled || !dataRequestSuccess) {
            enabled = false
            loadData()
        }
    }

    override fun createBinding(context: Context): TheaterClassifyPagerBinding {
        return TheaterClassifyPagerBinding.inflate(LayoutInflater.from(context), this, true)
    }

}
