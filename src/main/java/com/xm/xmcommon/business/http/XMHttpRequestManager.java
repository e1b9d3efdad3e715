/*
 * Sends HTTP requests asynchronously through OkHttp and reports each outcome to an
 * XMRequestCallback on the Android main thread. request builds a GET query or a POST form from
 * XMRequestParams. It can pass the parameters through XMBeinsHelper.ep and the response through
 * XMBeinsHelper.dr, and it retries on network failure. postWithGzip sends a gzip-compressed string
 * body through a second client that also carries a GzipInterceptor. Both clients share one
 * Dispatcher and a 15-second connect and read timeout. Input checks that fail before sending call
 * the callback directly on the caller's thread.
 */
package com.xm.xmcommon.business.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xm.xmcommon.business.helper.XMBeinsHelper;
import com.xm.xmcommon.business.http.interceptor.GzipInterceptor;
import com.xm.xmcommon.util.XMThreadManager;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;

/**
 * @Description: http请求管理类
 */
public class XMHttpRequestManager {
    /**
     * Callbacks are posted to the main looper so callers can touch UI; OkHttp itself calls back on
     * dispatcher threads.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static OkHttpClient mOkHttpClient;
    /**
     * Milliseconds, used for both the connect and the read timeout.
     */
    private static final long TIME_OUT = 15000L;

    /**
     * 说明:带GzipInterceptor拦截器的client
     */
    private static OkHttpClient mOkHttpClientWithGzip;

    static {

        // Built once, when the class is first loaded, from whatever executor XMThreadManager holds
        // at that moment; an executor set afterwards does not reach these clients. Sharing one
        // dispatcher makes both clients count against the same concurrent-call limits.
        Dispatcher dispatcher = new Dispatcher(XMThreadManager.getExecutorService());

        mOkHttpClient = new OkHttpClient.Builder()
                .dispatcher(dispatcher)
                .connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                .readTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                .build();

        mOkHttpClientWithGzip = new OkHttpClient.Builder()
                .dispatcher(dispatcher)
                .connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                .readTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                .addInterceptor(new GzipInterceptor())
                .build();
    }

