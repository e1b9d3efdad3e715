/*
 * Decides whether an install report is due and which isreturn code it carries, then sends it. The
 * check compares the last reported app version kept in LogSpManager with the current one. It also
 * reads a per-identifier "report again" flag, which defaults to true, and takes the first matching
 * case in a fixed order. On status "0" the upload clears the flag of each identifier that was
 * present at send time and stores the current version, so later checks stop choosing those cases.
 * All three methods are synchronized on the class, so a check and the request it builds are not
 * interleaved with another call.
 */
package com.xm.xmlog.logger;

import android.os.Build;
import android.text.TextUtils;

import com.xm.xmcommon.XMParam;
import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.base.XMParamFade;
import com.xm.xmcommon.business.http.XMHttpRequestManager;
import com.xm.xmcommon.business.http.XMRequestCallback;
import com.xm.xmcommon.business.http.XMRequestParams;
import com.xm.xmcommon.util.XMCommonUtil;
import com.xm.xmcommon.util.XMDeviceIdUtil;
import com.xm.xmcommon.util.XMStringUtil;
import com.xm.xmlog.constant.LogApiConstant;
import com.xm.xmlog.constant.LogSpConstant;
import com.xm.xmlog.manager.LogSpManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InstallLogger {

    private static synchronized void checkAndUploadInstallLog(boolean isUpdate) {
        String lastAppVer = LogSpManager.getInstance().getString(LogSpConstant.getSpKey(LogSpConstant.KEY_APP_VER), "");
        // Presence is captured here and passed to the upload, so only identifiers that existed
        // when the report was built get marked as reported.
        boolean imeExists = XMDeviceIdUtil.checkIme(XMParam.getIme());
        boolean deviceIdExist = !TextUtils.isEmpty(XMParam.getSmDeviceId());
        boolean googleAdIdExist = !TextUtils.isEmpty(XMParam.getGoogleAdId());
        boolean attributionExist = !TextUtils.isEmpty(XMParamFade.getAttributionInfo().getNetwork());
        boolean isAgainReportIme = false;
        int sdkInt = Build.VERSION.SDK_INT;
        // The IME re-report is considered only on API 23 through 28 (M to P); on other levels it
        // stays false.
        if (sdkInt >= Build.VERSION_CODES.M && sdkInt <= Build.VERSION_CODES.P) {
            isAgainReportIme = LogSpManager.getInstance().getBoolean(LogSpConstant.getSpKey(LogSpConstant.KEY_INSTALL_LOG_NEED_AGAIN_REPORT_IME), true);
        }
        boolean isAgainReportDeviceId = LogSpManager.getInstance().getBoolean(LogSpConstant.getSpKey(LogSpConstant.KEY_INSTALL_LOG_NEED_AGAIN_REPORT_SHUMEI_DEVICE_ID), true);
        boolean isAgainReportGoogleAdId = LogSpManager.getInstance().getBoolean(LogSpConstant.getSpKey(LogSpConstant.KEY_INSTALL_LOG_NEED_AGAIN_REPORT_GOOGLE_AD_ID), true);
        boolean isAgainReportAttributionInfo = LogSpManager.getInstance().getBoolean(LogSpConstant.getSpKey(LogSpConstant.KEY_INSTALL_LOG_NEED_AGAIN_REPORT_ATTRIBUTION_INFO), true);

        // titleUpdate becomes "1" only when a stored version exists and differs from the current
        // one; on a first install or an unchanged version it stays "0".
        String titleUpdate = "0";
        // true on first install or when the app version changed
        boolean isNewVersion = true;
        if (!TextUtils.isEmpty(lastAppVer)) {
            if (!TextUtils.equals(lastAppVer, XMParam.getAppVer())) {
                titleUpdate = "1";
            } else {
                isNewVersion = false;
            }
        }
        String isReturn = null;
        // The first match wins. Example: a new version with isUpdate false gives "0". With the
        // same version on API 26, the IME flag still true and the IME present, it gives "1". If
        // the IME was already reported but the device id is present with its flag true, it gives
        // "3", then "6" for the Google ad id and "7" for attribution. If nothing matches, no
        // request is sent. A new version with isUpdate true skips "0" and falls through to the
        // re-report cases.
        if (!isUpdate && isNewVersion) {
            isReturn = "0";
            //覆盖升级或第一次安装，记录当前时间
            XMGlobal.recordAppLastInstallTime();
        } else if (isAgainReportIme && imeExists) {
            isReturn = "1";
        } else if (isAgainReportDeviceId && deviceIdExist) {
            isReturn = "3";
        } else if (isAgainReportGoogleAdId && googleAdIdExist) {
            isReturn = "6";
        } else if (isAgainReportAttributionInfo && attributionExist) {
            isReturn = "7";
        }
        if (!XMStringUtil.isEmpty(isReturn)) {
            uploadInstallLog(titleUpdate, isReturn, imeExists, deviceIdExist, googleAdIdExist, attributionExist);
        }
    }

    private static synchronized void uploadInstallLog(final String isUpdate, final String isReturn,
                                                      final boolean imeIsOk, final boolean shumeiDeviceIdOk, final boolean googleIdOk, final boolean attributionInfoOk) {
        final String url = LogApiConstant.getInstallUrl();
        // An empty install URL means no request is made and no stored state changes.
        if (XMStringUtil.isEmpty(url)) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("shumeidevice", XMParam.getSmDeviceId());
        params.put("isupdate", isUpdate);
        params.put("isreturn", isReturn);
        // Common parameters are added last, so any common key with the same name overwrites
        // shumeidevice, isupdate or isreturn.
        params.putAll(XMParam.getAppCommonParamMap());
        XMCommonUtil.removeKeyIfValueEmpty(params);
        XMRequestParams requestParams = new XMRequestParams.Builder()
            .setUrl(url)
            .setParamMap(params)
            .post()
            .ep()
            .dr()
            .build();

        XMHttpRequestManager.request(requestParams, new XMRequestCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    if (!TextUtils.isEmpty(response)) {
                        // The response text is parsed directly as JSON here, with no
                        // XMBeinsHelper.dr call of its own.
                        JSONObject json = new JSONObject(response);
                        String status = json.optString("status", "");
                        // A non-"0" status or a failure changes nothing stored, so the next check
                        // makes the same decision and sends again.
                        if ("0".equals(status)) {

                            if (imeIsOk) {
                                LogSpManager.getInstance().putBoolean(LogSpConstant.getSpKey(LogSpConstant.KEY_INSTALL_LOG_NEED_AGAIN_REPORT_IME), false);
                            }
                            if (shumeiDeviceIdOk) {
                                LogSpManager.getInstance().putBoolean(LogSpConstant.getSpKey(LogSpConstant.KEY_INSTALL_LOG_NEED_AGAIN_REPORT_SHUMEI_DEVICE_ID), false);
                            }
                            if (googleIdOk) {
                                LogSpManager.getInstance().putBoolean(LogSpConstant.getSpKey(LogSpConstant.KEY_INSTALL_LOG_NEED_AGAIN_REPORT_GOOGLE_AD_ID), false);
                            }
                            if (attributionInfoOk) {
                                LogSpManager.getInstance().putBoolean(LogSpConstant.getSpKey(LogSpConstant.KEY_INSTALL_LOG_NEED_AGAIN_REPORT_ATTRIBUTION_INFO), false);
                            }

                            // Storing the current version makes isNewVersion false on later checks
                            // until the app version changes.
                            LogSpManager.getInstance().putString(LogSpConstant.getSpKey(LogSpConstant.KEY_APP_VER), XMParam.getAppVer());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    /**
     * Public entry point; isUpdate only chooses whether a new version can produce code "0".
     */
    public static synchronized void uploadInstallLogIfNeed(boolean isUpdate) {
        checkAndUploadInstallLog(isUpdate);
    }
}
