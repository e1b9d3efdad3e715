/*
 * Records activity events and sends them to the activity-log URL, either one at a time or in
 * batches. When the batch size resolves to 1, each event is posted at once and never stored.
 * Otherwise the event is inserted into AppActivityLogDao on the XMAppLogHandlerUtil handler, and a
 * batch upload starts once the stored count reaches the batch size. A batch upload reads rows on
 * an XMThreadManager thread and posts a JSON body of common parameters plus an event array. On
 * status "0" it deletes the sent number of rows, back on the handler, and the static mIsUploading
 * flag stops a second batch upload from starting until then.
 */
package com.xm.xmlog.logger;

import com.xm.xmcommon.XMParam;
import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.business.helper.XMBeinsHelper;
import com.xm.xmcommon.business.http.XMHttpRequestManager;
import com.xm.xmcommon.business.http.XMRequestCallback;
import com.xm.xmcommon.business.manager.AppHostLinkManager;
import com.xm.xmcommon.util.XMCommonUtil;
import com.xm.xmcommon.util.XMJsonUtil;
import com.xm.xmcommon.util.XMStringUtil;
import com.xm.xmcommon.util.XMThreadManager;
import com.xm.xmlog.bean.XMActBean;
import com.xm.xmlog.constant.LogApiConstant;
import com.xm.xmlog.db.AppActivityLogDao;
import com.xm.xmlog.util.XMAppLogHandlerUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityLogger {

    /**
     * Fallback batch size, used when the host link manager reports no positive count.
     */
    private static final int PAGE_NUMBER = 10;
    /**
     * Set by uploadLogToServer before any work and cleared on the empty-query, non-"0" status,
     * failure and after-delete paths, so only one batch upload is in flight at a time.
     */
    private static boolean mIsUploading;

    /**
     * Keys with empty values are skipped, so an event object carries only the fields that were
     * set; put errors are printed and ignored.
     */
    private static void addJSONValue(JSONObject jsonobject, String key, String value) {
        if (XMStringUtil.isEmpty(value)) {
            return;
        }
        try {
            jsonobject.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The event time is stamped on the caller's thread before any queuing, so it reflects when
     * appAct was called, not when the handler runs. Example: with a batch size of 10, the insert
     * that brings the stored count to 10 triggers uploadLogToServer(10).
     */
    public static void appAct(final XMActBean bean) {
        if (!XMGlobal.isSdkInit()) return;
        if (bean == null) return;
        bean.setActTime(System.currentTimeMillis());
        // A batch size of 1 turns batching off: the event is posted directly and the database is
        // not touched.
        if (getBatchPageNumber() == 1) {
            uploadLogImmediately(bean);
        } else {
            XMAppLogHandlerUtil.post(new Runnable() {
                @Override
                public void run() {
                    AppActivityLogDao appActivityLogDao = AppActivityLogDao.getInstance(XMGlobal.getContext());
                    appActivityLogDao.insertLog(bean);
                    int count = appActivityLogDao.queryLogNumber();
                    // The current row count, not the batch size, is handed on to
                    // uploadLogToServer, which passes it to queryLog.
                    if (count >= getBatchPageNumber()) {
                        uploadLogToServer(count);
                    }
                }
            });
        }
    }

    /**
     * Skips batching and the database whatever the configured batch size is.
     */
    public static void appActImmediately(final XMActBean bean) {
        if (!XMGlobal.isSdkInit()) return;
        if (bean == null) return;
        bean.setActTime(System.currentTimeMillis());
        uploadLogImmediately(bean);
    }

    /**
     * Example: a host value of 0 or -1 gives 10, and a value of 25 gives 25.
     */
    private static int getBatchPageNumber() {
        int pageNumber = AppHostLinkManager.getInstance().getAppActNum();
        return pageNumber > 0 ? pageNumber : PAGE_NUMBER;
    }

    /**
     * The common parameters, minus empty values, are serialized to a JSON string, and that string,
     * not a nested object, is what goes under "param".
     */
    private static String getCommonParam() {
        Map<String, String> paramMap = XMParam.getCommonParamMapAfterRemoveKeys();
        XMCommonUtil.removeKeyIfValueEmpty(paramMap);
        return XMJsonUtil.toJsonString(paramMap);
    }

    /**
     * An event that throws while being converted is skipped, so the array can be shorter than the
     * list.
     */
    private static JSONArray getContentArray(List<XMActBean> logList) {
        JSONArray jsonArray = new JSONArray();
        for (XMActBean activityBean : logList) {
            try {
                JSONObject jsonObject = new JSONObject();
                addJSONValue(jsonObject, "actid", activityBean.getActid());
                addJSONValue(jsonObject, "subactid", activityBean.getSubactid());
                addJSONValue(jsonObject, "type", activityBean.getType());
                jsonArray.put(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }

    /**
     * Builds {"param": ..., "content": [...]}, passes its text through XMBeinsHelper.ep and then
     * XMJsonUtil.mapToJsonNoHtmlEscaping; any exception yields an empty string, which the callers
     * still post.
     */
    private static String getGzipContent(List<XMActBean> logList) {
        String content = "";
        try {
            JSONObject commonJson = new JSONObject();
            commonJson.put("param", getCommonParam());
            JSONArray contentArray = getContentArray(logList);
            commonJson.put("content", contentArray);
            content = XMJsonUtil.mapToJsonNoHtmlEscaping(XMBeinsHelper.ep(commonJson.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            content = "";
        }
        return content;
    }

    /**
     * Flushes whatever is stored, even below the batch size; does nothing when the table is empty.
     */
    public static void uploadAppActLog() {
        if (!XMGlobal.isSdkInit()) return;
        XMAppLogHandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                AppActivityLogDao appActivityLogDao = AppActivityLogDao.getInstance(XMGlobal.getContext());
                int count = appActivityLogDao.queryLogNumber();
                if (count > 0) {
                    uploadLogToServer(count);
                }
            }
        });
    }

    /**
     * Nothing is written to the database on this path, so neither callback has rows to delete.
     */
    private static void uploadLogImmediately(XMActBean bean) {
        List<XMActBean> logList = new ArrayList<>();
        logList.add(bean);
        String gzipContent = getGzipContent(logList);
        XMHttpRequestManager.postWithGzip(LogApiConstant.getAppActUrl(), gzipContent, new XMRequestCallback() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    private static void uploadLogToServer(final int pageNumber) {
        if (mIsUploading) return;
        mIsUploading = true;
        XMThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                final AppActivityLogDao appActivityLogDao = AppActivityLogDao.getInstance(XMGlobal.getContext());
                // pageNumber is the row count seen by the caller and is passed straight to
                // queryLog.
                final List<XMActBean> logList = appActivityLogDao.queryLog(pageNumber);
                if (logList == null || logList.isEmpty()) {
                    mIsUploading = false;
                    return;
                }
                // The size is captured now, so the later delete uses the count that was actually
                // sent rather than the table's size at delete time.
                final int logListLength = logList.size();
                String gzipContent = getGzipContent(logList);
                XMHttpRequestManager.postWithGzip(LogApiConstant.getAppActUrl(), gzipContent, new XMRequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String status = null;
                        try {
                            // The response goes through XMBeinsHelper.dr before parsing; a decode
                            // or parse failure leaves status null and is handled like a rejected
                            // upload.
                            String decrypt = XMBeinsHelper.dr(response);
                            JSONObject json = new JSONObject(decrypt);
                            status = json.optString("status");
                        } catch (Exception e) {
                            e.printStackTrace();
                            status = null;
                        }
                        // Only status "0" removes rows. The delete is posted to the same handler
                        // that inserts, and the flag is cleared only after it, so rows are kept
                        // and resent on the next trigger whenever the server does not answer "0".
                        if ("0".equals(status)) {
                            XMAppLogHandlerUtil.post(new Runnable() {
                                @Override
                                public void run() {
                                    appActivityLogDao.deleteLog(logListLength);
                                    mIsUploading = false;
                                }
                            });
                        } else {
                            mIsUploading = false;
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        mIsUploading = false;
                    }
                });
            }
        });
    }
}
