/*
 * Exposes native features to an H5 page in a WebView: methods marked @JavascriptInterface are
 * called from script with a JSON argument whose payload sits under "params". Methods ending in
 * Async reply through a CompletionHandler, and Sync methods either return a JSONObject directly or
 * return nothing. The host Activity given at construction backs navigation, clipboard, account,
 * payment and push calls. The page id recorded by userPagePathAsync is the one piece of mutable
 * state, read natively through getPageId. Payment, product and drama lookups complete the handler
 * later, from listener callbacks, and drama results are posted to the main thread first.
 */
package com.ixvitia.business.nativeh5.dsbridge.api;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;

import com.ixvitia.business.app.manager.AppEventBus;
import com.ixvitia.business.dramacontent.common.bean.DramaInfo;
import com.ixvitia.business.login.bean.LoginResponseInfo;
import com.ixvitia.business.login.manager.VipMemberManager;
import com.ixvitia.business.nativeh5.dsbridge.CompletionHandler;
import com.ixvitia.business.pay.PaymentManager;
import com.ixvitia.business.pay.bean.ProductDetailInfo;
import com.ixvitia.business.pay.bean.PurchaseParam;
import com.ixvitia.toktv.R;

import app.common.AppFlags;
import app.common.CommonParams;
import app.config.AppState;
import app.navigation.Navigator;

import callback.PurchaseListener;
import callback.ProductDetailsListener;

import toast.ToastUtils;

import handler.MainHandlerHolder;
import utils.NetworkUtils;
import utils.ScreenUtils;
import util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import drama.api.DramaDetailCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import drama.api.DramaApi;
import event.MessageEvent;
import nativebridge.NativeRequest;
import nativebridge.SavePicture;
import analytics.Analytics;
import cache.CacheManager;
import util.JsonUtils;
import login.LoginResultHandler;
import account.AccountManager;
import polling.PollingData;
import push.PushSettings;

/**
 * Every bridge method reads its input from arg's "params" object, and a missing field becomes ""
 * or 0 through the opt getters.
 */
public class JsApi {
    /**
     * Null until userPagePathAsync runs. Each call replaces it, and params without "id" store "".
     */
    private String mStrPageId;

    /**
     * Held for the lifetime of this object; destroy leaves it in place.
     */
    private Activity mActivity;
    public JsApi(Activity act) {
        mActivity = act;
    }

    public void destroy() {
    }

    @JavascriptInterface
    public void toastAsync(JSONObject arg, final CompletionHandler handler) {
        JSONObject params = arg.optJSONObject("params");
        if(params != null) {
            String strMsg = params.optString("msg");
            if (!TextUtils.isEmpty(strMsg)) {
                ToastUtils.show(strMsg);
            }
        }
        handler.complete();
    }

    @JavascriptInterface
    public void uploadActivityLogAsync(JSONObject arg, final CompletionHandler handler) {
        JSONObject params = arg.optJSONObject("params");
        if(params != null) {
            String type = params.optString("type");
            String actid = params.optString("actid");
            String subActid = params.optString("subActid");

            // Any of type, actid or subActid that is absent is logged as "".
            Analytics.INSTANCE.logActivity(type, actid, subActid);
        }
        handler.complete();
    }

    @JavascriptInterface
    public void userPagePathAsync(JSONObject arg, final CompletionHandler handler) {
        JSONObject params = arg.optJSONObject("params");
        if(params != null) {
            // Read back only through the native getPageId accessor.
            mStrPageId = params.optString("id");
        }
        handler.complete();
    }

    @JavascriptInterface
    public void openNewWebViewAsync(JSONObject arg, final CompletionHandler handler) {
        JSONObject params = arg.optJSONObject("params");
        // Returns before handler.complete, so the page gets no reply when params is absent.
        if (params == null) {
            return;
        }
        Bundle bnd = new Bundle();
        bnd.putString("url", params.optString("url"));
        bnd.putString("title_bar_bg", params.optString("barColor"));
        // Keys are read by the common H5 page. "back" defaults to false and "barColor" to "" when
        // absent.
        bnd.putBoolean("title_bar_back", params.optBoolean("back"));

        Navigator.openCommonH5WithBundle(mActivity, bnd);
        handler.complete();
    }

    @JavascriptInterface
    public void toOpenAppAsync(JSONObject arg, final CompletionHandler handler) {
        JSONObject params = arg.optJSONObject("params");
        if(params == null) {
            return;
        }

        String url = params.optString("url");
        String pkgName = params.optString("pkgName");
        params.optString("needAwakeLog");
        boolean is_success = false;
        // url takes precedence: with url "x" and pkgName "y", only openExternalUrl("x") is tried.
        // pkgName is used only when url is empty.
        if(!TextUtils.isEmpty(url)) {
            is_success = Navigator.openExternalUrl(mActivity, url);
        } else {
            is_success = Navigator.launchApp(mActivity, pkgName);
        }
        // Either navigation result decides the reply, and a false result goes back as fail with a
        // fixed message.
        if(is_success) {
            handler.complete();
        } else {
            handler.fail("唤醒失败");
        }
    }

