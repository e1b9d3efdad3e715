/*
 * Requests a visitor login unless a flag in LocalStore says the question was already settled, or a
 * request is in flight. Code "0" saves the account through handleLoginResult as loginType 0
 * without notification, then sets the flag. Codes "10" and "6" only set the flag, so later calls
 * return at once. Any other outcome leaves the flag unset, and a later call tries again.
 */
package login;

import android.content.Context;
import android.text.TextUtils;

import app.config.ApiUrls;
import app.config.AppState;

import com.ixvitia.business.login.bean.LoginResponseInfo;

import storage.LocalStore;

import util.JsonUtils;

import net.jalvovia.HttpClient;
import net.jalvovia.StringCallback;

import options.LoginOptions;

import listener.VisitorLoginListener;

import java.util.HashMap;
import java.util.Map;

public class VisitorLogin extends LoginResultHandler {

    private Context context;
    /**
     * Kept per instance, so it only stops overlapping calls on the same VisitorLogin.
     */
    private boolean isRequesting = false;

    public VisitorLogin() {
        super();
        context = AppState.getContext();
    }

    private void saveVisitorLogin(LoginResponseInfo loginInfo) {
        LoginResponseInfo.DataBean data = loginInfo.getData();
        if (data == null) {
            return; //数据异常
        }
        LoginOptions options = new LoginOptions.LoginOptionsBuilder().setNotify(false).build();
        // loginType 0 always gives event type 4, whatever setVipStatus is. The flag is written
        // only after saving, and not at all when data is missing.
        super.handleLoginResult(context, loginInfo, 0, false, options);
        LocalStore.put("key_is_judged_visitor", true);
    }


    public void requestVisitorLogin(final VisitorLoginListener listener) {
        boolean isJudged = LocalStore.getBoolean("key_is_judged_visitor", false);
        if (isJudged) {
            //已经判断过是否为游客账号
            return;
        }
        if (isRequesting) {
            return; //避免重复调用
        }
        isRequesting = true;
        try {
            Map<String, String> headerMap = new HashMap<>();
            HttpClient.postForm(ApiUrls.visitorLoginUrl, headerMap, new StringCallback() {
                @Override
                public void onSuccess(String rawResponse) {
                    // Cleared first, so every response, even an empty one, frees the guard for
                    // another request.
                    isRequesting = false;
                    if (TextUtils.isEmpty(rawResponse)) {
                        return;
                    }
                    LoginResponseInfo loginInfo = JsonUtils.fromJson(rawResponse, LoginResponseInfo.class);
                    if (loginInfo != null) {
                        if ("0".equals(loginInfo.getCode())) {
                            saveVisitorLogin(loginInfo);
                        } else if ("10".equals(loginInfo.getCode()) ||
                                "6".equals(loginInfo.getCode())) {
                            LocalStore.put("key_is_judged_visitor", true);
                        }
                    }
                }

                @Override
                public void onFailure(String error) {
                    isRequesting = false;
                }
            });
        } catch (Exception e) {
            // If postForm throws before any callback, this keeps the guard from blocking every
            // later call.
            isRequesting = false;
        }
    }
}
