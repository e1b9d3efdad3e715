/*
 * Shows a web page inside an activity. It reads the target URL, inline HTML and display flags from
 * the launch intent and from the URL query text, then builds a CustomWebView with its own page
 * client and chrome client. The loading view tracks page state: loadContent puts it into its
 * loading state, and it is hidden on full progress or on bus events, while load errors switch the
 * page to about:blank. The activity observes AppEventBus from initWebView until onDestroy.
 * Subclasses change behavior through the hook methods, which run from onCreate in a fixed order.
 */
package com.ixvitia.business.nativeh5.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.webview.CustomWebView;
import app.webview.ExternalLinkClient;
import app.webview.FileChooserChromeClient;

import server.ServerAddresses;
import app.navigation.WebNavigationCallback;
import bridge.BridgeHandler;
import bridge.BridgeLogger;

import event.MessageEvent;

import com.ixvitia.business.app.base.BaseActivity;
import com.ixvitia.business.app.manager.AppEventBus;
import lifecycle.AppForegroundTracker;
import com.ixvitia.business.nativeh5.view.widget.CommonLoadingView;
import com.ixvitia.business.pay.PaymentManager;
import com.ixvitia.common.view.widget.TitleBar;
import com.ixvitia.toktv.R;

import utils.KeyboardUtils;
import utils.NetworkUtils;
import utils.ScreenUtils;

import java.util.Observable;
import java.util.Observer;

public class CommonH5Activity extends BaseActivity implements Observer {
    protected CustomWebView webView;
    protected CommonLoadingView loadingView;
    protected TitleBar titleBar;
    protected String url;
    protected String from;
    private String html;
    private String title;
    private boolean hideTitle;
    private boolean showShareBtn;
    protected boolean hideTitleLeft;
    private boolean forbidSlide;
    private boolean isDialogStyle;
    private boolean isEmptyStyle;
    private boolean onbackForH5;
    private boolean h5loadFinished;
    private LinearLayout webContainer;
    private FrameLayout contentFrame;
    private FrameLayout placeholderFrame;
    private FileChooserChromeClient webChromeClient;
    private ExternalLinkClient webViewClient;

    @Override
    protected boolean isSwipeBackEnabled() {
        // forbidSlide is set by parseUrlFlags, which runs before anything else in onCreate.
        return !forbidSlide;
    }

