/*
 * Assembles the common request parameters as strings. It draws them from build constants, device
 * utilities, XMGlobal settings and the values XMParamFade exposes from the host app's custom
 * parameters, location and attribution. getAppCommonParamMap gathers them all into one map, while
 * the single getters can also be called on their own. User info, attribution and SDK details are
 * nested as JSON object strings. getCommonParamMapAfterRemoveKeys gives a smaller set by deleting
 * keys from the full map.
 */
package com.xm.xmcommon;

import android.os.Build;

import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.base.XMParamFade;
import com.xm.xmcommon.business.location.XMAttributionInfo;
import com.xm.xmcommon.manager.XMSimInfoManager;
import com.xm.xmcommon.manager.XMVpnCheckManager;
import com.xm.xmcommon.util.XMDateUtil;
import com.xm.xmcommon.util.XMDeviceIdUtil;
import com.xm.xmcommon.util.XMGaidUtil;
import com.xm.xmcommon.util.XMStringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 公参辅助类
 */
public class XMParam {

    /**
     * Returns a new, empty map until XMGlobal reports the SDK initialized. Afterwards the map
     * holds 24 keys, each value fetched fresh on this call, with appcqid taken from the cleaned
     * app qid rather than the plain one.
     */
    public static Map<String, String> getAppCommonParamMap() {
        Map<String, String> appCommonParamMap = new HashMap<>();
        if (XMGlobal.isSdkInit()) {
            appCommonParamMap.put("lt", getLoginToken());
            appCommonParamMap.put("ts", getTs());
            appCommonParamMap.put("imei", getIme());
            appCommonParamMap.put("deviceid", getDeviceId());
            appCommonParamMap.put("accid", getAccid());
            appCommonParamMap.put("apptypeid", getAppTypeId());
            appCommonParamMap.put("appcqid", getCleanAppQid());
            appCommonParamMap.put("appver", getAppVer());
            appCommonParamMap.put("os", getOs());
            appCommonParamMap.put("osversion", getOsVersion());
            appCommonParamMap.put("device", getDevice());
            appCommonParamMap.put("devicebrand", getDeviceBrand());
            appCommonParamMap.put("region", getRegion());
            appCommonParamMap.put("province", getProvince());
            appCommonParamMap.put("city", getCity());
            appCommonParamMap.put("pixel", getPixel());
            appCommonParamMap.put("googleid", getGoogleAdId());
            appCommonParamMap.put("timezone", getTimeZone());
            appCommonParamMap.put("lng", getLng());
            appCommonParamMap.put("lat", getLat());
            appCommonParamMap.put("userinfo", getUserInfo());
            appCommonParamMap.put("srcinfo", getSrcInfo());
            appCommonParamMap.put("xmlog", getSDKInfo());
            appCommonParamMap.put("srcqid", getSrcQid());
        }
        return appCommonParamMap;
    }

    /**
     * Removes eight device, location and SDK keys from the full map, leaving 16. Before
     * initialization the map is already empty and the removals do nothing.
     */
    public static Map<String, String> getCommonParamMapAfterRemoveKeys() {
        Map<String, String> appCommonParamMap = getAppCommonParamMap();
        appCommonParamMap.remove("osversion");
        appCommonParamMap.remove("device");
        appCommonParamMap.remove("devicebrand");
        appCommonParamMap.remove("city");
        appCommonParamMap.remove("pixel");
        appCommonParamMap.remove("lng");
        appCommonParamMap.remove("lat");
        appCommonParamMap.remove("xmlog");
        return appCommonParamMap;
    }

    public static String getDevice() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceId() {
        return XMDeviceIdUtil.getAndroidID(XMGlobal.getContext());
    }

    public static String getGoogleAdId() {
        return XMGaidUtil.getGoogleAdID();
    }

    public static String getIme() {
        return XMDeviceIdUtil.getIme(XMGlobal.getContext());
    }

    public static String getLat() {
        return XMParamFade.getLocationInfo().getLat();
    }

    public static String getLng() {
        return XMParamFade.getLocationInfo().getLng();
    }

    public static String getLoginToken() {
        return XMParamFade.getCustomParams().getLoginToken();
    }

