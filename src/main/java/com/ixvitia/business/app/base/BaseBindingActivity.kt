package com.ixvitia.business.app.base

import android.os.Bundle
import androidx.viewbinding.ViewBinding

abstract class BaseBindingActivity<T : ViewBinding> : BaseActivity() {

    protected lateinit var mViewBinding: T
        private set

    protected abstract fun createBinding(): T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView, and reading mViewBinding before onCreate
        // throws.
        mViewBinding = createBinding()
        setContentView(mViewBinding.root)
    }
}
