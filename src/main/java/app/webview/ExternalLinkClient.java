/*
 * Keeps http and https navigation inside the WebView and hands every other URL scheme to an
 * external app through a browsable VIEW intent started from the given activity.
 */
package app.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.navigation.WebNavigationCallback;

public class ExternalLinkClient extends WebViewClient {

    private Activity activity;
    private WebView webView;

    public ExternalLinkClient(Activity activity, WebView webView, WebNavigationCallback callback) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // A null URL falls through to the default handling; for any other scheme true is returned
        // even when starting the activity throws, so the WebView never loads that URL itself.
        if (url != null && !url.startsWith("http:") && !url.startsWith("https:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                activity.startActivity(intent);
            } catch (Exception e) {
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }
}
