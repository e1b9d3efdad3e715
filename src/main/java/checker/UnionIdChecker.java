/*
 * Makes one form POST to the login-name-exists endpoint and turns the reply into a call on the
 * listener. Each call to check builds its own parameters and callback, and the checker keeps no
 * state between calls. Every outcome other than a readable reply with code "0" and a data object
 * ends in cancel, including transport failures.
 */
package checker;

import android.app.Activity;
import android.text.TextUtils;

import app.config.ApiUrls;

import net.jalvovia.HttpClient;
import net.jalvovia.StringCallback;

import org.json.JSONObject;

import util.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the login server whether a third-party identity already has an account: if it has, the
 * visitor signs in to that account (re-register path); if not, the identity is bound to the
 * visitor's own account. No answer cancels.
 */
public class UnionIdChecker {

    public interface UnionIdCheckListener {
        void onReRegister();

        void onLogin();

        void cancel();
    }

    /**
     * platform is sent as the usertype form field, and unionId as loginname.
     */
    public void check(final Activity activity, String unionId, int platform, final UnionIdCheckListener listener) {
        Map<String, String> param = new HashMap<>();
        param.put("loginname", unionId);
        param.put("usertype", String.valueOf(platform));
        HttpClient.postForm(ApiUrls.loginNameExistUrl, param, new StringCallback() {
            @Override
            public void onSuccess(String rawResponse) {
                // An empty body, or a screen that is finishing or gone, stops before parsing, so
                // neither the sign-in step nor the bind step starts for a dead activity.
                if (TextUtils.isEmpty(rawResponse) || AppUtils.isActivityInvalid(activity)) {
                    listener.cancel();
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(rawResponse);
                    JSONObject data = jsonObject.optJSONObject("data");
                    // Any code other than "0", or a reply with no data object, counts as no
                    // answer. optString also turns a numeric 0 into "0", so either form of zero
                    // passes.
                    if (!"0".equals(jsonObject.optString("code")) || data == null) {
                        listener.cancel();
                    } else if (data.optInt("is_exist") == 1) {
                        listener.onReRegister();
                    } else {
                        listener.onLogin();
                    }
                } catch (Exception e) {
                    // Reached on malformed JSON. It is also reached if a listener method above
                    // throws, so cancel can follow another listener call.
                    listener.cancel();
                }
            }

            @Override
            public void onFailure(String error) {
                // A transport failure is handled the same way as an unusable reply.
                listener.cancel();
            }
        });
    }
}
