/*
 * Refreshes the current login by posting to the login-token endpoint with an empty parameter map.
 * If the response code is "0", the parsed LoginResponseInfo goes through LoginResultHandler with
 * notification on. A nonzero code hands off to AccountManager.handleRefreshFailure. An empty body,
 * a parse error or a transport failure does nothing.
 */
package login;

import android.content.Context;
import android.text.TextUtils;

import app.config.ApiUrls;
import app.config.AppState;

import com.ixvitia.business.login.bean.LoginResponseInfo;

import util.JsonUtils;

import net.jalvovia.HttpClient;
import net.jalvovia.StringCallback;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import options.LoginOptions;

import account.AccountManager;

public class AutoLogin extends LoginResultHandler {

    private Context context;

    public AutoLogin() {
        super();
        // The context comes from AppState once, at construction.
        context = AppState.getContext();
    }

    private void saveLoginInfo(LoginResponseInfo loginInfo, int loginType) {
        LoginResponseInfo.DataBean data = loginInfo.getData();
        if (data == null) {
            return; //数据异常
        }
        LoginOptions options = new LoginOptions.LoginOptionsBuilder().setNotify(true).build();
        // setVipStatus true means a nonzero loginType gives event type 3. Type 3 keeps the stored
        // sex and age and logs no analytics event. loginType 0 gives type 4.
        super.handleLoginResult(context, loginInfo, loginType, true, options);
    }

    public void refreshLogin(final int loginType) {
        Map<String, String> headerMap = new HashMap<>();
        HttpClient.postForm(ApiUrls.loginTokenUrl, headerMap, new StringCallback() {
            @Override
            public void onSuccess(String rawResponse) {
                if (TextUtils.isEmpty(rawResponse)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(rawResponse);
                    String code = jsonObject.optString("code");
                    // The code is read from the raw JSON before the full bean parse, so a failure
                    // code never needs a parsable bean.
                    if ("0".equals(code)) {
                        LoginResponseInfo loginInfo = JsonUtils.fromJson(rawResponse, LoginResponseInfo.class);
                        if (loginInfo != null) {
                            saveLoginInfo(loginInfo, loginType);
                        }
                    } else {
                        AccountManager.getInstance(context).handleRefreshFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }
}
