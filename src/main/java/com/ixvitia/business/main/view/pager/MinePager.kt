/*
 * Builds the account page: it wires click actions once, shows the user's avatar, name, invite code
 * and kValue, and keeps them current. The first onLoad sets up views and registers on AppEventBus,
 * after which bus events of certain types rerun refreshUserInfo. onRefresh only updates the kValue
 * text, while refreshUserInfo picks one of three display states from CommonParams.isTourist() and
 * AccountManager and reports that state to Analytics.
 */
package com.ixvitia.business.main.view.pager

import event.MessageEvent
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import app.common.CommonParams
import app.locale.AppLocale
import app.navigation.onSingleClick
import app.navigation.Navigator
import com.ixvitia.business.app.base.BaseActivity
import com.ixvitia.business.app.manager.AppEventBus
import com.ixvitia.business.mine.view.activity.PersonalCenterActivity
import com.ixvitia.business.mine.view.activity.SettingActivity
import com.ixvitia.business.mine.view.dialog.ContactUsDialog
import com.ixvitia.business.mine.view.dialog.LanguageChooseDialog
import com.ixvitia.toktv.R
import com.ixvitia.toktv.databinding.MinePagerBinding
import analytics.Analytics
import starter.ActivityStarter
import java.util.Observable
import java.util.Observer
import resource.ResourceUtils
import image.ImageLoader
import account.AccountManager