    @Override
    public void finish() {
        super.finish();
        // Dialog-style pages close with no transition, since the zero animation ids are applied
        // after super.finish().
        if (isDialogStyle) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is forwarded, and it goes to the file-chooser chrome client built in
        // initWebView; other codes stop here.
        if (requestCode == 1) {
            webChromeClient.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The H5 page handles back only when the URL carries onbackForH5=1 and the loading view is
        // not visible. Otherwise the WebView history is used, and the activity closes only when
        // there is no page to go back to.
        if (onbackForH5 && loadingView.getVisibility() != View.VISIBLE) {
            webView.notifyBackForH5();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        parseUrlFlags();
        setContentView(R.layout.activity_native_h5);
        // parseIntent sets url and title for setupTitleBar, and initViews creates the WebView that
        // initWebView attaches, so these calls must keep this order.
        parseIntent();
        initViews();
        setupTitleBar();
        initWebView();
        // A subclass returning false from shouldLoadOnCreate can start the load later through
        // retryLoad.
        if (shouldLoadOnCreate()) {
            loadContent();
        }
        // A URL containing the payment path starts purchases whether or not the page was loaded
        // above.
        if (url != null && url.contains(ServerAddresses.PAYMENT_PATH)) {
            PaymentManager.Companion.getLazyInstance().startPurchases(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyWebView();
        loadingView.stopLoading();
        // This removes the observer added in initWebView, so bus events stop reaching this
        // activity.
        AppEventBus.getInstance().deleteObserver(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.pauseBridge();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.resumeBridge();
    }

    @Override
    public void update(Observable o, Object obj) {
        // Only MessageEvent payloads are handled. Types 2 and 5 both call notifyLoginSuccess. Type
        // 9 restores the loading state only while the app is in the foreground. Type 10 hides the
        // loading view. Any other type is ignored.
        if (obj instanceof MessageEvent) {
            switch (((MessageEvent) obj).getType()) {
                case 2:
                case 5:
                    webView.notifyLoginSuccess();
                    break;
                case 9:
                    if (AppForegroundTracker.isForeground()) {
                        updateLoadingState();
                        break;
                    }
                    break;
                case 10:
                    showContent();
                    break;
            }
        }
    }

    // --- Hook methods ---

    protected boolean shouldLoadOnCreate() {
        // Returning false skips the first loadContent call in onCreate.
        return true;
    }

    /**
     * Called from setupTitleBar only when the showShareBtn extra is true.
     */
    protected void onExtraSetup() {

    }

    protected BridgeHandler createBridgeHandler() {
        // Called once from initWebView. The default returns null.
        return null;
    }

    protected BridgeLogger createBridgeLogger() {
        return null;
    }

    protected WebNavigationCallback createBridgeConfig() {
        // The returned callback is passed to the WebClient constructor, so the default hands it
        // null.
        return null;
    }

    /**
     * Keeps the title bar's back button in step with the WebView history on every page start and
     * finish.
     */
    private class WebClient extends ExternalLinkClient {
        WebClient(Activity activity, WebView webView, WebNavigationCallback webNavigationCallback) {
            super(activity, webView, webNavigationCallback);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            updateBackButton();
            // showErrorPage loads about:blank, and finishing that page puts the loading view into
            // its content state.
            if (TextUtils.equals("about:blank", url)) {
                loadingView.showContent();
            }
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            updateBackButton();
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            // Any reported load error replaces the page with about:blank, which onPageFinished
            // above then handles.
            showErrorPage();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webview, String url) {
            return super.shouldOverrideUrlLoading(webview, url);
        }
    }

    private class ChromeClient extends FileChooserChromeClient {
        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
            return super.onJsAlert(webView, url, message, jsResult);
        }

        @Override
        public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
            return super.onJsConfirm(webView, url, message, jsResult);
        }

        public ChromeClient(Activity activity) {
            super(activity);
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            // Progress below 100 is ignored. At 100 the loading view is hidden only when the URL
            // lacked h5loadfinish=1; with that flag, hiding waits for a type 10 bus event. The
            // title is refreshed on every report of 100.
            if (newProgress >= 100) {
                if (!h5loadFinished) {
                    showContent();
                }
                updateTitle(webView.getTitle());
            }
        }
    }

    private void initViews() {
        webContainer = findViewById(R.id.web_container);
        loadingView = findViewById(R.id.h5_loading_view);

        titleBar = findViewById(R.id.h5_title_bar);
        contentFrame = findViewById(R.id.content_frame);
        placeholderFrame = findViewById(R.id.placeholder_frame);
        webView = new CustomWebView(this);

        // Empty style shrinks the placeholder frame to 1 by 1 pixel rather than removing it. The
        // cast requires that frame's parent to be a FrameLayout.
        if (isEmptyStyle) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) placeholderFrame.getLayoutParams();
            layoutParams.height = 1;
            layoutParams.width = 1;
            placeholderFrame.setLayoutParams(layoutParams);
        }
    }

    // --- Helper: Intent/URL parsing ---

    private boolean containsUrlParam(String param) {
        // Returns false for a null or empty url. Otherwise this is a plain substring test, so
        // "onbackForH5=1" also matches inside "onbackForH5=12".
        return !TextUtils.isEmpty(url) ? url.contains(param) : false;
    }

    private void parseUrlFlags() {
        // Reads the extra directly because the url field is only set later by parseIntent.
        String intentUrl = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(intentUrl)) {
            forbidSlide = intentUrl.contains("forbidSlide=1");
            isDialogStyle = intentUrl.contains("isDialogStyle=1");
            isEmptyStyle = intentUrl.contains("isEmptyStyle=1");
        }
    }

