/*
 * Sends HTTP requests through XMHttpRequestManager, choosing per request how parameters are
 * encoded and how successful responses are decoded. The three helpers build a POST HttpRequest
 * with a format tag and pass it to execute, which merges common parameters, transforms the map by
 * request format, sends it, and decodes the response before calling back. A shared OkHttpClient
 * with 15-second timeouts and a gzip interceptor is also built once when the class loads.
 */
package net.jalvovia;

import com.xm.xmcommon.business.helper.XMBeinsHelper;
import com.xm.xmcommon.business.http.XMHttpRequestManager;
import com.xm.xmcommon.business.http.XMRequestCallback;
import com.xm.xmcommon.business.http.XMRequestParams;
import com.xm.xmcommon.business.http.interceptor.GzipInterceptor;
import com.xm.xmcommon.util.XMThreadManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.common.CommonParams;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

public class HttpClient {

    public static OkHttpClient client;

    /*
     使用okhttp
     */
    static {
        // The dispatcher runs calls on the executor from XMThreadManager instead of OkHttp's own
        // pool.
        Dispatcher dispatcher = new Dispatcher(XMThreadManager.getExecutorService());

        if (client == null) {
            client = new OkHttpClient.Builder()
                    .dispatcher(dispatcher)
                    .connectTimeout(15_000L, TimeUnit.MILLISECONDS)// 15秒超时
                    .readTimeout(15_000L, TimeUnit.MILLISECONDS)// 15秒超时
                    .addInterceptor(new GzipInterceptor())
                    .build();
        }
    }

    /**
     * Despite the name this sends a POST; the "e_j" tag makes execute replace the map with the
     * result of XMBeinsHelper.ep.
     */
    public static void getJson(String url, Map<String, String> params, StringCallback callback) {
        HttpRequest request = new HttpRequest.Builder()
                .setUrl(url)
                .setParams(params)
                .usePost()
                .setRequestFormat("e_j")
                .setResponseFormat("e_j")
                .build();
        HttpClient.execute(request, callback);
    }

    /**
     * Same as postForm except count is passed on as the retry count; the other helpers leave it at
     * 0.
     */
    public static void postWithRetry(String url, Map<String, String> params, int count, StringCallback callback) {
        HttpRequest request = new HttpRequest.Builder()
                .setUrl(url)
                .setParams(params)
                .usePost()
                .setRequestFormat("e_p")
                .setResponseFormat("e_p")
                .setRetryCount(count)// 重试次数
                .build();
        HttpClient.execute(request, callback);
    }

    public static void postForm(String url, Map<String, String> params, StringCallback callback) {
        HttpRequest request = new HttpRequest.Builder()
                .setUrl(url)
                .setParams(params)
                .usePost()
                .setRequestFormat("e_p")
                .setResponseFormat("e_p")
                .build();
        HttpClient.execute(request, callback);
    }

    public static void execute(final HttpRequest request, final StringCallback callback) {
        Map<String, String> params = request.getParams();

        // A request built without params gets a new map so common parameters can still be added.
        if (params == null) {
            params = new HashMap<>();
        }

        if (request.isUseCommonParams()) {
            Map<String, String> commonParams = CommonParams.getCommonParamMap();
            // A map passed to setParams is written into directly, and common values overwrite
            // caller keys of the same name.
            params.putAll(commonParams);
        }

        // Anything other than exactly "GET" goes out as post, so "get" in lower case is still
        // posted.
        String method = "GET".equals(request.getMethod()) ? "get" : "post";

        // The whole map is serialized to JSON, passed through XMBeinsHelper.eps and sent as the
        // single key "params"; because clear comes after serialization, {a=1} becomes {params=eps
        // of {"a":"1"}}.
        if ("e_p".equals(request.getRequestFormat())) {
            String content = XMBeinsHelper.eps(new JSONObject(params).toString());
            params.clear();
            params.put("params", content);
        } else if ("e_j".equals(request.getRequestFormat())) {
            // The map is replaced by what ep returns; any other format sends it unchanged.
            params = XMBeinsHelper.ep(params);
        }

        XMRequestParams requestParams = new XMRequestParams.Builder()
                .setUrl(request.getUrl())
                .setParamMap(params)
                .setRetryCount(request.getRetryCount())
                .setMethod(method)
                .build();
        XMHttpRequestManager.request(requestParams, new XMRequestCallback() {
            @Override
            public void onFailure(String result) {
                // With a null callback both outcomes are dropped, and no decoding is done.
                if (null != callback) {
                    callback.onFailure(result);
                }
            }

            @Override
            public void onSuccess(String result) {

                if (null != callback) {
                    // Both tags decode with XMBeinsHelper.dr; other formats return the raw result.
                    if ("e_p".equals(request.getResponseFormat())) {
                        result = XMBeinsHelper.dr(result);
                    } else if ("e_j".equals(request.getResponseFormat())) {
                        result = XMBeinsHelper.dr(result);
                    }
                    callback.onSuccess(result);
                }
            }
        });
    }
}