    public static String getOs() {
        return "Android";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getCity() {
        return XMParamFade.getLocationInfo().getCity();
    }

    /**
     * Width, then height, in pixels, joined by an asterisk; for example, 1080 and 2340 give
     * "1080*2340".
     */
    public static String getPixel() {
        return XMGlobal.getContext().getResources().getDisplayMetrics().widthPixels + "*" +
                XMGlobal.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static String getRegion() {
        return XMParamFade.getLocationInfo().getRegion();
    }

    public static String getProvince() {
        return XMParamFade.getLocationInfo().getProvince();
    }

    /**
     * Builds a JSON object string holding only the SDK version under "v", giving {"v":"1.0.4"}.
     * The put call is wrapped because JSONObject declares a checked exception.
     */
    public static String getSDKInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("v", "1.0.4");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public static String getSmDeviceId() {
        return XMParamFade.getCustomParams().getShuMeiDeviceId();
    }

    /**
     * Adds only the attribution fields that are non-empty, so attribution that is present but has
     * every field empty gives "{}". With no attribution, or if anything throws, the result is an
     * empty string.
     */
    public static String getSrcInfo() {
        try {
            XMAttributionInfo attributionInfo = XMParamFade.getAttributionInfo();
            if (attributionInfo != null) {
                JSONObject jsonObject = new JSONObject();
                if (!XMStringUtil.isEmpty(attributionInfo.getAdid())) {
                    jsonObject.put("adid", attributionInfo.getAdid());
                }
                if (!XMStringUtil.isEmpty(attributionInfo.getNetwork())) {
                    jsonObject.put("network", attributionInfo.getNetwork());
                }
                if (!XMStringUtil.isEmpty(attributionInfo.getCampaign())) {
                    jsonObject.put("campaign", attributionInfo.getCampaign());
                }
                if (!XMStringUtil.isEmpty(attributionInfo.getAdgroup())) {
                    jsonObject.put("adgroup", attributionInfo.getAdgroup());
                }
                if (!XMStringUtil.isEmpty(attributionInfo.getCreative())) {
                    jsonObject.put("creative", attributionInfo.getCreative());
                }
                return jsonObject.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getTimeZone() {
        return XMDateUtil.getCurrentTimeZone();
    }

    /**
     * Unix time in whole seconds: 1700000000123 ms becomes "1700000000", because integer division
     * drops the sub-second part.
     */
    public static String getTs() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String getAccid() {
        return XMParamFade.getCustomParams().getAccid();
    }

    public static String getAppTypeId() {
        return XMGlobal.getAppTypeId();
    }

    public static String getAppQid() {
        return XMGlobal.getAppQid();
    }

    public static String getAppSubId() {
        return XMGlobal.getAppSubId();
    }

    public static String getAppVer() {
        return XMGlobal.getAppVer();
    }

    public static String getAppVerInt() {
        return XMGlobal.getAppVerInt();
    }

    public static String getCleanAppQid() {
        return XMGlobal.getCleanAppQid();
    }

    /**
     * Uses the attribution network as the source qid, the same value srcinfo reports under
     * "network"; absent attribution yields an empty string.
     */
    public static String getSrcQid(){
        XMAttributionInfo attributionInfo = XMParamFade.getAttributionInfo();
        if (attributionInfo == null) {
            return "";
        }
        return attributionInfo.getNetwork();
    }

    /**
     * Gathers built-in user fields into a map and lets the host app's extra map add to them. It
     * then writes each pair whose key and value are both non-empty into a JSON object string. An
     * exception keeps whatever was written so far, which is "{}" if it happens while the map is
     * being built.
     */
    public static String getUserInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            Map<String, String> map = new HashMap<>();
            // Install time comes in milliseconds and is cut to seconds. So 1500 ms gives 1, while
            // anything under 1000 ms gives 0, which becomes an empty string below and is then
            // dropped.
            long lastInstall = XMGlobal.getAppLastInstallTime() / 1000;

            map.put("sex", XMParamFade.getCustomParams().getSex());
            map.put("regts", XMParamFade.getCustomParams().getRegisterTime());
            map.put("lastinstall", lastInstall > 0 ? String.valueOf(lastInstall) : "");
            map.put("appsubid", XMParam.getAppSubId());
            map.put("yns", XMSimInfoManager.getInstance().getSimOperator());
            map.put("vpn", XMVpnCheckManager.getInstance().getVpnStatus());

            Map<String, String> tempMap = XMParamFade.getCustomParams().getExtraUserInfoMap();
            // Added after the built-in fields, so an extra entry with a key such as "sex" or "vpn"
            // replaces the built-in value.
            if (tempMap!=null&&tempMap.size()>0) {
                map.putAll(tempMap);
            }

            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Empty keys and values are skipped, so fields without a value are left out of the
                // JSON instead of appearing as empty strings.
                if (!XMStringUtil.isEmpty(key) && !XMStringUtil.isEmpty(value)) {
                    jsonObject.put(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
