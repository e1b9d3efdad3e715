/*
 * Helpers the web screen tests share: building CommonH5Activity from a started intent, finding its
 * WebView, and acting as the page on the bridge. post finds the object registered as _SHBridge on
 * the WebView shadow and calls its postMessage(String) by reflection with a message that names
 * callback "cb" and failCallback "fb". call then waits until the bridge evaluates new JavaScript,
 * which is how async methods answer.
 */
package com.ixvitia.business.nativeh5;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixvitia.business.nativeh5.view.activity.CommonH5Activity;
import com.ixvitia.business.screens.Screens;
import com.ixvitia.toktv.R;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;

/**
 * What the web screen tests share: opening the screen with the intent a caller started, its
 * WebView, and the page's side of the bridge (WebView runs no JavaScript under Robolectric).
 */
final class Web {
    private Web() {
    }

    static ActivityController<CommonH5Activity> controller(Intent started) {
        // setup() runs create, start and resume, so the WebView and its bridge are in place when
        // the tests use them.
        return Robolectric.buildActivity(CommonH5Activity.class, started).setup();
    }

    static CommonH5Activity open(Intent started) {
        return controller(started).get();
    }

    static WebView view(Activity screen) {
        // The screen places its WebView as the first child of web_container.
        return (WebView) ((ViewGroup) screen.findViewById(R.id.web_container)).getChildAt(0);
    }

    /** The page's _SHBridge.postMessage({method, params, callback:"cb", failCallback:"fb"}). */
    static JSONObject post(WebView web, String method, String params) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("_SHBridge");
        Method m = bridge.getClass().getMethod("postMessage", String.class);
        m.setAccessible(true);
        String msg = new JSONObject().put("method", method).put("params", new JSONObject(params))
                .put("callback", "cb").put("failCallback", "fb").toString();
        // Sync methods return a JSON string that is parsed here; callers of async methods ignore
        // this result and wait for the evaluated answer.
        return new JSONObject((String) m.invoke(bridge, msg));
    }

    /** An async call, run until the bridge answers the page; returns what it sent back. */
    static String call(WebView web, String method, String params) throws Exception {
        // Compared by reference, not equals: an answer with the same text as the last one is still
        // a new String object, while no new evaluation leaves the same object in place.
        String before = shadowOf(web).getLastEvaluatedJavascript();
        post(web, method, params);
        Screens.until(() -> shadowOf(web).getLastEvaluatedJavascript() != before);
        return shadowOf(web).getLastEvaluatedJavascript();
    }
}
