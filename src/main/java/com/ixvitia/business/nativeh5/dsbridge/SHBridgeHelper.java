/*
 * Connects a WebView's JavaScript to native Java objects. init exposes an inner object as
 * _SHBridge. Its postMessage parses a JSON request, splits the method into namespace and name, and
 * finds a JavascriptInterface-annotated method on the object registered for that namespace. A
 * synchronous method is called directly and its result returned. An asynchronous one is posted to
 * the main thread with a CompletionHandler that later evaluates a callback script. Pages can also
 * register callback names for lifecycle and app events, which update, onResume, onPause and the
 * other hooks push through SHBridge.handle. init must run first, and destroy unsubscribes from the
 * app event bus.
 */
package com.ixvitia.business.nativeh5.dsbridge;

import event.MessageEvent;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Keep;

import app.config.AppState;

import com.ixvitia.business.app.manager.AppEventBus;
import com.ixvitia.business.nativeh5.dsbridge.constants.DsBridgeConstants;

import utils.NetworkUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * _SHBridge 生命周期
 */
public class SHBridgeHelper implements Observer {

    private WebView mWebView;

    /**
     * The only object handed to the WebView directly; every page call arrives through its
     * postMessage.
     */
    private InnerJavascriptInterface mInnerJsInterface = new InnerJavascriptInterface();

    /**
     * Maps a namespace to its target object. An unqualified method name resolves to the
     * empty-string key, and registering the same namespace again replaces the earlier object.
     */
    private Map<String, Object> mJSNamespaceInterfaces = new HashMap<String, Object>();

    /**
     * Maps an event name to the page's callbacks. It is written from JavaScript bridge calls and
     * read from main-thread hooks, and the concurrent map allows access from both threads.
     */
    private Map<String, CallInfo> mMapRegisterMethod = new ConcurrentHashMap<>();

    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * 初始化
     */
    public void init(WebView webView) {
        mWebView = webView;
        // The internal SHBridge object is registered before the interface is exposed, so the
        // page's first call can already reach it.
        addInternalJavascriptObject();
        // The page reaches postMessage as the global _SHBridge object.
        mWebView.addJavascriptInterface(mInnerJsInterface, "_SHBridge");
        WebSettings webSetting = mWebView.getSettings();
        String agent = webSetting.getUserAgentString();
        // The user agent suffix lets page scripts detect that they run inside this bridge.
        agent += " _SHBridge_android";
        webSetting.setUserAgentString(agent);
        // Subscribes this helper to app-wide events delivered to update; destroy undoes this.
        AppEventBus.getInstance().addObserver(this);
    }

    /**
     * 添加 app 端 可供H5 调用的方法
     *
     * @param object H5 调用声明的方法对象
     * @param namespace 命名空间
     */
    public void addJavascriptObject(Object object, String namespace) {
        // A null namespace becomes the default empty namespace. A null object is ignored, leaving
        // any earlier registration for that namespace in place.
        if (namespace == null) {
            namespace = "";
        }

        if (object != null) {
            mJSNamespaceInterfaces.put(namespace, object);
        }
    }

