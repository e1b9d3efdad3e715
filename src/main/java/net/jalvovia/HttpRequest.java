/*
 * Holds one request's URL, method, parameter map, format tags, retry count and whether common
 * parameters are added. Its fields have no setters, so values come only from the nested Builder,
 * which collects them and copies them in build; the method defaults to POST and common parameters
 * are on unless turned off.
 */
package net.jalvovia;

import android.text.TextUtils;

import java.util.Map;

public class HttpRequest {
    private String url;
    private String method;
    private Map<String, String> params;
    /**
     * When true, HttpClient.execute merges CommonParams into the map before sending.
     */
    private boolean useCommonParams = true; // 默认是公共参数都带上
    private String requestFormat;
    private String responseFormat;
    private int retryCount;

    public String getResponseFormat() {
        return responseFormat;
    }

    public String getRequestFormat() {
        return requestFormat;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getUrl() {
        return url;
    }

    public boolean isUseCommonParams() {
        return useCommonParams;
    }

    private HttpRequest() {}

    public static class Builder {
        /**
         * Created once per builder and returned by every build, so a second build after more
         * setter calls overwrites the fields of the request returned earlier.
         */
        private final HttpRequest request;
        private String url;
        private String method;
        private Map<String, String> params;
        private boolean useCommonParams = true; // 默认是公共参数都带上
        private String requestFormat;
        private String responseFormat;
        private int retryCount;

        public Builder() {
            this.request = new HttpRequest();
        }

        public HttpRequest build() {
            // An unset or empty method becomes POST; execute compares case-sensitively, so only
            // setMethod("GET") sends a get.
            if (TextUtils.isEmpty(method)) {
                method = "POST";
            }
            request.url = url;
            request.method = method;
            request.retryCount = retryCount;
            request.requestFormat = requestFormat;
            request.responseFormat = responseFormat;
            // The map is stored by reference, so execute's later changes reach the caller's own
            // map.
            request.params = params;
            request.useCommonParams = useCommonParams;
            return request;
        }

        public Builder usePost() {
            this.method = "POST";
            return this;
        }

        public Builder setResponseFormat(String responseFormat) {
            this.responseFormat = responseFormat;
            return this;
        }

        public Builder setRequestFormat(String requestFormat) {
            this.requestFormat = requestFormat;
            return this;
        }

        public Builder setMethod(String method) {
            this.method = method;
            return this;
        }

        public Builder setUseCommonParams(boolean useCommonParams) {
            this.useCommonParams = useCommonParams;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        /**
         * Left at 0 when never set.
         */
        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }
    }
}
