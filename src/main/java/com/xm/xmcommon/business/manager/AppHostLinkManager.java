/*
 * Keeps a remotely served configuration. The constructor reads the last stored JSON text from
 * shared preferences and parses it, and fetchHostLink downloads a fresh copy, stores it under the
 * same key and parses it again. Parsing extracts only the "appact-num" integer, which getAppActNum
 * exposes. The isRequesting flag stops a second download while one is running; both callbacks
 * clear it.
 */
package com.xm.xmcommon.business.manager;

import android.text.TextUtils;

import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.business.http.XMHttpRequestManager;
import com.xm.xmcommon.business.http.XMRequestCallback;
import com.xm.xmcommon.business.http.XMRequestParams;
import com.xm.xmcommon.business.storage.XMCommonSpManager;
import com.xm.xmcommon.constants.XMSpConstant;
import com.xm.xmcommon.util.XMStringUtil;

import org.json.JSONObject;

public class AppHostLinkManager {

    private static AppHostLinkManager mInstance = null;
    private boolean isRequesting = false;
    /**
     * Stays 0 until a config is parsed; optInt also yields 0 when the key is absent or not
     * numeric.
     */
    private int appActNum;


    public static AppHostLinkManager getInstance() {
        if (mInstance == null) {
            synchronized (AppHostLinkManager.class) {
                if (mInstance == null) {
                    mInstance = new AppHostLinkManager();
                }
            }
        }
        return mInstance;
    }

    private AppHostLinkManager() {
        String cacheHostLinkConfig = XMCommonSpManager.getInstance().getString(XMSpConstant.HOST_LINK_LIST_CONFIG , "");
        parseHostLinkParam(cacheHostLinkConfig);
    }

    /**
     * 解析域名config参数
     * @param hostLinkConfig
     */
    private void parseHostLinkParam(String hostLinkConfig) {
        boolean isDoTask = false;
        try {
            if (!TextUtils.isEmpty(hostLinkConfig)) {
                JSONObject jsonObject = new JSONObject(hostLinkConfig);
                appActNum = jsonObject.optInt("appact-num");
                isDoTask = true;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        // The follow-up step runs only after a non-empty text parsed without an exception;
        // malformed JSON leaves appActNum at its previous value.
        if (isDoTask) {
            doTaskByConfigReturn();
        }
    }

    private void doTaskByConfigReturn() {
    }

    public void fetchHostLink() {
        if (isRequesting) {
            return ;
        }
        isRequesting = true;
        String netRequestFlag = "report";
        if (XMGlobal.isIsTest()) {
            netRequestFlag = "report-test";
        }
        String gameId = XMGlobal.getAppTypeId();
        String httpGetBaseUrl = "https://sdk-link-" + XMGlobal.getHostName();
        String preLinkDefaultUrl = gameId;
        if (!XMStringUtil.isEmpty(XMGlobal.getAppSubId())) {
            // Type and sub ID are joined with no separator, so type "10" with sub "2" gives the
            // path segment "102".
            preLinkDefaultUrl = XMGlobal.getAppTypeId() + XMGlobal.getAppSubId();
        }
        String httpGetUrl = httpGetBaseUrl + '/'+ netRequestFlag + "/" + preLinkDefaultUrl  + "/url.json";

        XMRequestParams params = new XMRequestParams.Builder().setUrl(httpGetUrl).get().build();
        XMHttpRequestManager.request(params, new XMRequestCallback() {
            @Override
            public void onFailure(String errorMsg) {
                isRequesting = false;
            }

            @Override
            public void onSuccess(String resultMsg) {
                isRequesting = false;
                try {
                    if (!TextUtils.isEmpty(resultMsg)) {
                        JSONObject jsonObject = new JSONObject(resultMsg);
                        // An empty object "{}" is neither stored nor parsed, so it cannot
                        // overwrite a previously cached config.
                        if (jsonObject.length() > 0) {
                            // Storing the raw text first lets the constructor parse it again on
                            // the next process start.
                            XMCommonSpManager.getInstance().putString(XMSpConstant.HOST_LINK_LIST_CONFIG, resultMsg);
                            parseHostLinkParam(resultMsg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public int getAppActNum() {
        return appActNum;
    }
}
