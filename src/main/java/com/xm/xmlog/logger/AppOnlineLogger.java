/*
 * Measures how long the app stays in the foreground and reports each span to the online-log URL.
 * onAppForeground records a start time, and onAppBackground turns the elapsed milliseconds into
 * {"onlinetime": ms}. It stores that through AppOnlineLogDao on the XMAppLogHandlerUtil handler
 * and then tries an upload. The upload reads the stored entries on an XMThreadManager thread and
 * posts them with the common parameters. On status "0" it deletes as many entries as it sent,
 * while the static isUploading flag keeps uploads from overlapping.
 */
package com.xm.xmlog.logger;

import android.text.TextUtils;

import com.xm.xmcommon.XMParam;
import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.business.helper.XMBeinsHelper;
import com.xm.xmcommon.business.http.XMHttpRequestManager;
import com.xm.xmcommon.business.http.XMRequestCallback;
import com.xm.xmcommon.util.XMCommonUtil;
import com.xm.xmcommon.util.XMJsonUtil;
import com.xm.xmcommon.util.XMThreadManager;
import com.xm.xmlog.constant.LogApiConstant;
import com.xm.xmlog.db.AppOnlineLogDao;
import com.xm.xmlog.util.XMAppLogHandlerUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppOnlineLogger {

    /**
     * Stays zero until onAppForeground runs; while it is zero or negative, onAppBackground records
     * nothing.
     */
    private static long appForegroundTime;
    private static boolean isUploading;

    public static void onAppBackground() {
        if (appForegroundTime <= 0) return;
        // Example: a foreground time of 1000 and a background time of 61000 give 60000 ms; a clock
        // moved backwards gives a non-positive span, and nothing is stored.
        final long onlineTime = System.currentTimeMillis() - appForegroundTime;
        if (onlineTime <= 0) return;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("onlinetime", onlineTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Serialized on the calling thread so the handler runnable only has to store a finished
        // string.
        final String content = jsonObject.toString();
        XMAppLogHandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                AppOnlineLogDao appOnlineLogDao = AppOnlineLogDao.getInstance(XMGlobal.getContext());
                appOnlineLogDao.insertLog(content);
                // An upload is attempted after every insert, so each move to the background
                // triggers a send attempt.
                uploadOnlineLog();
            }
        });
    }

    public static void onAppForeground() {
        appForegroundTime = System.currentTimeMillis();
    }

    private static void uploadOnlineLog() {
        if (isUploading) return;
        isUploading = true;
        XMThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                final AppOnlineLogDao appOnlineLogDao = AppOnlineLogDao.getInstance(XMGlobal.getContext());
                final JSONArray jsonArray = appOnlineLogDao.queryLog();
                // Nothing is stored, so the flag is cleared at once and no request is made.
                if (jsonArray == null || jsonArray.length() == 0) {
                    isUploading = false;
                    return;
                }

                String content = "";
                try {
                    JSONObject jsonObject = new JSONObject();
                    Map<String, String> paramMap = XMParam.getCommonParamMapAfterRemoveKeys();
                    XMCommonUtil.removeKeyIfValueEmpty(paramMap);
                    // Same body shape as the activity log: the common parameters as a JSON string
                    // under "param", and the stored entries under "content".
                    jsonObject.put("param", XMJsonUtil.toJsonString(paramMap));
                    jsonObject.put("content", jsonArray);
                    content = XMJsonUtil.mapToJsonNoHtmlEscaping(XMBeinsHelper.ep(jsonObject.toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                    content = "";
                }

                XMHttpRequestManager.postWithGzip(LogApiConstant.getAppOnlineUrl(), content, new XMRequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String status = null;
                        try {
                            // An empty response leaves status null, so the entries are kept for
                            // the next attempt.
                            if (!TextUtils.isEmpty(response)) {
                                String decrypt = XMBeinsHelper.dr(response);
                                JSONObject resultJson = new JSONObject(decrypt);
                                status = resultJson.optString("status");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if ("0".equals(status)) {
                            XMAppLogHandlerUtil.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The length of the array that was sent fixes how many entries
                                    // are removed, and the flag is cleared only after the delete
                                    // has run on the handler.
                                    appOnlineLogDao.deleteLog(jsonArray.length());
                                    isUploading = false;
                                }
                            });
                        } else {
                            isUploading = false;
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        isUploading = false;
                    }
                });
            }
        });
    }
}
