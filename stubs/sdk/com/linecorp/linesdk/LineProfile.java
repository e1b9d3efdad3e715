// Stand-in for the LINE SDK (not served): the signed-in user's profile, under the shortened names the app calls (d = user id, a = display name, b = picture URL).
package com.linecorp.linesdk;

import android.net.Uri;

public class LineProfile {
    private final String userId;
    private final String displayName;
    private final Uri pictureUrl;

    public LineProfile(String userId, String displayName, Uri pictureUrl) {
        this.userId = userId;
        this.displayName = displayName;
        this.pictureUrl = pictureUrl;
    }

    public String d() {
        return userId;
    }

    public String a() {
        return displayName;
    }

    public Uri b() {
        return pictureUrl;
    }
}