    /**
     * H5 主动注册的一些方法
     */
    @Keep
    private void addInternalJavascriptObject() {
        // Registered under the SHBridge namespace, so pages call SHBridge.hasNativeMethod and
        // SHBridge.registerMethodAsync through postMessage. Both take one argument, so both run
        // synchronously.
        addJavascriptObject(new Object() {
            @Keep
            @JavascriptInterface
            public JSONObject hasNativeMethod(JSONObject args) {
                // target uses the same namespace.name form as method, so
                // "SHBridge.registerMethodAsync" splits into "SHBridge" and "registerMethodAsync".
                // A missing target becomes an empty name in the default namespace.
                String methodName = args.optString("target").trim();
                String[] nameStr = parseSchema(methodName);
                Object javascriptObject = mJSNamespaceInterfaces.get(nameStr[0]);
                boolean exist = false;
                if (javascriptObject != null) {
                    Method method = null;
                    Class cls = javascriptObject.getClass();
                    try {
                        // Uses the same lookup as postMessage: the two-argument async form first,
                        // then the one-argument form. getMethod finds only public methods, and a
                        // method counts only if it also carries JavascriptInterface.
                        method = cls.getMethod(
                                nameStr[1],
                                new Class<?>[]{JSONObject.class,
                                        CompletionHandler.class});
                    } catch (Exception e) {
                        try {
                            method = cls.getMethod(nameStr[1],
                                    new Class<?>[]{JSONObject.class});
                        } catch (Exception ex) {

                        }
                    }
                    if (method != null) {
                        JavascriptInterface annotation = method.getAnnotation(JavascriptInterface.class);
                        if (annotation != null) {
                            exist = true;
                        }
                    }
                }
                JSONObject jsonRet = new JSONObject();
                try {
                    // The reply {"have": true or false} reaches the page as the data field of
                    // postMessage's response.
                    jsonRet.put("have", exist);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return jsonRet;
            }

            @Keep
            @JavascriptInterface
            public void registerMethodAsync(JSONObject args) {
                JSONObject params = args.optJSONObject("params");
                // If params is missing, optJSONObject returns null and this call throws.
                // postMessage catches that and the page gets the method-undefined reply.
                String msg = params.optString("msg").trim();

                if (!TextUtils.isEmpty(msg)) {
                    // h5 注册方法 主要是 webview resume 和 pause  应用切换主动请求H5 方法执行回调逻辑
                    CallInfo callInfo = new CallInfo();
                    String callback = args.optString("callback");
                    String failCallback = args.optString("failCallback");
                    callInfo.setCallback(callback);
                    callInfo.setFailCallback(failCallback);
                    // Keyed by the event name from params.msg, so registering the same event again
                    // replaces the earlier callbacks. Empty callback names are stored as they are.
                    mMapRegisterMethod.put(msg, callInfo);
                }
            }
        }, "SHBridge");
    }

    private class InnerJavascriptInterface {

        @Keep
        @JavascriptInterface
        public String postMessage(String postData) {

            // Starts as the method-undefined reply. Every early return and every caught exception
            // sends this default.
            JSONObject ret = getDefault();
            try {

                // postData is one JSON object whose method field names the target, for example
                // {"method":"SHBridge.hasNativeMethod","target":"x.y"}. The whole object is also
                // the argument passed to the native method.
                JSONObject callInfo = new JSONObject(postData);
                String methodName = callInfo.optString("method");

                methodName = methodName.trim();
                String[] nameStr = parseSchema(methodName);
                String clsName = nameStr[0];
                String mName = nameStr[1];

                Object javascriptObject = mJSNamespaceInterfaces.get(clsName);
                if (javascriptObject == null) {
                    return ret.toString();
                }
                final Method method;
                Method method2 = null;
                Class cls = javascriptObject.getClass();
                boolean asyn = false;
                // A method taking JSONObject and CompletionHandler marks the call as asynchronous.
                // Otherwise the JSONObject-only overload is called synchronously.
                try {
                    method2 = cls.getMethod(
                            mName,
                            new Class<?>[]{JSONObject.class,
                                    CompletionHandler.class});
                    asyn = true;
                } catch (Exception e) {
                    try {
                        method2 = cls.getMethod(mName,
                                new Class<?>[]{JSONObject.class});
                    } catch (Exception ex) {

                    }

                }

                method = method2;
                if (method == null) {
                    return ret.toString();
                }
                JavascriptInterface annotation = method
                        .getAnnotation(JavascriptInterface.class);
                if (annotation == null) {
                    return ret.toString();
                }
                method.setAccessible(true);
                if (asyn == true) {
                    // getString throws when callback is absent, which ends the call with the
                    // default reply before anything is posted.
                    final String cb = callInfo.getString("callback");
                    final Object finalJavascriptObject = javascriptObject;
                    final JSONObject finalArg = callInfo;
                    final Method methodAsyn = method;

                    // The async method runs later on the main thread. The immediate success reply
                    // only means the call was queued; the real result arrives through the callback
                    // script.
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                methodAsyn.invoke(finalJavascriptObject,
                                        finalArg, new CompletionHandler() {

                                            @Override
                                            public void complete(Object value) {
                                                // Sends the value to SHBridge.handle tagged with the
                                                // request's callback name.
                                                evaluateComplete(value, cb);
                                            }

                                            @Override
                                            public void completeIdiom(Object retValue) {
                                                // Calls the callback as a plain global function
                                                // instead of going through SHBridge.handle.
                                                evaluateIdiom(retValue, cb);
                                            }

                                            @Override
                                            public void fail(String msg) {
                                                // The failure callback name is read from the
                                                // original request, not from cb.
                                                evaluateFail(finalArg.optString("failCallback"), msg);
                                            }

                                            @Override
                                            public void setProgressData(Object value) {

                                            }

                                            @Override
                                            public void complete() {
                                                evaluateComplete(null, cb);
                                            }

                                        });

                            } catch (Exception e) {
                                // Exceptions from the native method are only logged. The page
                                // already has its success reply and gets no callback.
                                e.printStackTrace();
                            }
                        }
                    });
                    ret.put("code", DsBridgeConstants.CODE_SUCCESS);
                    ret.put("message", "success");
                    return ret.toString();
                } else {

                    Object retByObj;
                    // Runs on the calling thread, which for JavascriptInterface calls is the
                    // WebView's bridge thread, not the main thread.
                    retByObj = method.invoke(javascriptObject, callInfo);
                    ret.put("code", DsBridgeConstants.CODE_SUCCESS);
                    ret.put("message", "success");
                    // A null return leaves data out, because org.json's put with a null value
                    // removes the key.
                    ret.put("data", retByObj);
                    return ret.toString();

                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret.toString();
        }
    }

    private void evaluateComplete(Object value, String method) {
        JSONObject ret = new JSONObject();
        try {
            // With an empty callback name nothing is sent to the page.
            if (!TextUtils.isEmpty(method)) {
                ret.put("callback", method);
                ret.put("code", DsBridgeConstants.CODE_SUCCESS);
                ret.put("message", "success");
                ret.put("data", value);
                evaluateJavascript(String.format("javascript:SHBridge.handle(%s)", ret.toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void evaluateFail(String method, String msg) {
        JSONObject ret = new JSONObject();
        try {
            // Failures go to SHBridge.handleErr rather than handle, carrying the failure callback
            // name and the native message.
            if (!TextUtils.isEmpty(method)) {
                ret.put("code", DsBridgeConstants.CODE_FAIL);
                ret.put("failCallback", method);
                ret.put("message", msg);
                evaluateJavascript(String.format("javascript:SHBridge.handleErr(%s)", ret.toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void evaluateIdiom(Object value, String method) {
        try {
            if (!TextUtils.isEmpty(method)) {
                // Strings are quoted and escaped with JSONObject.quote, so "hi" becomes cb("hi").
                // Other values use their string form, so a JSONObject becomes an object literal
                // and null becomes null.
                evaluateJavascript("javascript:" + method + "("
                        + (value instanceof String ? JSONObject.quote((String) value) : value) + ")");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public so other code can run any script. It switches to the main thread because WebView
     * methods must be called there.
     */
    public void evaluateJavascript(final String script) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {

                _evaluateJavascript(script);
            }
        });
    }

    private void _evaluateJavascript(String script) {
        // The script's return value is ignored.
        mWebView.evaluateJavascript(script, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {

            }
        });
    }

    /**
     * The reply for an unknown, unannotated or failed call.
     */
    private JSONObject getDefault() {

        JSONObject ret = new JSONObject();
        try {
            ret.put("code", DsBridgeConstants.CODE_METHOD_UNDEFINED);
            ret.put("message", "method undefined");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Splits at the last dot: "a.b.c" gives namespace "a.b" and name "c". A name without a dot
     * gets the empty namespace.
     */
    private String[] parseSchema(String methodName) {
        String ns = "";
        int pos = methodName.lastIndexOf('.');
        if (pos != -1) {
            ns = methodName.substring(0, pos);
            methodName = methodName.substring(pos + 1);
        }
        return new String[]{ns, methodName};
    }

    private void runOnMainThread(Runnable runnable) {
        // Runs inline when already on the main thread; otherwise posts to the main handler.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Other event types and arguments that are not a MessageEvent are ignored.
        if (arg != null && arg instanceof MessageEvent) {

            MessageEvent msgEvent = (MessageEvent) arg;
            int type = msgEvent.getType();
            switch (type) {
                case 1:
                    // 网络变化
                    CallInfo callInfo = mMapRegisterMethod.get("networkChange");

                    JSONObject params = new JSONObject();
                    try {
                        // status carries the current network type. If the page never registered
                        // networkChange, the lookup is null and nothing is sent.
                        params.put("status", NetworkUtils.getNetworkType(AppState.getContext()));
                        callRegisteredCallback(callInfo, params);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 8:
                    // 应用前后台切换
                    if (msgEvent.getData() instanceof Boolean) {
                        boolean bAppForeground = (Boolean) msgEvent.getData();

                        // true maps to appDidAppear and false to appDisAppear. Data that is not a
                        // Boolean is ignored.
                        callRegisteredCallback(bAppForeground ? mMapRegisterMethod.get("appDidAppear") : mMapRegisterMethod.get("appDisAppear"), null);
                    }
                    break;
            }
        }
    }

    public void onResume() {
        // This hook and the ones below notify the page only if it registered the matching event
        // name through registerMethodAsync.
        callRegisteredCallback(mMapRegisterMethod.get("viewDidAppear"), null);
    }

    public void onPause() {
        callRegisteredCallback(mMapRegisterMethod.get("viewDisAppear"), null);
    }

    /**
     * 登录成功通知
     */
    public void onLoginSuccess() {
        callRegisteredCallback(mMapRegisterMethod.get("onLoginSuccess"), null);
    }

    /**
     * H5 返回按钮
     */
    public void onBackForH5() {
        callRegisteredCallback(mMapRegisterMethod.get("onBackFinish"), null);
    }

    public void destroy() {
        // Only leaves the event bus; the WebView interface and the page's registrations stay in
        // place.
        AppEventBus.getInstance().deleteObserver(this);
    }

    /**
     * Lets native code fire any page-registered event by name, for example
     * callRegisteredCallback("viewDidAppear", null).
     */
    public void callRegisteredCallback(String methodName, JSONObject obj) {
        callRegisteredCallback(mMapRegisterMethod.get(methodName), obj);
    }

    private void callRegisteredCallback(CallInfo callInfo, JSONObject obj) {
        // Events the page never registered are skipped without a message.
        if (callInfo == null) {
            return;
        }

        JSONObject ret = null;
        try {
            ret = new JSONObject();
            ret.put("code", DsBridgeConstants.CODE_SUCCESS);
            ret.put("message", "success");
            // A null obj leaves data out of the payload. Both stored callback names are sent
            // together in one SHBridge.handle call.
            ret.put("data", obj);
            ret.put("callback", callInfo.getCallback());
            ret.put("failCallback", callInfo.getFailCallback());
            evaluateJavascript(String.format("javascript:SHBridge.handle(%s)", ret.toString()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
