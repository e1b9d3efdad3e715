/*
 * Shared helpers for the screen tests: set up the stub server and app context, run the main
 * looper, post forms straight to the server, and sign an account in. server() must come first in
 * each test, because it sets the app context, logs the app out and clears the server log. signIn
 * and post reach the server over real HTTP on the test thread, and the app's own answers are seen
 * only through until or idle.
 */
package com.ixvitia.business.screens;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ixvitia.business.app.account.bean.AccountInfo;
import com.ixvitia.business.app.account.bean.LoginInfo;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import account.AccountManager;
import app.config.AppState;
import stubserver.StubServer;

/**
 * What the screen tests share: the test JVM's stub server (the app reads its address from
 * toktv.server), waiting on the main looper, and a signed-in account.
 */
public final class Screens {
    /**
     * Cached on first use and kept for the rest of the JVM.
     */
    private static StubServer server;

    private Screens() {
    }

    /** Starts the stub server once; this test's application is set as the app start would. */
    public static synchronized StubServer server() {
        // Synchronized with this null check, so only one caller fetches the server.
        if (server == null) {
            server = StubServer.shared();
        }
        Application app = RuntimeEnvironment.getApplication();
        AppState.setApplication(app);
        AppState.setContext(app);
        // Every test starts signed out, whatever the test before it left.
        AccountManager.getInstance(app).logout();
        server.clearReceived();
        return server;
    }

    /** Runs the main looper (and its clock) for ms. */
    public static void idle(long ms) {
        // Unlike until, this moves the looper clock, so delayed posts fall due.
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper until the condition holds (answers from the server come on it). */
    public static void until(Callable<Boolean> condition) throws Exception {
        // Up to 300 rounds; idle() runs only work already due and never moves the clock, and the
        // 10 ms sleeps give other threads at least 3 s of real time.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("condition not met");
    }

    /** Posts a plain form to the stub server (the test's own set-up, not the app's). */
    public static JSONObject post(String path, Map<String, String> form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            // Pairs joined with '&'; only values are form-encoded, so {"a": "x y"} becomes a=x+y.
            if (body.length() > 0) body.append('&');
            body.append(e.getKey()).append('=').append(java.net.URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.shared().baseUrl() + path).openConnection();
        // Sending a body makes the request a POST.
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The "\\A" delimiter reads the whole body as one token; an empty body parses as {}.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(s.hasNext() ? s.next() : "{}");
        }
    }

    /**
     * Signs in a Google account on the server and in the app; returns the server's account id.
     */
    public static String signIn() throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("usertype", "24");
        form.put("unionid", "g-" + System.nanoTime());
        form.put("nickname", "Ann");
        // Throws if the answer has no data object.
        JSONObject data = post("/login/main_login/loginwithotheraccount", form).getJSONObject("data");
        String accid = data.getJSONObject("userinfo").optString("accid");
        LoginInfo google = new LoginInfo();
        google.setPlatform(24);
        // The nickname matches the one sent to the server, so header and server agree.
        google.setNickname("Ann");
        Map<Integer, LoginInfo> infos = new HashMap<>();
        infos.put(24, google);
        AccountInfo info = new AccountInfo(infos, 24);
        info.setOnLine(true);
        info.setAccid(accid);
        info.setLoginToken(data.optString("login_token"));
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).updateAccountInfo(info, null);
        return accid;
    }
}
