package com.ixvitia.business.mine.view.activity

import account.AccountManager
import android.os.Bundle
import android.view.View
import com.ixvitia.business.app.account.bean.LoginInfo
import com.ixvitia.business.app.base.BaseBindingActivity
import com.ixvitia.toktv.R
import com.ixvitia.toktv.databinding.ActivityPersonalCenterBinding
import image.ImageLoader

class PersonalCenterActivity : BaseBindingActivity<ActivityPersonalCenterBinding>() {

    companion object

    private var loginInfo: LoginInfo? = null

    private fun initViews() {
        mViewBinding.titleBar?.setTitelText(getString(R.string.string_personal_information))
        mViewBinding.titleBar?.setLeftButtonVisible(false)
        mViewBinding.titleBar?.setLeftBtnOnClickListener { finish() }
        bindUserInfo()
    }

    private fun bindUserInfo() {
        val accountManager = AccountManager.getInstance(mContext)
        ImageLoader.loadImage(
            mContext,
            mViewBinding.portraitItem.avatarImage,
            accountManager.getAvatarUrl(),
            R.drawable.image_default_portrait
        )
        mViewBinding.nameItem.valueText?.text = accountManager.getNickname()
        mViewBinding.inviteCodeItem.valueText?.text = accountManager.getInviteCode()

        loginInfo = accountManager.getLoginInfo(1)
        if (loginInfo == null) {
            mViewBinding.googleBindItem.statusText?.text = mContext.getString(R.string.string_personal_not_bind_google)
            mViewBinding.googleBindItem.arrowImage?.visibility = View.VISIBLE
        } else {
            mViewBinding.googleBindItem.statusText?.text = mContext.getString(R.string.string_personal_already_bind_google)
            mViewBinding.googleBindItem.arrowImage?.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    override fun createBinding(): ActivityPersonalCenterBinding {
        return ActivityPersonalCenterBinding.inflate(layoutInflater)
    }
}
