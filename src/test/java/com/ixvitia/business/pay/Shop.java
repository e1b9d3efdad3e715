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

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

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
            return ConnectionResult.SUCCESS;
        }
    }

    /** Signs a new Google account in on the server and in the app; returns the server's account. */
    public static StubServer.Account signIn() throws Exception {
        StubServer server = StubServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        AppState.setContext(app);
        BillingStandIn.reset();
        server.clearReceived();
        Map<String, String> form = new HashMap<>();
        form.put("usertype", "24");
        form.put("unionid", "g-" + System.nanoTime());
        JSONObject data = post(server, "/login/main_login/loginwithotheraccount", form).getJSONObject("data");
        Map<Integer, LoginInfo> infos = new HashMap<>();
        LoginInfo google = new LoginInfo();
        google.setPlatform(24);
        infos.put(24, google);
        AccountInfo info = new AccountInfo(infos, 24);
        info.setOnLine(true);
        info.setAccid(data.getJSONObject("userinfo").optString("accid"));
        info.setLoginToken(data.optString("login_token"));
        info.setKValue(server.account(info.getAccid()).kValue);
        AccountManager.getInstance(app).updateAccountInfo(info, null);
        return server.account(info.getAccid());
    }

    /** A test's own request to the stub server (not the app's). */
    public static JSONObject post(StubServer server, String path, Map<String, String> form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            body.append(body.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(s.hasNext() ? s.next() : "{}");
        }
    }

    /** A paid Play purchase of the product with a new token. */
    public static Purchase paid(String type, String productId) {
        return new Purchase(type, productId, "tok" + System.nanoTime(), "GPA." + System.nanoTime(),
                "com.ixvitia.toktv", Purchase.PurchaseState.PURCHASED, false);
    }

    /** Runs the main looper until the condition holds. */
    public static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("condition not met");
    }
}
