// Stand-in for the LINE SDK (not served): the sign-in intents (through the LINE app, or web only) and the reading of their
// result. The sign-in service itself is not rebuilt: whoever answers the intent (a test) puts the outcome in the result Intent
// as extras "response_code" (a LineApiResponseCode name), "user_id", "display_name", "picture_url".
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineProfile;

public class LineLoginApi {
    public static final String ACTION_LOGIN = "com.linecorp.linesdk.auth.LOGIN";

    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        return loginIntent(channelId, params, true);
    }

    public static Intent getLoginIntentWithoutLineAppAuth(Context context, String channelId, LineAuthenticationParams params) {
        return loginIntent(channelId, params, false);
    }

    /**
     * An implicit action intent, unlike the SDK's, which opens its own sign-in activity; channel
     * id, space-joined scopes and the app-to-app flag ride as extras.
     */
    private static Intent loginIntent(String channelId, LineAuthenticationParams params, boolean appToApp) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putExtra("channel_id", channelId);
        intent.putExtra("scopes", TextUtils.join(" ", params.scopes));
        intent.putExtra("app_to_app", appToApp);
        return intent;
    }

    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        if (intent == null) {
            return new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, null, "no result");
        }
        String code = intent.getStringExtra("response_code");
        LineApiResponseCode responseCode = code == null ? LineApiResponseCode.INTERNAL_ERROR : LineApiResponseCode.valueOf(code);
        if (responseCode != LineApiResponseCode.SUCCESS) {
            return new LineLoginResult(responseCode, null, String.valueOf(intent.getStringExtra("error")));
        }
        String picture = intent.getStringExtra("picture_url");
        LineProfile profile = new LineProfile(intent.getStringExtra("user_id"), intent.getStringExtra("display_name"),
                picture == null ? null : Uri.parse(picture));
        return new LineLoginResult(responseCode, profile, null);
    }
}