    // 主线程回调失败
    private static void callbackFailure(final XMRequestCallback callback, final String errorMsg) {
        // A null callback means the outcome is simply dropped.
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(errorMsg);
            }
        });
    }

    // 主线程回调成功
    private static void callbackSuccess(final XMRequestCallback callback, final String result) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    /**
     * Sends without extra headers.
     */
    public static void postWithGzip(String url, String content, XMRequestCallback callback) {
        postWithGzip(url, content, null, callback);
    }

    /**
     * Returns at once; the outcome arrives later through callback, on the main thread except in
     * the empty-URL case.
     */
    public static void request(final XMRequestParams requestParams, final XMRequestCallback callback) {
        try {
            // One-element array so the anonymous Callback can increment the attempt counter, which
            // a captured local variable cannot do.
            final int[] retryNumber = {0};
            String url = requestParams.getUrl();
            String method = requestParams.getMethod();
            Map<String, String> paramMap = requestParams.getParamMap();
            final int retryCount = requestParams.getRetryCount();
            // A null map is treated as no parameters, so the loops below need no null check.
            paramMap = paramMap == null ? new HashMap<String, String>() : paramMap;
            // This failure is reported synchronously on the calling thread, not through the
            // main-thread handler.
            if (TextUtils.isEmpty(url)) {// 判空
                if (callback != null) {
                    callback.onFailure("接口地址不能为空");
                }
                return;
            }
            // 第一层加密 begin
            if (requestParams.isEp()) {// 加密
                // The returned map replaces the caller's parameters for both the GET query and the
                // POST form.
                paramMap = XMBeinsHelper.ep(paramMap);
            }
            // 第一层加密 end

            // 兼容请求
            Request.Builder requestBuilder;
            // Matches lowercase get only; any other value, including GET or null, builds a POST.
            if ("get".equals(method)) {  // GET请求
                // HttpUrl.get throws on a malformed URL; the outer catch turns that into a
                // main-thread failure callback.
                HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
                for (Entry<String, String> entry : paramMap.entrySet()) {
                    String key = entry.getKey();
                    // Null values are sent as empty strings and entries with a null key are
                    // skipped; form fields and headers follow the same rule.
                    String value = entry.getValue() == null ? "" : entry.getValue();
                    if (key != null) {
                        urlBuilder.addQueryParameter(key, value);
                    }
                }
                HttpUrl httpUrl = urlBuilder.build();
                requestBuilder = new Request.Builder()
                        .url(httpUrl)
                        .get();
            } else { // POST请求
                FormBody.Builder bodyBuilder = new FormBody.Builder();
                for (Entry<String, String> entry : paramMap.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue() == null ? "" : entry.getValue();
                    if (key != null) {
                        bodyBuilder.add(key, value);
                    }
                }
                FormBody body = bodyBuilder.build();
                requestBuilder = new Request.Builder()
                        .url(url)
                        .post(body);
            }

            Map<String, String> headerMap = requestParams.getHeaderMap();
            // addHeader keeps any existing header with the same name instead of replacing it.
            if (headerMap != null && !headerMap.isEmpty()) {// header不为空时，才添加
                for (Entry<String, String> entry : headerMap.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue() == null ? "" : entry.getValue();
                    if (key != null) {
                        requestBuilder.addHeader(key, value);
                    }
                }
            }

            final Request request = requestBuilder.build();

            // 发送请求
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Only network-level failures are retried, never a non-2xx response. Example
                    // with retryCount 2: the first two failures raise the counter to 1 and 2, each
                    // re-enqueuing the request. The third failure makes it 3, above 2, so the
                    // callback fails after three attempts in all.
                    if (retryCount > 0) {
                        retryNumber[0]++;
                        if (retryNumber[0] <= retryCount) {// 未达到最大次数
                            // Re-enqueues with this same Callback instance so the counter carries
                            // across attempts.
                            mOkHttpClient.newCall(request).enqueue(this);
                        } else {
                            callbackFailure(callback, e.getMessage());
                        }
                    } else {
                        callbackFailure(callback, e.getMessage());
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        if (response != null && response.body() != null) {
                            // Reading the body to a string also closes it, whether or not the
                            // status check below passes.
                            String body = response.body().string();
                            // An error status (404, 500, ...) fails, whatever page came with it.
                            if (!response.isSuccessful()) {
                                callbackFailure(callback, "服务器异常");
                                return;
                            }
                            // 第二层加密 begin
                            if (requestParams.isDr()) {// 解密
                                // Only bodies from successful responses are decoded; an exception
                                // thrown by dr lands in the catch below as a failure.
                                body = XMBeinsHelper.dr(body);
                            }
                            // 第二层加密 end
                            callbackSuccess(callback, body);
                        } else {
                            callbackFailure(callback, "服务器异常");
                        }
                    } catch (Exception e) {
                        // A body cut short or a failed decode still reaches the caller.
                        callbackFailure(callback, e.getMessage());
                    }
                }
            });

        } catch (Exception e) {
            // Catches anything thrown while building or enqueuing, such as a malformed URL, and
            // still reports it through the main thread.
            e.printStackTrace();
            callbackFailure(callback, e.getMessage());
        }
    }

    /**
     * @param url     请求URl
     * @param content 请求内容
     * @Description: post请求，请求内容经gzip压缩，使用带GzipInterceptor拦截器的client发送
     */
    public static void postWithGzip(String url, final String content, Map<String, String> headerMap,
                                    final XMRequestCallback callback) {
        try {
            if (TextUtils.isEmpty(url)) {// 判空
                if (callback != null) {
                    callback.onFailure("接口地址不能为空");
                }
                return;
            }
            // An empty body is rejected synchronously on the caller's thread, like an empty URL.
            if (TextUtils.isEmpty(content)) { // content为空
                if (callback != null) {
                    callback.onFailure("content不能为空");
                }
                return;
            }
            // Each writeTo call compresses content afresh from the string, so the body can be
            // written again if OkHttp sends it more than once.
            RequestBody requestBody = new RequestBody() {
                @Override
                public MediaType contentType() {
                    return MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8");
                }

                @Override
                public void writeTo(BufferedSink dos) throws IOException {
                    DataOutputStream dataOutputStream = new DataOutputStream(dos.outputStream());
                    GZIPOutputStream gostream = new GZIPOutputStream(dataOutputStream);
                    // getBytes uses the platform default charset.
                    gostream.write(content.getBytes());
                    gostream.flush();
                    // Closing the gzip stream finishes the compressed data and writes its trailer
                    // before the underlying stream is closed.
                    gostream.close();
                    dataOutputStream.flush();
                    dataOutputStream.close();
                }
            };
            Request.Builder requestBuilder = new Request.Builder()
                    .url(url)
                    .post(requestBody);

            if (headerMap != null && !headerMap.isEmpty()) {// header不为空时，才添加
                for (Entry<String, String> entry : headerMap.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue() == null ? "" : entry.getValue();
                    if (key != null) {
                        requestBuilder.addHeader(key, value);
                    }
                }
            }

            Request request = requestBuilder.build();

            // Unlike request, there is no retry and no ep or dr step; the response body is passed
            // through as a string.
            mOkHttpClientWithGzip.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callbackFailure(callback, e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        if (response != null && response.body() != null) {
                            String body = response.body().string();
                            // A non-2xx status reports the fixed 服务器异常 message and discards the
                            // body that was read.
                            if (response.isSuccessful()) {
                                callbackSuccess(callback, body);
                            } else {
                                callbackFailure(callback, "服务器异常");
                            }
                        } else {
                            callbackFailure(callback, "服务器异常");
                        }
                    } catch (Exception e) {
                        callbackFailure(callback, e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callbackFailure(callback, e.getMessage());
        }
    }

}
