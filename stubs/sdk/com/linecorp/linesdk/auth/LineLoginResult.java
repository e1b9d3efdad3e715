// Stand-in for the LINE SDK (not served): a sign-in result: response code, profile, error data.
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

    public LineApiResponseCode getResponseCode() {
        return responseCode;
    }

    public LineProfile getLineProfile() {
        return profile;
    }

    public String getErrorData() {
        return errorData;
    }
}
