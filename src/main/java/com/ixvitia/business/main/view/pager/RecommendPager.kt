/*
 * Hosts one drama stream pager inside the binding's container, created on the first load and then
 * driven by forwarded lifecycle, reselect and activity-result calls. A keep-screen-on flag lets
 * the stream refresh once per visible stretch.
 */
package com.ixvitia.business.main.view.pager

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import com.ixvitia.business.app.base.BaseActivity
import com.ixvitia.business.dramacontent.common.pager.stream.DramaStreamPager
import com.ixvitia.common.manager.PingManager
import com.ixvitia.toktv.databinding.RecommendPagerBinding

/**
 * 推荐界面
 */
class RecommendPager(context: BaseActivity) : ViewBindingPager<RecommendPagerBinding>(context, "") {
    private var mBaseStreamPager: DramaStreamPager? = null
    private var mKeepScreenOn = false

    override fun createBinding(context: Context): RecommendPagerBinding {
        // Inflating with attach set to true adds the root to this pager directly, so no separate
        // addView is needed.
        return RecommendPagerBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private val mContext: BaseActivity = context
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mBaseStreamPager?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        mBaseStreamPager?.onDestroy()
    }

    override fun onHide() {
        super.onHide()
        mKeepScreenOn = false
        keepScreenOn = mKeepScreenOn
        mBaseStreamPager?.onHide()
    }

    override fun onRefresh() {
        super.onRefresh()
        // Only the first refresh after construction or after onHide reaches the stream pager;
        // later refreshes while visible are skipped because the flag stays true.
        if (!mKeepScreenOn) {
            mKeepScreenOn = true
            keepScreenOn = mKeepScreenOn
            mBaseStreamPager?.onRefresh()
        }
    }

    override fun onLoad() {
        super.onLoad()
        // The view's enabled state acts as a one-time flag: the first load clears it, so the
        // stream pager is created and added only once.
        if (enabled) {
            enabled = false
            mBaseStreamPager = DramaStreamPager(mContext)
            mViewBinding.container.addView(mBaseStreamPager)
        }
        Analytics.reportEvent("101001")
        PingManager.getInstance().startPing("recommend")
    }

    override fun onReselect() {
        super.onReselect()
        mBaseStreamPager?.onReselect()
    }

}
