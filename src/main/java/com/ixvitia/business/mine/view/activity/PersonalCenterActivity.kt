/*
 * Shows the signed-in user's profile: avatar, name, invite code and whether a Google account is
 * bound. All of it is read once from AccountManager in bindUserInfo, which runs from initViews
 * during onCreate.
 */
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
        // The avatar URL is passed together with image_default_portrait as the default portrait
        // for the image view.
        ImageLoader.loadImage(
            mContext,
            mViewBinding.portraitModifyItem.portraitImage,
            accountManager.getAvatarUrl(),
            R.drawable.image_default_portrait
        )
        // The item views are nullable, so each text or icon is set only when that view exists in
        // the item.
        mViewBinding.nameModifyItem.textView?.text = accountManager.getName()
        mViewBinding.inviteCodeCopyItem.textView?.text = accountManager.getInviteCode()

        // The result is kept in the loginInfo field. A null result shows the not-bound text and
        // reveals iconView; a non-null result shows the already-bound text and hides it.
        loginInfo = accountManager.getLoginInfo(24)
        if (loginInfo == null) {
            mViewBinding.googleBindItem.textView?.text = mContext.getString(R.string.string_personal_not_bind_google)
            mViewBinding.googleBindItem.iconView?.visibility = View.VISIBLE
        } else {
            mViewBinding.googleBindItem.textView?.text = mContext.getString(R.string.string_personal_already_bind_google)
            mViewBinding.googleBindItem.iconView?.visibility = View.GONE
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
