/*
 * Turns a successful login response into an AccountInfo and passes it to AccountManager with a
 * MessageEvent whose type marks the kind of login. Subclasses either call handleLoginResult, which
 * picks the type, or build the event themselves and call saveAccountInfo. saveAccountInfo copies
 * the per-platform profiles, tokens, invitation and VIP fields, and keeps the stored sex and age
 * for some types. It then logs a first-login or returning-login analytics event and calls
 * updateAccountInfo.
 */
package login;

import android.content.Context;

import event.MessageEvent;

import com.ixvitia.business.app.account.bean.AccountInfo;
import com.ixvitia.business.app.account.bean.LoginInfo;
import com.ixvitia.business.dramacontent.common.manager.DramaConfigManager;
import com.ixvitia.business.login.bean.LoginResponseInfo;

import app.startup.StartupModule;

import util.IntParser;

import analytics.Analytics;

import options.LoginOptions;

import account.AccountManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginResultHandler {

    /**
     * A null context, response or options aborts. Event type: loginType 0 gives 4; otherwise 3 if
     * setVipStatus, else 2 plus StartupModule.reset().
     */
    protected void handleLoginResult(Context context, LoginResponseInfo loginInfo, int loginType,
                                 boolean setVipStatus, LoginOptions options) {
        if (context == null || loginInfo == null || options == null) {
            return;
        }
        // options is only checked for null here; its notify setting is not read in this class.
        MessageEvent event = new MessageEvent();
        if (loginType == 0) {
            event.setType(4);
        } else {
            if (setVipStatus) {
                event.setType(3);
            } else {
                event.setType(2);
                StartupModule.reset();
            }
        }
        saveAccountInfo(context, loginInfo, loginType, event);
    }

    public void saveAccountInfo(Context context, LoginResponseInfo loginInfo,
                                int loginType, MessageEvent event) {
        // If data or userinfo is missing, nothing is saved and the event is dropped.
        LoginResponseInfo.DataBean data = loginInfo.getData();
        if (data == null) {
            return; //数据异常
        }
        LoginResponseInfo.DataBean.UserinfoBean userInfoBean = data.getUserinfo();
        if (userInfoBean == null) {
            return; //数据异常
        }
        List<LoginResponseInfo.DataBean.UserinfoBean.InfoBean> infoBeans = userInfoBean.getInfo();
        // Keyed by the parsed usertype. When two entries share a usertype, the later one
        // overwrites the earlier. A null info list gives an empty map, and the account is still
        // saved.
        Map<Integer, LoginInfo> infoMap = new HashMap();
        if (infoBeans != null) {
            for (LoginResponseInfo.DataBean.UserinfoBean.InfoBean infoBean : infoBeans) {
                int sex = IntParser.parseInt(infoBean.getSex());
                int platform = IntParser.parseInt(infoBean.getUsertype());
                LoginInfo info = new LoginInfo();
                info.setNickname(infoBean.getNickname());
                info.setFigureurl(infoBean.getFigureurl());
                info.setAccount(infoBean.getAccountname());
                info.setSex(sex);
                info.setPlatform(platform);
                info.setRegDate(infoBean.getCreatetime());
                infoMap.put(platform, info);
            }
        }

        AccountInfo accountInfo = new AccountInfo(infoMap, loginType);
        accountInfo.setOnLine(true);
        accountInfo.setLoginToken(data.getLogin_token());
        accountInfo.setTsid(data.getTsid());
        accountInfo.setInviteCode(data.getInvite_code());
        accountInfo.setAccid(userInfoBean.getAccid());
        accountInfo.setRegts(data.getRegts());
        // have_invited and first_login are "1" flags. Any other value, including null, gives
        // false.
        if ("1".equals(data.getHave_invited())) {
            accountInfo.setHaveInvited(true);
        } else {
            accountInfo.setHaveInvited(false);
        }
        accountInfo.setFirstLogin("1".equals(data.getFirst_login()));

        LoginResponseInfo.DataBean.VipMemberBean vipMemberBean = data.getMember_info();
        // Without member_info, the VIP fields keep AccountInfo's defaults and DramaConfigManager
        // is not updated. isVip only holds for is_vip 1, so is_vip 2 sets status 2 but isVip
        // false.
        if (vipMemberBean != null) {
            accountInfo.setVipStatus(vipMemberBean.getIs_vip());
            accountInfo.setVip(vipMemberBean.getIs_vip() == 1);
            accountInfo.setVipValid(vipMemberBean.getValid());
            accountInfo.setKValue(vipMemberBean.getK_value());
            DramaConfigManager.getInstance().setKLessValue(vipMemberBean.getK_less_value());
        }

        AccountInfo oldAccountInfo = AccountManager.getInstance(context).getAccountInfo();
        int actionType = event.getType();
        // Stored sex and age carry over for types 6, 5 and 3 (ThirdPartyLogin's type 5 and
        // AutoLogin's type 3). Types 2 and 4 do not copy them.
        if (oldAccountInfo != null
                && (actionType == 6
                || actionType == 5
                || actionType == 3)) {

            //沿用已保存的性别和年龄
            accountInfo.setSex(oldAccountInfo.getSex());
            accountInfo.setAge(oldAccountInfo.getAge());
        }

        // Type 3 logs nothing. Every other type logs one of the two events, chosen by the
        // first_login flag.
        if (event.getType() != 3) {
            if (accountInfo.isFirstLogin()) {
                Analytics.INSTANCE.onEvent("eym3hr");
            } else {
                Analytics.INSTANCE.onEvent("9shuyn");
            }
        }
        AccountManager.getInstance(context).updateAccountInfo(accountInfo, event);
    }
}
