package com.ixvitia.business.login.manager

import app.common.CommonParams
import app.config.ApiUrls
import app.config.AppState
import account.AccountManager
import event.MessageEvent
import util.JsonUtils
import com.ixvitia.business.dramacontent.common.manager.DramaConfigManager
import com.ixvitia.business.login.bean.LoginResponseInfo
import kotlin.LazyThreadSafetyMode
import net.jalvovia.HttpClient
import net.jalvovia.StringCallback
import org.json.JSONObject

/**
 * Vip会员管理类，更新会员状态和信息
 */
class VipMemberManager {
     companion object {
         val instance: VipMemberManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
             VipMemberManager()
         }
     }

    /**
     * Only sends the request when CommonParams.isTourist() is true; otherwise it returns without
     * touching account info. isLoginUpdate only picks the event type posted when the result is
     * saved.
     */
    fun requestVipMember(isLoginUpdate: Boolean?=false) {
        if (!CommonParams.isTourist()) {
            return
        }

        val params = HashMap<String, String>()
        HttpClient.postForm(ApiUrls.userInfoUrl, params, VipMemberCallback(isLoginUpdate))
    }

    class VipMemberCallback(private val isLoginFlow: Boolean?) : StringCallback {
        override fun onFailure(errorResponse: String?) {
        }

        override fun onSuccess(response: String?) {
            try {
                val jsonObject = JSONObject(response)
                // A code other than "0", a missing data object or an unparsable member_info leaves
                // the stored account unchanged.
                if (jsonObject.optString("code")=="0") {
                    val vipMemberObj = jsonObject.optJSONObject("data")
                    val bean = JsonUtils.fromJson(vipMemberObj?.optString("member_info"), LoginResponseInfo.DataBean.VipMemberBean::class.java)
                    val accountInfo = AccountManager.getInstance(AppState.getContext()).getAccountInfo()

                    if (bean != null && accountInfo != null) {
                        accountInfo.vipStatus = bean.is_vip
                        // isVip is true only when is_vip is exactly 1; the raw value is still kept
                        // in vipStatus.
                        accountInfo.isVip = bean.is_vip == 1
                        accountInfo.vipValid = bean.valid
                        accountInfo.kValue = bean.k_value
                        DramaConfigManager.instance.kLessValue =  bean.k_less_value
                        val event = MessageEvent()
                        // A null flag counts as not the login flow, giving type 17.
                        event.type = if (this.isLoginFlow == true) {
                            18
                        } else {
                            17
                        }

                        AccountManager.getInstance(AppState.getContext()).updateAccountInfo( accountInfo, event)
                    }
                }
            } catch (e: Exception) {
                // Malformed JSON is printed and dropped, so a bad response never reaches
                // saveAccountInfo.
                e.printStackTrace()
            }
        }
    }
}
