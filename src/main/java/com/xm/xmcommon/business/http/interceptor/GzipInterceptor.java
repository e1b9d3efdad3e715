/*
 * Rebuilds each outgoing OkHttp request with a Content-Encoding header of gzip, replacing any
 * earlier value of that header, then passes the copy down the chain.
 */
package com.xm.xmcommon.business.http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Adds the gzip Content-Encoding header to each request.
 */
public class GzipInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request()
                .newBuilder()
                .header("Content-Encoding" , "gzip")
                .build());
    }
}
