/*
 * Logs in or binds an account from a third-party platform, using the profile in a LoginInfo.
 * checkAndLogin picks the route. A visitor account is first checked by UnionIdChecker, which leads
 * to a re-register, a token login or a cancel. Otherwise useToken chooses between binding with the
 * stored login token and a re-register request. The token route posts to the bind endpoint and
 * saves as event type 5. The re-register route's ReRegisterCallback applies the result through
 * handleLoginResult as type 2, or 4 for platform 0. Results reach the caller through
 * LoginCallback.
 */
package login;

import android.app.Activity;
import android.text.TextUtils;

import event.MessageEvent;

import app.common.CommonParams;
import app.config.ApiUrls;

import com.ixvitia.business.app.account.bean.LoginInfo;
import com.ixvitia.business.login.bean.LoginResponseInfo;

import util.IntParser;
import util.JsonUtils;

import net.jalvovia.HttpClient;
import net.jalvovia.StringCallback;

import org.json.JSONObject;

import options.LoginOptions;

import account.AccountManager;

import checker.UnionIdChecker;

import callback.LoginCallback;

import java.util.HashMap;
import java.util.Map;

public class ThirdPartyLogin extends LoginResultHandler {

    /**
     * Package-private so ReRegisterCallback can check it and use it for the logout dialog. It is
     * also the context for AccountManager and for saving.
     */
    Activity activity;
    public ThirdPartyLogin(Activity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Type 5 goes straight to saveAccountInfo. There is no StartupModule.reset(), and the stored
     * sex and age are kept.
     */
    private void handleLoginInfo(LoginResponseInfo loginInfo, int loginType) {
        MessageEvent event = new MessageEvent();
        event.setType(5);
        saveAccountInfo(activity, loginInfo, loginType, event);
    }

    /**
     * Called from ReRegisterCallback. With setVipStatus false, a nonzero loginType gives type 2
     * and resets StartupModule. A response without data is dropped.
     */
    final void applyLoginInfo(LoginResponseInfo loginInfo, int loginType) {
        LoginResponseInfo.DataBean data = loginInfo.getData();
        if (data == null) {
            return;
        }
        LoginOptions options = new LoginOptions.LoginOptionsBuilder().setNotify(true).build();
        super.handleLoginResult(activity, loginInfo, loginType, false, options);
    }

    public void loginWithToken(LoginInfo loginInfo, LoginCallback callback) {
        AccountManager accountManager = AccountManager.getInstance(activity);
        // Whatever token AccountManager holds, possibly none, is sent as the lt parameter.
        String token = accountManager.getLoginToken();
        requestThirdPartyLogin(token, loginInfo, callback);
    }

    public void requestThirdPartyLogin(String token, LoginInfo loginInfo, LoginCallback callback) {
        Map<String, String> param = new HashMap<>();
        param.put("lt", token);
        param.put("unionid", loginInfo.getUnionid());
        param.put("openid", loginInfo.getOpenId());
        param.put("usertype", String.valueOf(loginInfo.getPlatform()));
        param.put("sex", String.valueOf(loginInfo.getSex()));
        param.put("figureurl", loginInfo.getFigureurl());
        param.put("nickname", loginInfo.getNickname());
        // from_visitor comes from AccountManager here, while requestReRegister takes it from
        // CommonParams.getTouristFlag.
        param.put("from_visitor", AccountManager.getInstance(activity).isVisitor() ? "1" : "0");
        HttpClient.postForm(ApiUrls.bindOtherUrl, param, new StringCallback() {
            @Override
            public void onSuccess(String rawResponse) {
                if (!TextUtils.isEmpty(rawResponse)) {
                    try {
                        JSONObject jsonObject = new JSONObject(rawResponse);
                        String code = jsonObject.optString("code");
                        String message = jsonObject.optString("message");
                        // Code "0" with a bean that cannot be built falls through to the generic
                        // failure (-1, empty message). A nonzero code is reported with that code
                        // parsed by IntParser and the server message.
                        if ("0".equals(code)) {
                            LoginResponseInfo responseInfo = JsonUtils.fromJson(rawResponse, LoginResponseInfo.class);
                            if (responseInfo != null) {
                                // The account update is requested before onSuccess, so the saved
                                // account is in place when the caller hears of success.
                                handleLoginInfo(responseInfo, loginInfo.getPlatform());
                                if (callback != null) {
                                    callback.onSuccess(null);
                                }
                                return;
                            }

                        } else {
                            if (callback != null) {
                                callback.onFailure(loginInfo.getPlatform(), IntParser.parseInt(code), message);
                            }
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (callback != null) {
                    callback.onFailure(loginInfo.getPlatform(), -1, "");
                }
            }

            @Override
            public void onFailure(String error) {
                if (callback != null) {
                    // A transport failure passes the HTTP client's error text as the message.
                    callback.onFailure(loginInfo.getPlatform(), -1, error);
                }
            }
        });
    }

    public void checkAndLogin(boolean useToken, LoginInfo loginInfo, LoginCallback callback) {
        AccountManager accountManager = AccountManager.getInstance(activity);
        boolean isVisitor = accountManager.isVisitor();
        // The visitor check takes precedence, so useToken is ignored for visitors. The checker's
        // answer decides the route.
        if (isVisitor) {
            //游客模式，先检查账号
            UnionIdChecker checker = new UnionIdChecker();
            checker.check(activity, loginInfo.getUnionid(), loginInfo.getPlatform(), new UnionIdChecker.UnionIdCheckListener() {
                @Override
                public void onReRegister() {
                    requestReRegister(loginInfo, callback); //用户重新注册
                }

                @Override
                public void onLogin() {
                    loginWithToken(loginInfo, callback);
                }

                @Override
                public void cancel() {
                    // -4 marks a user cancel, distinct from the -1 used for errors.
                    callback.onFailure(loginInfo.getPlatform(), -4, null); //用户取消
                }
            });
        } else if (useToken) {
            loginWithToken(loginInfo, callback);
        } else {
            requestReRegister(loginInfo, callback);
        }
    }

    public void requestReRegister(LoginInfo loginInfo, LoginCallback callback) {
        Map<String, String> param = new HashMap<>();
        param.put("unionid", loginInfo.getUnionid());
        param.put("openid", loginInfo.getOpenId());
        param.put("usertype", String.valueOf(loginInfo.getPlatform()));
        param.put("sex", String.valueOf(loginInfo.getSex()));
        param.put("figureurl", loginInfo.getFigureurl());
        param.put("nickname", loginInfo.getNickname());
        param.put("re_register_confirm", loginInfo.getReRegister());
        param.put("from_visitor", CommonParams.getTouristFlag());
        // del_destory_status is "1" after the user confirms in the logout dialog, so the repeated
        // request carries that value.
        param.put("del_destory_status", loginInfo.getRecoverStatus());
        HttpClient.postForm(ApiUrls.loginOtherAccountUrl, param, new ReRegisterCallback(this, loginInfo, callback));
    }
}