    @JavascriptInterface
    public void getPollingDataAsync(JSONObject arg, final CompletionHandler handler) {
        // Replies with whatever PollingData.data holds at the moment of the call. Nothing is
        // fetched here.
        handler.complete(PollingData.data);
    }

    @JavascriptInterface
    public void goPushViewAsync(JSONObject arg, final CompletionHandler handler) {
        PushSettings.openPushSettings(mActivity);
        handler.complete();
    }

    @JavascriptInterface
    public JSONObject getNetworkStatusSync(JSONObject arg) {
        JSONObject ret = new JSONObject();
        try {
            // Uses the application context rather than mActivity. The type is returned under
            // "status" synchronously.
            ret.put("status", NetworkUtils.getNetworkType(AppState.getContext()));
        } catch(JSONException e) {e.printStackTrace();}
        return ret;
    }

    @JavascriptInterface
    public JSONObject getCacheSync(JSONObject arg) {
        JSONObject ret = new JSONObject();
        try {
            // If params is missing, the resulting NullPointerException is caught and an empty
            // object without "result" is returned.
            JSONObject params = arg.optJSONObject("params");
            String key = params.optString("key");
            boolean bindAccid = "1".equals(params.optString("bindAccid"));
            // account-bound keys get the user id appended
            if (bindAccid && CommonParams.isTourist()) {
                // With bindAccid "1", key "token" and user id "42", the lookup key becomes
                // "token42". setCacheSync applies the same rule, so a pair written and read with
                // the same flag and the same CommonParams state match. A missing entry reads as
                // "".
                key += CommonParams.getUserId();
            }
            ret.put("result", CacheManager.getInstance().getString(key, ""));
        } catch(Exception e) {e.printStackTrace();}
        return ret;
    }

    @JavascriptInterface
    public void setCacheSync(JSONObject arg) {
        try {
            JSONObject params = arg.optJSONObject("params");
            String key = params.optString("key");
            String value = params.optString("value");
            boolean bindAccid = "1".equals(params.optString("bindAccid"));
            // Same suffix rule as getCacheSync. Any exception, including a missing params, is
            // logged and nothing is stored.
            if(bindAccid && CommonParams.isTourist()) {
                key += CommonParams.getUserId();
            }
            CacheManager.getInstance().putString(key, value);
        } catch(Exception e) { e.printStackTrace(); }
    }

    @JavascriptInterface
    public JSONObject getInfoSync(JSONObject arg) {
        JSONObject ret = new JSONObject();
        try {
            // Flags are encoded as the strings "1" or "0". If any getter throws, filling stops and
            // the fields put so far are still returned.
            AccountManager account = AccountManager.getInstance(mActivity);
            ret.put("nick", account.getName());
            ret.put("image", account.getAvatarUrl());
            ret.put("istourists", account.isVisitor() ? "1" : "0");
            ret.put("ver", CommonParams.getAppVersion());
            ret.put("isLogin", CommonParams.isTourist() ? "1" : "0");
            ret.put("qid", CommonParams.getCleanQid());
            ret.put("region", CommonParams.getLocationCountry());
            ret.put("province", CommonParams.getLocationProvince());
            ret.put("city", CommonParams.getLocationCity());
            ret.put("inviteCode", account.getInviteCode());
            ret.put("pushStatus", PushSettings.isPushEnabled(mActivity) ? "1" : "0");
            ret.put("appsubid", CommonParams.getSubId());
            ret.put("isFirstOpen", AppFlags.isFirstOpen() ? "1" : "0");
            ret.put("applang", CommonParams.getAppLang());
        } catch(Exception e) {e.printStackTrace();}
        return ret;
    }

    /**
     * Not annotated, so script cannot call it. Native code reads the id the page last reported.
     */
    public String getPageId() {
        return mStrPageId;
    }

