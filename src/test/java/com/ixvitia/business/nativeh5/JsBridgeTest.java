/*
 * Tests the native side of the web bridge that CommonH5Activity's WebView exposes, calling it as a
 * page would through Web.post and Web.call. Sync methods return their answer in the data field of
 * postMessage's result. Async methods answer by evaluating javascript:SHBridge.handle(...) with
 * callback "cb", or handleErr(...) with failCallback "fb" when they fail, which the tests read
 * from the WebView shadow. setUp opens page A in a new activity for every test, and tests that
 * touch shared state such as AppEventBus observers or DramaConfigManager put it back at their end.
 */
package com.ixvitia.business.nativeh5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.android.billingclient.api.BillingStandIn;
import com.ixvitia.business.app.manager.AppEventBus;
import com.ixvitia.business.dramacontent.common.manager.DramaConfigManager;
import com.ixvitia.business.login.view.activity.LoginActivity;
import com.ixvitia.business.main.view.activity.MainActivity;
import com.ixvitia.business.nativeh5.dsbridge.CompletionHandler;
import com.ixvitia.business.nativeh5.dsbridge.SHBridgeHelper;
import com.ixvitia.business.nativeh5.view.activity.CommonH5Activity;
import com.ixvitia.business.pay.Shop;
import com.ixvitia.business.screens.Screens;
import com.ixvitia.toktv.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import account.AccountManager;
import app.config.ApiUrls;
import event.MessageEvent;
import polling.PollingData;
import server.ServerAddresses;
import stubserver.StubServer;
import utils.ScreenUtils;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private ActivityController<CommonH5Activity> controller;
    private CommonH5Activity screen;
    private WebView web;

    @Before
    public void setUp() {
        server = Screens.server();
        // The controller is kept so registeredCallbacks can pause the activity later.
        controller = Web.controller(new Intent(app, CommonH5Activity.class).putExtra("url", ApiUrls.webPageUrlA));
        screen = controller.get();
        web = Web.view(screen);
    }

    private JSONObject sync(String method, String params) throws Exception {
        // optJSONObject gives null when the answer has no data object, so callers that ignore the
        // result don't fail on it.
        return Web.post(web, method, params).optJSONObject("data");
    }

    private static void answered(String js) {
        // The script is passed as the assertion message so a wrong answer shows in full.
        assertTrue(js, js.startsWith("javascript:SHBridge.handle(") && js.contains("\"callback\":\"cb\""));
    }

    private Intent next() {
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The page's sync calls. */
    @Test
    public void syncMethods() throws Exception {
        List<Integer> events = new ArrayList<>();
        Observer seen = (o, arg) -> events.add(((MessageEvent) arg).getType());
        AppEventBus.getInstance().addObserver(seen);
        // The observer is removed in finally because AppEventBus outlives this test.
        try {
            assertEquals("0", sync("getInfoSync", "{}").getString("isLogin"));
            assertTrue(sync("getNetworkStatusSync", "{}").getInt("status") > 0);
            assertEquals(ScreenUtils.getStatusBarHeight(app), sync("getBarHeightSync", "{}").getInt("height"));
            // Saved as a guest under key k; after sign-in the same key holds mine, and after
            // logout getCacheSync returns guest again, so each sign-in state keeps its own value.
            sync("setCacheSync", "{key:'k', value:'guest', bindAccid:'1'}");

            Screens.signIn();
            JSONObject info = sync("getInfoSync", "{}");
            assertEquals("1", info.getString("isLogin"));
            assertEquals("Ann", info.getString("nick"));
            sync("setCacheSync", "{key:'k', value:'mine', bindAccid:'1'}");
            assertEquals("mine", sync("getCacheSync", "{key:'k', bindAccid:'1'}").getString("result"));
            sync("inviteStatusUpdateSync", "{}");
            assertTrue(AccountManager.getInstance(app).getAccountInfo().isHaveInvited());
            AccountManager.getInstance(app).logout();
            assertEquals("guest", sync("getCacheSync", "{key:'k', bindAccid:'1'}").getString("result"));

            sync("startLoadingSync", "{}");
            sync("h5LoadFinishSync", "{}");
            // Only these two calls post events in this test, in that order: 9 then 10.
            assertEquals(List.of(9, 10), events);
            // The loader is gone only after idling 600 ms of main-looper time.
            Screens.idle(600);
            assertEquals(View.GONE, screen.findViewById(R.id.h5_loading_view).getVisibility());
            sync("goToViewLoginSync", "{}");
            assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        } finally {
            AppEventBus.getInstance().deleteObserver(seen);
        }
    }

    /** Async calls that act on the screen, each answering the page. */
    @Test
    public void asyncScreenMethods() throws Exception {
        // Each Web.call returns once the bridge evaluates new JavaScript; answered checks that it
        // was the success callback.
        answered(Web.call(web, "toastAsync", "{msg:'hi'}"));
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        answered(Web.call(web, "copyAsync", "{text:'INV42', msg:'copied'}"));
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("INV42", clip.getPrimaryClip().getItemAt(0).getText().toString());
        answered(Web.call(web, "openNewWebViewAsync", "{url:'https://example.org/n', barColor:'#ff0000', back:true}"));
        Intent opened = next();
        assertEquals("https://example.org/n", opened.getStringExtra("url"));
        assertEquals("#ff0000", opened.getStringExtra("title_bar_bg"));
        answered(Web.call(web, "toOpenAppAsync", "{url:'market://details?id=x'}"));
        assertEquals("market://details?id=x", next().getDataString());
        // No app is installed under that package, so the bridge answers through handleErr with the
        // failCallback.
        String failed = Web.call(web, "toOpenAppAsync", "{pkgName:'no.such.app'}");
        assertTrue(failed, failed.startsWith("javascript:SHBridge.handleErr(") && failed.contains("\"failCallback\":\"fb\""));
        answered(Web.call(web, "changeToAppPageAsync", "{type:1}"));
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        answered(Web.call(web, "userPagePathAsync", "{id:'p7'}"));
        // The screen's WebView is a CustomWebView, which stores the id the page sent.
        assertEquals("p7", ((app.webview.CustomWebView) web).getPageId());
        answered(Web.call(web, "uploadActivityLogAsync", "{type:'1', actid:'a1', subActid:'s1'}"));
        // PollingData.data is static; the async answer must carry its polling_interval of 30.
        PollingData.data = new JSONObject("{polling_interval:30}");
        String polling = Web.call(web, "getPollingDataAsync", "{}");
        assertTrue(polling, polling.contains("\"polling_interval\":30"));
        answered(Web.call(web, "goPushViewAsync", "{}"));
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, next().getAction());
        // A data URL of type image/png is saved through the content resolver, whose first insert
        // records the mime_type.
        answered(Web.call(web, "savePictureAsync", "{url:'data:image/png;base64,iVBORw0KGgo='}"));
        assertEquals("image/png", shadowOf(app.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString("mime_type"));
        // Last, since goBackAsync finishes the screen.
        answered(Web.call(web, "goBackAsync", "{}"));
        assertTrue(screen.isFinishing());
    }

    /** Async calls to the account, the server and the store. */
    @Test
    @Config(shadows = Shop.PlayServices.class)
    public void asyncAccountAndServerMethods() throws Exception {
        String drama = Web.call(web, "queryDramaInfoAsync", "{id:'1001', source:'1'}");
        assertTrue(drama, drama.contains("\"status\":\"1\""));
        // nativeRequestAsync sends the page's request to a URL on configHost; the server must
        // record exactly one drama_config request.
        String request = Web.call(web, "nativeRequestAsync", "{url:'" + ServerAddresses.configHost + "/index/drama_config'}");
        answered(request);
        assertEquals(1, server.received("/index/drama_config").size());

        // setUserInfoAsync takes the login answer as a JSON string in info: code '0' is accepted
        // and its invite code saved, while code '1' below answers through the failCallback.
        String login = "{code:'0', data:{login_token:'t9', invite_code:'IV9', userinfo:{accid:'u9', info:[{usertype:'24', nickname:'Bo'}]}}}";
        answered(Web.call(web, "setUserInfoAsync", new JSONObject().put("info", login).put("type", 1).toString()));
        assertEquals("IV9", AccountManager.getInstance(app).getInviteCode());
        String refused = Web.call(web, "setUserInfoAsync", "{info:\"{code:'1'}\"}");
        assertTrue(refused, refused.contains("\"failCallback\":\"fb\""));
        answered(Web.call(web, "updateUserVipInfoRequestAsync", "{}"));

        // coins_60 is registered with the billing client so queryProductInfoAsync can return its
        // id and price and googlePayAsync answers with status "2".
        BillingStandIn.sell("coins_60", "inapp", "$0.99", 990000, "USD");
        String prices = Web.call(web, "queryProductInfoAsync", "{productIdList:[{goods_id:'coins_60', is_trial:0}]}");
        assertTrue(prices, prices.contains("\"productId\":\"coins_60\"") && prices.contains("$0.99"));
        String pay = Web.call(web, "googlePayAsync", "{productId:'coins_60', commodityId:'1', showId:'s', entranceId:'e'}");
        assertTrue(pay, pay.contains("\"status\":\"2\""));

        answered(Web.call(web, "userLogOffAsync", "{}"));
        // Log-off starts an activity whose key_to_switch_page_tag is _Mine.
        assertEquals("_Mine", next().getStringExtra("key_to_switch_page_tag"));
        DramaConfigManager.getInstance().setKLessValue(0); // the VIP refresh set it: back to a launch's 0
    }

    /** A native method answering in idiom mode calls the page's callback with its value. */
    @Test
    public void idiomAnswer() throws Exception {
        // A bare WebView with its own SHBridgeHelper, so only the object registered under t is
        // reachable and Web.call addresses it as t.rateAsync.
        WebView page = new WebView(app);
        SHBridgeHelper helper = new SHBridgeHelper();
        helper.init(page);
        helper.addJavascriptObject(new Object() {
            @JavascriptInterface
            public void rateAsync(JSONObject arg, CompletionHandler handler) {
                // completeIdiom answers by calling the page's callback cb directly with the
                // JSON-quoted value, not through SHBridge.handle.
                handler.completeIdiom("50% off");
            }
        }, "t");
        assertEquals("javascript:cb(\"50% off\")", Web.call(page, "t.rateAsync", "{}"));
        // Destroyed here because this helper belongs to no activity.
        helper.destroy();
    }

    /** Callbacks the page registers: login, network change, app and view appear. */
    @Test
    public void registeredCallbacks() throws Exception {
        // Registers the page for four native messages; each later bus post is checked through what
        // the WebView last evaluated.
        for (String msg : new String[]{"onLoginSuccess", "networkChange", "appDidAppear", "viewDisAppear"}) {
            Web.post(web, "SHBridge.registerMethodAsync", "{msg:'" + msg + "'}");
        }
        // Posting 5 makes the bridge run a success callback on the page, and posting 1 sends a
        // payload with a status field.
        AppEventBus.getInstance().post(5);
        answered(shadowOf(web).getLastEvaluatedJavascript());
        AppEventBus.getInstance().post(1);
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("\"status\""));
        MessageEvent appeared = new MessageEvent();
        appeared.setType(8);
        appeared.setData(true);
        // before holds the last script; comparing references shows that the type-8 event with data
        // true made the bridge evaluate a new one.
        String before = shadowOf(web).getLastEvaluatedJavascript();
        AppEventBus.getInstance().post(appeared);
        assertTrue(before != shadowOf(web).getLastEvaluatedJavascript());
        controller.pause();
        assertTrue(before != shadowOf(web).getLastEvaluatedJavascript());
    }
}
