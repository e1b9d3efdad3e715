/*
 * Sends one open report per call and ignores the response. The first call after the class loads is
 * marked cold with "0" and every later call warm with "1". Each report carries the caller's
 * isreturn code and the app's common parameters.
 */
package com.xm.xmlog.logger;

import com.xm.xmcommon.XMParam;
import com.xm.xmcommon.business.http.XMHttpRequestManager;
import com.xm.xmcommon.business.http.XMRequestCallback;
import com.xm.xmcommon.business.http.XMRequestParams;
import com.xm.xmcommon.util.XMCommonUtil;
import com.xm.xmlog.constant.LogApiConstant;

import java.util.HashMap;
import java.util.Map;

public class OpenLogger {
    private static final String OPEN_WAY_COLD = "0";
    private static final String OPEN_WAY_WARM = "1";

    /**
     * isreturn codes for callers; "0", "1" and "6" are the same values InstallLogger uses.
     */
    public static final String NORMAL_REPORT = "0";
    public static final String IME_AGAIN_REPORT = "1";
    public static final String GAID_AGAIN_REPORT = "6";

    /**
     * Static, so only the first uploadOpenLog call after the class loads is reported as cold.
     */
    private static boolean isColdStart = true;

    /**
     * Synchronized so that reading and clearing isColdStart happens for exactly one call, even
     * when callers race.
     */
    public static synchronized void uploadOpenLog(String isReturn) {
        String openway;
        if (isColdStart) {
            isColdStart = false;
            openway = OPEN_WAY_COLD;
        } else {
            openway = OPEN_WAY_WARM;
        }

        Map<String, String> params = new HashMap<>();
        params.put("openway", openway);
        params.put("isreturn", isReturn);
        // Common parameters are added last, so any common key with the same name overwrites
        // openway or isreturn.
        params.putAll(XMParam.getAppCommonParamMap());
        XMCommonUtil.removeKeyIfValueEmpty(params);
        XMHttpRequestManager.request(new XMRequestParams.Builder()
                .setUrl(LogApiConstant.getOpenUrl())
                .setParamMap(params)
                .post()
                .ep()
                .build(),
            new XMRequestCallback() {
                @Override
                public void onSuccess(String response) {
                }

                @Override
                public void onFailure(String error) {
                }
            });
    }
}
