/*
 * Carries one request's settings from the Builder to the request manager, which reads them through
 * the getters. Only the Builder writes the fields. Unless set, method is post, retryCount is 0 and
 * both flags are false.
 */
package com.xm.xmcommon.business.http;

import java.util.Map;

/**
 * One request for XMHttpRequestManager: url, method ("get" or "post"), params, headers, retries,
 * and whether the params are encoded (ep) and the answer decoded (dr).
 */
public class XMRequestParams {
    private String url;
    private String method = "post";
    private Map<String, String> paramMap;
    private Map<String, String> headerMap;
    private int retryCount;
    private boolean ep;
    private boolean dr;

    public String getUrl() { return url; }
    public String getMethod() { return method; }
    public Map<String, String> getParamMap() { return paramMap; }
    public Map<String, String> getHeaderMap() { return headerMap; }
    public int getRetryCount() { return retryCount; }
    public boolean isEp() { return ep; }
    public boolean isDr() { return dr; }

    /**
     * Every setter writes into the same instance that build returns, so calling a setter after
     * build still changes the built params.
     */
    public static class Builder {
        private final XMRequestParams params = new XMRequestParams();

        public Builder setUrl(String url) { params.url = url; return this; }
        public Builder setMethod(String method) { params.method = method; return this; }
        /**
         * get and post are shorthands for setMethod, and the last method call wins.
         */
        public Builder get() { return setMethod("get"); }
        public Builder post() { return setMethod("post"); }
        public Builder setParamMap(Map<String, String> map) { params.paramMap = map; return this; }
        public Builder setHeaderMap(Map<String, String> map) { params.headerMap = map; return this; }
        public Builder setRetryCount(int count) { params.retryCount = count; return this; }
        public Builder ep() { params.ep = true; return this; }
        public Builder dr() { params.dr = true; return this; }
        public XMRequestParams build() { return params; }
    }
}