class MinePager(val mContext: BaseActivity, pagerTag: String) :
    ViewBindingPager<MinePagerBinding>(mContext, pagerTag),
    Observer {
    
    /**
     * Removing the observer stops update from touching this pager's views after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppEventBus.getInstance().deleteObserver(this)
    }
    
    override fun onHide() {
        super.onHide()
    }
    
    /**
     * Updates only textThree; the avatar, name and invite code change only through
     * refreshUserInfo.
     */
    override fun onRefresh() {
        super.onRefresh()
        mViewBinding.textThree?.text = AccountManager.getInstance(mContext).kValue.toString()
    }
    
    /**
     * The enabled flag limits initViews and bus registration to the first call, so listeners are
     * not attached twice.
     */
    override fun onLoad() {
        super.onLoad()
        if (enabled) {
            enabled = false
            initViews()
            AppEventBus.getInstance().addObserver(this)
        }
    }

    override fun createBinding(context: Context): MinePagerBinding {
        return MinePagerBinding.inflate(LayoutInflater.from(context), this, true)
    }
    
    /**
     * java.util.Observable calls this on the thread that posted the event; types other than those
     * listed are ignored.
     */
    override fun update(observable: Observable, arg: Any?) {
        arg?.let {
            if (it is MessageEvent) {
                when (it.type) {
                    2,
                    7,
                    4,
                    5,
                    17,
                    18 -> {
                        refreshUserInfo()
                    }
                }
            }
        }
    }
    
    private fun initViews() {
        // The Vietnamese layout uses text 2sp smaller for both views.
        if (CommonParams.isVietnamese()) {
            mViewBinding.textFive?.textSize = 17f
            mViewBinding.textFour?.textSize = 13f
        } else {
            mViewBinding.textFive?.textSize = 19f
            mViewBinding.textFour?.textSize = 15f
        }
        
        mViewBinding.textFour?.also {
            it.onSingleClick {
                Navigator.openLogin(mContext)
                // The second value is "2" when isTourist() is true and "1" otherwise.
                Analytics.trackView(
                    "",
                    if (CommonParams.isTourist()) "2" else "1"
                )
            }
        }
        
        mViewBinding.layoutFirst?.also {
            it.onSingleClick {
                // The click does nothing unless isTourist() is true.
                if (CommonParams.isTourist()) {
                    ActivityStarter.start(mContext, PersonalCenterActivity::class.java)
                }
            }
        }

        mViewBinding.layoutSecond?.also {
            it.onSingleClick {
                Navigator.openWebPageB(mContext)
                Analytics.trackClick("")
            }
        }
        Analytics.trackLoad("")
        
        mViewBinding.itemThree?.also {
            it.onSingleClick {
                Navigator.openWebPageC(mContext)
            }
        }
        
        mViewBinding.itemTwo?.also {
            it.onSingleClick {
                // When that package is missing the contact dialog is shown instead of building a
                // send intent.
                val isGmailInstalled = Navigator.isPackageInstalled(mContext, "com.google.android.gm")
                if (!isGmailInstalled) {
                    // 没有安装 Gmail
                    ContactUsDialog().showDialog(mContext.supportFragmentManager)
                } else {
                    // 使用资源字符串获取联系人邮箱
                    val email = ResourceUtils.getString(R.string.account_email_me)
                    // Stays empty unless isTourist() is true, in which case it holds the app name
                    // and invite code and is sent as EXTRA_TEXT.
                    var subject = ""
                    if (CommonParams.isTourist()) {
                        subject = ResourceUtils.formatString(
                            R.string.account_mine_service_automail,
                            ResourceUtils.getString(R.string.app_name),
                            AccountManager.getInstance(mContext).inviteCode
                        )
                    }
                    
                    // startActivity can throw if no activity matches the package, so the same
                    // contact dialog serves as the fallback.
                    try {
                        // 使用隐式意图, 指定包名, 直接跳转到 Gmail App
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                        intent.putExtra(Intent.EXTRA_TEXT, subject)
                        intent.type = "text/plain"
                        intent.setPackage("com.google.android.gm")
                        mContext.startActivity(intent)
                    } catch (e: Exception) {
                        ContactUsDialog().showDialog(mContext.supportFragmentManager)
                    }
                }
                // Logged whether the intent was sent or the dialog was shown.
                Analytics.trackClick("")
            }
        }
        
        mViewBinding.itemFour?.also {
            it.onSingleClick {
                ActivityStarter.start(mContext, SettingActivity::class.java)
                Analytics.trackClick("")
            }
        }
        
        mViewBinding.itemOne?.also {
            it.onSingleClick {
                LanguageChooseDialog(mContext).showDialog(mContext.supportFragmentManager)
                Analytics.trackClick("")
            }
        }
        
        // Set only here, so the language name shown is the one in effect on the first load.
        mViewBinding.textOne?.text = AppLocale.getLanguageName(mContext)
        
        refreshUserInfo()
        
        Analytics.trackLoad("")
    }
    
    /**
     * userType is the value reported to Analytics. If isTourist() is false it is 1, and if
     * isTourist() is true and isLoggedIn it is 2. If isTourist() is true and the user is not
     * logged in it is 3 when AccountManager.userType is 24, and otherwise it stays 0 and nothing
     * is reported.
     */
    private fun refreshUserInfo() {
        var userType = 0;
        if (!CommonParams.isTourist()) {
            ImageLoader.loadPlaceholder(
                mContext,
                mViewBinding.avatarImage,
                R.mipmap.default_avatar
            )
            mViewBinding.textFive?.text = ResourceUtils.getString(R.string.account_mine_tourist)
            mViewBinding.textSix?.text = ""
            mViewBinding.textFour?.also {
                if (it.visibility != View.VISIBLE) it.visibility = View.VISIBLE
            }
            // INVISIBLE rather than GONE keeps the invite-code row's space so the layout does not
            // shift.
            mViewBinding.textSix?.also {
                if (it.visibility != View.INVISIBLE) it.visibility = View.INVISIBLE
            }
            userType = 1
        } else {
            ImageLoader.loadImage(
                mContext,
                mViewBinding.avatarImage,
                AccountManager.getInstance(mContext).avatarUrl,
                R.mipmap.default_avatar
            )
            if (AccountManager.getInstance(mContext).isLoggedIn) {
                mViewBinding.textFive?.text = ResourceUtils.getString(R.string.account)
                mViewBinding.textFour?.also {
                    if (it.visibility != View.VISIBLE) it.visibility = View.VISIBLE
                }
                userType = 2
            } else {
                mViewBinding.textFive?.text = AccountManager.getInstance(mContext).name
                mViewBinding.textFour?.also {
                    // GONE here removes textFour from layout, unlike the INVISIBLE used for
                    // textSix.
                    if (it.visibility == View.VISIBLE) it.visibility = View.GONE
                }
                
                if (24 == AccountManager.getInstance(mContext).userType) {
                    userType = 3
                }
            }
            // 显示邀请码
            mViewBinding.textSix?.also {
                // The string concatenation turns whatever type inviteCode has into text; only an
                // INVISIBLE view is switched back to VISIBLE.
                it.text = "" + AccountManager.getInstance(mContext).inviteCode
                if (it.visibility == View.INVISIBLE) it.visibility = View.VISIBLE
            }
        }
        // 积分更新
        mViewBinding.textThree?.text = AccountManager.getInstance(mContext).kValue.toString()
        // A state of 0 means none of the reported cases matched, so nothing is tracked.
        if (userType > 0) {
            Analytics.trackState("", userType.toString())
        }
    }
}
