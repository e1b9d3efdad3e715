// Stand-in for the LINE SDK (not served): a sign-in result, under the shortened names the app calls (k = response code, i = profile, e = error data).
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineProfile;

public class LineLoginResult {
    private final LineApiResponseCode responseCode;
    private final LineProfile profile;
    private final String errorData;

    LineLoginResult(LineApiResponseCode responseCode, LineProfile profile, String errorData) {
        this.responseCode = responseCode;
        this.profile = profile;
        this.errorData = errorData;
    }

    public LineApiResponseCode k() {
        return responseCode;
    }

    public LineProfile i() {
        return profile;
    }

    public String e() {
        return errorData;
    }
}
