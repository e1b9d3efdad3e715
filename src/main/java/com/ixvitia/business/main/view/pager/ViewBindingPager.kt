/*
 * Base for pagers holding a ViewBinding, which setContext rebuilds through the subclass's
 * createBinding after the parent's setup.
 */
package com.ixvitia.business.main.view.pager

import android.content.Context
import androidx.viewbinding.ViewBinding

/**
 * 持有 ViewBinding 的页面，绑定在 setContext 时创建
 */
abstract class ViewBindingPager<T : ViewBinding>(context: Context, pagerTag: String = "") : TaggedPager(context, pagerTag) {
    /**
     * Reading it before setContext has run throws, since it is lateinit.
     */
    lateinit var mViewBinding: T

    protected abstract fun createBinding(context: Context): T

    override fun setContext(context: Context) {
        super.setContext(context)
        mViewBinding = createBinding(context)
    }
}