    private void loadContent() {
        // With no network, the loading view switches to its content state and nothing is
        // requested; its error listener calls retryLoad to try again.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            loadingView.showContent();
            return;
        }
        updateLoadingState();
        // Inline HTML wins: when the html extra is non-empty, url is never loaded.
        if (!TextUtils.isEmpty(html)) {
            webView.loadDataWithBaseURL("af", html, "text/html", "utf-8", "");
        } else {
            webView.loadUrl(url);
        }
    }

    private void updateLoadingState() {
        // Dialog-style pages hide the loading view instead of showing its loading state.
        if (!isDialogStyle) {
            loadingView.showLoading();
        } else {
            loadingView.hide();
        }
    }

    protected void retryLoad() {
        loadContent();
    }

    // --- Helper: Title/Error page ---

    private void updateTitle(String pageTitle) {
        // A title from the intent is fixed. For example, a title extra "Help" stays even when the
        // page reports "Home".
        if (!TextUtils.isEmpty(title)) {
            return;
        }

        if (TextUtils.isEmpty(pageTitle)) {
            titleBar.setTitelText("");
        } else if ("找不到网页".equals(pageTitle) || "网页无法打开".equals(pageTitle) || "about:blank".equals(pageTitle)) {
            // Error page titles are not shown
            titleBar.setTitelText("");
        } else if (hideTitle) {
            titleBar.setTitelText("");
        } else {
            titleBar.setTitelText(pageTitle);
        }
    }

    private void updateBackButton() {
        // The left button shows only when there is history and it was not hidden by
        // hide_title_left or isHideLeft=1.
        if (webView.canGoBack() && !hideTitleLeft) {
            titleBar.setLeftButtonVisible(true);
        } else {
            titleBar.setLeftButtonVisible(false);
        }
    }

    private void setupShareButton() {

    }

    private void showErrorPage() {
        loadingView.showContent();
        titleBar.setTitelText("");
        // The title is cleared before about:blank loads. ChromeClient also blanks that page's
        // title, since "about:blank" is in the excluded list.
        webView.loadUrl("about:blank");
    }

    // --- Helper: WebView lifecycle ---

    private void initWebView() {
        createBridgeLogger();
        createBridgeHandler();
        // Kept in a field because onActivityResult forwards file-chooser results to it.
        webChromeClient = new ChromeClient(this);
        WebNavigationCallback bridgeConfig = createBridgeConfig();
        webViewClient = new WebClient(
            this, webView, bridgeConfig
        );
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);

        // The WebView is created in code and added to web_container. destroyWebView removes it
        // again.
        webContainer.addView(webView);

        // Retrying repeats the whole loadContent, including its network check.
        loadingView.setOnErrorClickListener(() -> retryLoad());
        AppEventBus.getInstance().addObserver(this);
    }

    private void destroyWebView() {
        try {
            // The WebView is detached from its container before it stops and is destroyed. Any
            // exception is printed so that onDestroy still reaches stopLoading and deleteObserver.
            webContainer.removeAllViews();
            webView.stopLoading();
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // --- Helper: Intent/TitleBar ---

    private void parseIntent() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        from = intent.getStringExtra("from");
        html = intent.getStringExtra("html");
        title = intent.getStringExtra("title");
        hideTitle = intent.getBooleanExtra("hideTitle", false);
        showShareBtn = intent.getBooleanExtra("showShareBtn", false);
        hideTitleLeft = intent.getBooleanExtra("hide_title_left", false);
        // These two flags come from the URL text rather than intent extras, and are matched by
        // substring.
        onbackForH5 = containsUrlParam("onbackForH5=1");
        h5loadFinished = containsUrlParam("h5loadfinish=1");
    }

    protected void setupTitleBar() {

        // Hide back button if requested
        if (getIntent().getBooleanExtra("title_bar_back", false)) {
            // updateBackButton can make the button visible again on a later page start or finish,
            // if history exists and hideTitleLeft is false.
            titleBar.setLeftButtonVisible(false);
        }

        // Set title if provided
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitelText(title);
        }

        // Setup back button click
        titleBar.setLeftBtnOnClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick() {
                if (ScreenUtils.isKeyboardShowing(CommonH5Activity.this)) {
                    // The keyboard is hidden first so it does not stay open after goBack or
                    // finish.
                    ScreenUtils.hideKeyboard(CommonH5Activity.this);
                }
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        // Title bar background color
        String bgColor = getIntent().getStringExtra("title_bar_bg");
        if (!TextUtils.isEmpty(bgColor)) {
            // Color.parseColor throws IllegalArgumentException for strings it cannot read;
            // "#FF0000" is one it accepts.
            titleBar.setBackgroundColor(Color.parseColor(bgColor));
        }

        // Share button handling
        if (showShareBtn) {
            setupShareButton();
            onExtraSetup();
        }

        // URL-based layout toggles (fullscreen/transparent/hide left etc.)
        if (url != null) {
            if (url.contains("KeyBoardAdjust=1")) {
                KeyboardUtils.setSoftInputAdjust(this, false);
            }
            // Fullscreen hides the title bar. With isstatusbar=1 the top padding is removed;
            // otherwise it is set to the status bar height.
            if (url.contains("isfullscreen=1")) {
                titleBar.setVisibility(View.GONE);
                if (url.contains("isstatusbar=1")) {
                    contentFrame.setPadding(0, 0, 0, 0);
                } else {
                    contentFrame.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
                }
                if (isDialogStyle) {
                    // Dialog fullscreen pages clear the background of every layer, so the screen
                    // behind shows through.
                    contentFrame.setBackgroundColor(Color.TRANSPARENT);
                    webContainer.setBackgroundColor(Color.TRANSPARENT);
                    webView.setBackgroundColor(Color.TRANSPARENT);
                    loadingView.clearBackgrounds();
                }
            } else if (url.contains("touming=1")) {
                titleBar.setCustomStatusBarColor(R.color.transparent);
                titleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                titleBar.setRightImgBtnVisibility(View.INVISIBLE);
                titleBar.setTitleVisibility(View.INVISIBLE);
                contentFrame.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
            } else {
                if (url.contains("isHideLeft=1")) {
                    // Setting hideTitleLeft here keeps later updateBackButton calls from showing
                    // the button again.
                    hideTitleLeft = true;
                    titleBar.setLeftButtonVisible(false);
                }
                // Adds the status bar height to the existing top padding: 8px existing plus a 24px
                // bar gives 32px.
                contentFrame.setPadding(0, contentFrame.getPaddingTop() + ScreenUtils.getStatusBarHeight(this), 0, 0);
            }
            // Checked on its own, whatever branch ran above.
            if (url.contains("isHideTitleBottomLine=1")) {
                titleBar.setBottomLineVisible(false);
            }
        } else {
            // With no url, such as an html-only launch, the same status bar padding as the default
            // branch applies.
            contentFrame.setPadding(0, contentFrame.getPaddingTop() + ScreenUtils.getStatusBarHeight(this), 0, 0);
        }
    }

    public String getUrl() {
        return url;
    }

    protected void showContent() {
        // Hiding is delayed, not immediate. It is reached at full progress and from type 10 bus
        // events.
        loadingView.hideDelayed();
    }
}
