package com.ixvitia.business.pay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.billingclient.api.BillingStandIn;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.ixvitia.business.app.account.bean.AccountInfo;
import com.ixvitia.business.app.account.bean.LoginInfo;
import com.ixvitia.business.screens.Screens;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import account.AccountManager;
import app.config.AppState;
import stubserver.StubServer;

/** What the purchase and unlock tests share: a signed-in account on the stub server, a device
 * with Play services, and waiting on the main looper. */
public final class Shop {
    private Shop() {}

    /** The device has Play services (Robolectric's has none); billing itself stays the stand-in's. */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServices {
        @Implementation
        protected int isGooglePlayServicesAvailable(android.content.Context context) {
            // Reports success so the app's Play services check passes and it goes on to billing.
            return ConnectionResult.SUCCESS;
        }
    }

    /** Signs a new Google account in on the server and in the app; returns the server's account. */
    public static StubServer.Account signIn() throws Exception {
        StubServer server = StubServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        // The app context is set as app start would set it, before any manager reads it.
        AppState.setApplication(app);
        AppState.setContext(app);
        // Clears queued or owned purchases and the server's request log, so each test starts
        // clean.
        BillingStandIn.reset();
        server.clearReceived();
        Map<String, String> form = new HashMap<>();
        form.put("usertype", "24");
        // A nanoTime union id makes a new account every call, so state left on the shared server
        // by earlier tests never carries over.
        form.put("unionid", "g-" + System.nanoTime());
        JSONObject data = Screens.post("/login/main_login/loginwithotheraccount", form).getJSONObject("data");
        Map<Integer, LoginInfo> infos = new HashMap<>();
        LoginInfo google = new LoginInfo();
        google.setPlatform(24);
        infos.put(24, google);
        AccountInfo info = new AccountInfo(infos, 24);
        info.setOnLine(true);
        info.setAccid(data.getJSONObject("userinfo").optString("accid"));
        info.setLoginToken(data.optString("login_token"));
        // The app starts with the same coin value the server holds, so later changes come only
        // from the flow under test.
        info.setKValue(server.account(info.getAccid()).kValue);
        AccountManager.getInstance(app).updateAccountInfo(info, null);
        return server.account(info.getAccid());
    }

    /** A paid Play purchase of the product with a new token. */
    public static Purchase paid(String type, String productId) {
        // Token and order id both come from nanoTime, so two paid purchases never share a token.
        return new Purchase(type, productId, "tok" + System.nanoTime(), "GPA." + System.nanoTime(),
                "com.ixvitia.toktv", Purchase.PurchaseState.PURCHASED, false);
    }

    /** Runs the main looper in 16 ms frames until the condition holds. */
    public static void until(Callable<Boolean> condition) throws Exception {
        // Up to 500 frames of 16 ms give 8 s of looper time; the 10 ms real sleep lets answers
        // from other threads arrive between frames. Throws AssertionError if the condition never
        // holds.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
            if (condition.call()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("condition not met");
    }
}
