/*
 * Helpers the login tests share: they hand out the StubServer and the account store, open the
 * login and main screens, answer a provider's sign-in activity with a result intent, and pump the
 * main looper until an asynchronous outcome shows. A sign-in runs openLogin, a tap on a provider
 * button, answer with a built result, then until the login screen finishes. post creates
 * server-side state over plain HTTP without going through the app, so the app's account store is
 * untouched by it.
 */
package login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.ixvitia.business.login.view.activity.LoginActivity;
import com.ixvitia.business.main.view.activity.MainActivity;
import com.ixvitia.business.screens.Screens;
import com.ixvitia.toktv.R;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;

import account.AccountManager;
import stubserver.StubServer;

/**
 * What the login tests share: the stub server, the app context as the app start sets it, no
 * account, the login and Mine screens, and the answers the sign-in services would give.
 */
final class LoginFlow {
    private LoginFlow() {
    }

    static StubServer server() {
        return Screens.server();
    }

    static AccountManager account() {
        return AccountManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the condition holds (server answers come on it). */
    static void until(Callable<Boolean> condition) throws Exception {
        // Gives up after 500 rounds of idling plus a 10 ms sleep, so after roughly five seconds;
        // the sleep lets work from other threads post its answer before the next idle.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("condition not met");
    }

    static LoginActivity openLogin() {
        return Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
    }

    /** The sign-in screen the SDK started, answered with the service's result. */
    static Intent answer(Activity activity, Intent result) {
        // Takes the next activity started for a result off Robolectric's queue; if the tap started
        // none it is null and the next line throws NullPointerException.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        return started.intent;
    }

    /** Google's answer to the sign-in intent: an account with this id and name. */
    static Intent google(String id, String name) throws Exception {
        return new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zab("{\"id\":\"" + id
                + "\",\"displayName\":\"" + name + "\",\"expirationTime\":\"9999999999\","
                + "\"obfuscatedIdentifier\":\"o\",\"grantedScopes\":[]}"));
    }

    /** Signs in with Google from the login screen. */
    static void signIn(String id, String name) throws Exception {
        LoginActivity login = openLogin();
        // The second item starts Google sign-in; SignInTest taps the first for Facebook and the
        // third for LINE.
        login.findViewById(R.id.second_item_layout).performClick();
        answer(login, google(id, name));
        // Callers read the saved account right after this returns, so they rely on the screen
        // finishing only once the login is stored.
        until(login::isFinishing);
    }

    /** The server's side of an account made elsewhere (a plain form post); returns its data. */
    static JSONObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.shared().baseUrl() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter makes the Scanner return the whole body as one token; an empty body
        // makes next() throw NoSuchElementException, and a reply without a data object throws
        // JSONException.
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(in.next()).getJSONObject("data");
        }
    }

    static MainActivity openMine() {
        // third_tab_wrapper opens Mine, whose text_five SignInTest reads for the signed-in name.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.third_tab_wrapper).performClick();
        return main;
    }
}
