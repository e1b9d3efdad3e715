/*
 * Interprets the response to ThirdPartyLogin.requestReRegister. Code "0" with a parsable body
 * applies the login through applyLoginInfo and reports success with null. Code "99001" shows an
 * AppliedLogoutDialog, and LogoutConfirmCallback handles its answer. Every other outcome ends in
 * onFailure with -1.
 */
package login;

import android.text.TextUtils;

import com.ixvitia.business.R;
import com.ixvitia.business.app.account.bean.LoginInfo;
import com.ixvitia.business.login.bean.LoginResponseInfo;
import com.ixvitia.business.login.view.dialog.AppliedLogoutDialog;

import util.AppUtils;
import util.JsonUtils;

import resource.ResourceUtils;

import net.jalvovia.StringCallback;

import callback.LoginCallback;

import org.json.JSONObject;

class ReRegisterCallback implements StringCallback {
    final ThirdPartyLogin thirdPartyLogin;
    final LoginInfo loginInfo;
    final LoginCallback callback;
    ReRegisterCallback(ThirdPartyLogin thirdPartyLogin, LoginInfo loginInfo, LoginCallback callback) {
        this.thirdPartyLogin = thirdPartyLogin;
        this.loginInfo = loginInfo;
        this.callback = callback;
    }

    @Override
    public void onFailure(String error) {
        // A transport failure reports the localized net_error text, not the raw error.
        if (callback != null) {
            callback.onFailure(loginInfo.getPlatform(), -1,
                    ResourceUtils.getString(R.string.net_error));
        }
    }

    @Override
    public void onSuccess(String responseRaw) {
        String message = "";
        // An empty body or an activity AppUtils judges invalid skips parsing. The result is
        // failure with an empty message, and neither the login nor the dialog touches the
        // activity.
        if (!TextUtils.isEmpty(responseRaw) && !AppUtils.isActivityInvalid(thirdPartyLogin.activity)) {
            try {
                JSONObject jsonObject = new JSONObject(responseRaw);
                String code = jsonObject.optString("code");
                // The message is read before branching, so it reaches the final onFailure. For
                // example, code "0" with a body that fromJson cannot turn into a bean fails with
                // the server's message.
                message = jsonObject.optString("message");
                if ("0".equals(code)) {
                    LoginResponseInfo responseInfo = JsonUtils.fromJson(responseRaw, LoginResponseInfo.class);
                    if (responseInfo != null) {
                        thirdPartyLogin.applyLoginInfo(responseInfo, this.loginInfo.getPlatform());
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                        return;
                    }
                } else {
                    if ("99001".equals(code)) {
                        AppliedLogoutDialog dialog = new AppliedLogoutDialog(thirdPartyLogin.activity, message);
                        // No callback call happens here. The caller hears later, through
                        // LogoutConfirmCallback: a failure on cancel, or the outcome of the
                        // repeated request on confirm.
                        dialog.setResultCallback(new LogoutConfirmCallback(this));
                        dialog.show();
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (callback != null) {
            callback.onFailure(loginInfo.getPlatform(), -1, message);
        }
    }
}