    @JavascriptInterface
    public void changeToAppPageAsync(JSONObject arg, final CompletionHandler handler) {
        try {
            // getJSONObject throws when params is absent. That exception is caught, and the
            // handler is then not completed. Only type 1 navigates; any other type just completes.
            JSONObject oParams = arg.getJSONObject("params");
            if (oParams != null && oParams.optInt("type") == 1) {
                Navigator.openMainPage(mActivity);
            }
            handler.complete();
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void copyAsync(JSONObject arg, final CompletionHandler handler) {
        JSONObject params = arg.optJSONObject("params");
        if (params != null) {
            String copyContent = params.optString("text");
            // Copies "text" to the clipboard, or "" when it is absent, before the optional toast.
            AppUtils.copyToClipboard(mActivity,copyContent);

            String msg = params.optString("msg");
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.show(msg);
            }
        }
        handler.complete();
    }



    @JavascriptInterface
    public void googlePayAsync(JSONObject arg, final CompletionHandler handler) {
        try {
            JSONObject params = arg.optJSONObject("params");
            if (params != null) {
                String productId = params.optString("productId");
                String commodityId = params.optString("commodityId");
                String showId = params.optString("showId");
                boolean isTrial = params.optBoolean("isTrial");
                String entranceId = params.optString("entranceId");

                // Each field is copied into PurchaseParam. optBoolean leaves isTrial false when
                // "isTrial" is absent.
                final PurchaseParam param = new PurchaseParam();
                param.setProductId(productId);
                param.setCommodityId(commodityId);
                param.setShowId(showId);
                param.setTrial(isTrial);
                param.setEntranceId(entranceId);
                // The purchase result arrives later through the listener, which keeps the handler
                // captured until then.
                PaymentManager.Companion.getLazyInstance().purchase(mActivity, param, new PurchaseListener() {
                    @Override
                    public void onSuccess() {
                        returnPayResult("1");
                    }

                    @Override
                    public void onFail(String s, String s1) {
                        // The two error arguments are discarded, and the page sees only status
                        // "2".
                        returnPayResult("2");
                    }

                    // Shared by both callbacks, so the page always receives {"status":"1"} on
                    // success or {"status":"2"} on failure.
                    private void returnPayResult(final String status) {
                        try {
                            JSONObject ret = new JSONObject();
                            ret.put("status", status);
                            handler.complete(ret);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void queryProductInfoAsync(JSONObject arg, final CompletionHandler handler) {
        try {
            JSONObject params = arg.optJSONObject("params");
            if(params != null) {
                JSONArray productIdArray = params.optJSONArray("productIdList");
                // A missing productIdList makes optJSONArray return null. The NullPointerException
                // is caught by the outer catch. An empty array skips the query without replying.
                int arrayLength = productIdArray.length();
                if(arrayLength > 0) {
                    List<PurchaseParam> list = new ArrayList<>();
                    for (int j = 0; j < arrayLength; j++) {
                        JSONObject jsonGood = productIdArray.optJSONObject(j);
                        PurchaseParam param = new PurchaseParam();
                        // Each entry needs goods_id and is_trial. is_trial 1 marks a trial, and 0
                        // or a missing value means no trial. A null entry throws and aborts the
                        // whole request.
                        param.setProductId(jsonGood.optString("goods_id"));
                        int isTrial = jsonGood.optInt("is_trial");
                        param.setTrial(isTrial == 1);
                        list.add(param);
                    }

                    PaymentManager.Companion.getLazyInstance().queryProductDetails(mActivity, list, new ProductDetailsListener() {
                        @Override
                        public void onProductDetailsResponse(@Nullable List<ProductDetailInfo> list) {
                            // Replies with an array of {productId, formattedPrice}. A null or
                            // empty list still completes, with [].
                            JSONArray array = new JSONArray();
                            if(list != null && !list.isEmpty()) {
                                for(ProductDetailInfo result : list) {
                                    JSONObject jsonGood1 = new JSONObject();
                                    try {
                                        jsonGood1.put("productId", result.getProductId());
                                        jsonGood1.put("formattedPrice", result.getFormattedPrice());
                                    } catch(Exception e) {e.printStackTrace();}
                                    array.put(jsonGood1);
                                }
                                handler.complete(array);
                            } else {
                                handler.complete(array);
                            }
                        }
                    });
                }
            }
        } catch(Exception e) {e.printStackTrace();}
    }

    @JavascriptInterface
    public void updateUserVipInfoRequestAsync(JSONObject arg, final CompletionHandler handler) {
        // Completes at once and does not wait for the VIP request it starts.
        VipMemberManager.Companion.getInstanceLazy().requestVipMember(Boolean.TRUE);
        handler.complete();
    }

    @JavascriptInterface
    public void setUserInfoAsync(JSONObject arg, final CompletionHandler handler) {
        try {
            // Throws JSONException when params is absent. It is caught, and no reply is sent.
            JSONObject params = arg.getJSONObject("params");
            if(params != null) {
                String  info= params.optString("info");
                if(!TextUtils.isEmpty(info)) {
                    LoginResponseInfo response = JsonUtils.fromJson(info, LoginResponseInfo.class);
                    // Accepted only when the parsed response exists and its code is "0". A null
                    // parse result takes the fail branch.
                    if(response != null && "0".equals(response.getCode())) {
                        MessageEvent messageEvent = new MessageEvent();
                        int type = params.optInt("type");
                        // Only type 1 changes the event's type. Other values leave the
                        // MessageEvent at its default.
                        if(type == 1) {
                            messageEvent.setType(6);
                        }
                        // The original type value is passed on unchanged along with the possibly
                        // retyped event.
                        new LoginResultHandler().saveAccountInfo(mActivity, response, type, messageEvent);
                        handler.complete();
                    } else {
                        handler.fail("设置失败");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public void inviteStatusUpdateSync(JSONObject arg) {
        AccountManager account = AccountManager.getInstance(mActivity);
        // Only sets the flag on the account. The page receives no value.
        account.setInviteStatusUpdated(true);
    }

    @JavascriptInterface
    public void goToViewLoginSync(JSONObject arg) {
        Navigator.openLogin(mActivity);
    }

    @JavascriptInterface
    public void goBackAsync(JSONObject arg, CompletionHandler handler) {
        // The reply is issued before the Activity finishes, so the page's callback is queued while
        // the WebView still exists.
        handler.complete();
        mActivity.finish();
    }

    @JavascriptInterface
    public void savePictureAsync(JSONObject arg, CompletionHandler handler) {
        // Hands over the whole arg, not just params, together with the handler. SavePicture
        // decides when to complete it.
        new SavePicture(mActivity, arg, handler).save();
    }

    @JavascriptInterface
    public void userLogOffAsync(JSONObject arg, CompletionHandler handler) {
        // Order: refresh the session, open the mine page, show the confirmation toast, then
        // complete the handler.
        Navigator.refreshSession(mActivity);
        Navigator.openMinePage(mActivity);
        ToastUtils.show(R.string.account_logoff_ok);
        handler.complete();
    }

    @JavascriptInterface
    public void nativeRequestAsync(JSONObject arg, CompletionHandler handler) {
        // Passes the full arg through unchanged. NativeRequest owns completion of the handler.
        NativeRequest.handle(arg, handler);
    }

    @JavascriptInterface
    public void queryDramaInfoAsync(JSONObject arg, final CompletionHandler handler) {
        try {
            JSONObject oParams = arg.optJSONObject("params");
            if (oParams != null) {
                String id = oParams.optString("id");
                String sourceFrom = oParams.optString("source");
                // The same instance is read again in onSuccess, so the reply reflects whatever
                // fetchDetail set on it.
                final DramaInfo dramaInfo = new DramaInfo();
                dramaInfo.setId(id);
                dramaInfo.setSourceFrom(sourceFrom);
                DramaApi.INSTANCE.fetchDetail(dramaInfo, false, new DramaDetailCallback() {

                    @Override
                    public void onSuccess() {
                        returnDramaInfo(handler, dramaInfo);
                    }

                    @Override
                    public void onError(String msg) {
                        // The error message is dropped. A null info makes the page receive
                        // {"status":"0"} with no other fields.
                        returnDramaInfo(handler, null);
                    }

                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void returnDramaInfo(final CompletionHandler handler, final DramaInfo dramaInfo) {
        // Posts to the main thread via MainHandlerHolder, so completion runs there whichever
        // thread the fetch callback used.
        MainHandlerHolder.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject retObject = new JSONObject();
                    if(dramaInfo != null) {
                        retObject.put("status", "1");
                        retObject.put("name", dramaInfo.getTitle());
                        retObject.put("des", dramaInfo.getDesc());
                        // Title, description and cover come from the DramaInfo after the fetch,
                        // mapped to the page's name, des and imgUrl keys.
                        retObject.put("imgUrl", dramaInfo.getCoverImage());
                    } else {
                        retObject.put("status", "0");
                    }
                    handler.complete(retObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void h5LoadFinishSync(JSONObject arg) {
        // Posts an integer event on AppEventBus for native listeners. The page gets no return
        // value.
        AppEventBus.getInstance().post(10);
    }

    @JavascriptInterface
    public void startLoadingSync(JSONObject arg) {
        // Like h5LoadFinishSync, but posts a different integer event.
        AppEventBus.getInstance().post(9);
    }

    @JavascriptInterface
    public JSONObject getBarHeightSync(JSONObject arg) {
        JSONObject ret = new JSONObject();
        try {
            // Returns the status bar height from the application context, in the units ScreenUtils
            // reports, under "height".
            ret.put("height", ScreenUtils.getStatusBarHeight(AppState.getContext()));
        } catch(JSONException e) {e.printStackTrace();}
        return ret;
    }
}
