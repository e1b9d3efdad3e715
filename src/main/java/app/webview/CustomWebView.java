/*
 * A full-screen WebView that applies its JavaScript, storage, cache and media settings once in the
 * constructor and wires a JS bridge through SHBridgeHelper. When the hosting Context is a
 * ComponentActivity, a JsApi object is registered on the bridge. Otherwise jsApi stays null and
 * getPageId returns an empty string. Downloads are handed to another app as a browsable VIEW
 * intent. The public notify, pause, resume and destroy methods forward back, login and lifecycle
 * events to the bridge helper.
 */
package app.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.activity.ComponentActivity;

import com.ixvitia.business.nativeh5.dsbridge.SHBridgeHelper;
import com.ixvitia.business.nativeh5.dsbridge.api.JsApi;

public class CustomWebView extends WebView {

    public interface ScrollChangedCallback {
    }

    private JsApi jsApi;
    private SHBridgeHelper bridgeHelper = new SHBridgeHelper();

    /**
     * Does not fetch the file itself; it asks the system to open the URL in a browsable app, and
     * any failure, such as no matching activity, is only logged.
     */
    protected DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            try {
                Uri uri = Uri.parse(url);
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the component and selector leaves the intent to be resolved only by its
                // action, category and data.
                i.setComponent(null);
                i.setSelector(null);
                context.startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Assigned in initWebView from the constructor's Context; the download listener starts
     * activities with it.
     */
    protected Context context;

    public CustomWebView(Context context) {
        super(context);
        initWebView(context);
    }

    protected void initWebView(Context ctx) {
        this.context = ctx;
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.setDownloadListener(downloadListener);
        // The removals sit in a try so that a failure only logs and does not abort the rest of the
        // setup.
        try {
            removeJavascriptInterface("searchBoxJavaBridge_"); // remove the unsafe interface for older devices
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);

        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true); // allow local file access
        settings.setUseWideViewPort(true);
        // Pages are always loaded from the network rather than the HTTP cache, and HTTP content on
        // HTTPS pages is always blocked.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setMediaPlaybackRequiresUserGesture(false); // autoplay can be done without taping the screen
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        bridgeHelper.init(this);
        // Only an activity Context gets a JsApi; with any other Context jsApi stays null, which
        // getPageId and destroy both check.
        if (ctx instanceof ComponentActivity) {
            jsApi = new JsApi((ComponentActivity) ctx);
            bridgeHelper.addJavascriptObject(jsApi, null);
        }
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    public void notifyBackForH5() {
        bridgeHelper.onBackForH5();
    }

    public void notifyLoginSuccess() {
        bridgeHelper.onLoginSuccess();
    }

    public void pauseBridge() {
        bridgeHelper.onPause();
    }

    public void resumeBridge() {
        bridgeHelper.onResume();
    }

    public String getPageId() {
        return jsApi != null ? jsApi.getPageId() : "";
    }

    @Override
    public void destroy() {
        // The bridge and JsApi are released first, then the WebView itself.
        bridgeHelper.destroy();
        if (jsApi != null)
            jsApi.destroy();
        super.destroy();
    }

    public void setOnScrollChangedCallback(ScrollChangedCallback listener) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
