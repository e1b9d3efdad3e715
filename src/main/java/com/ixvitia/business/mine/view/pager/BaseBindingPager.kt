/*
 * Fixes the pager base to a BaseActivity, kept in mBaseActivity, and passes an empty string as
 * ViewBindingPager's second constructor argument.
 */
package com.ixvitia.business.mine.view.pager

import androidx.viewbinding.ViewBinding
import com.ixvitia.business.app.base.BaseActivity
import com.ixvitia.business.main.view.pager.ViewBindingPager

abstract class BaseBindingPager<T : ViewBinding>(val mBaseActivity: BaseActivity) :
    ViewBindingPager<T>(mBaseActivity, "") {

}
