/*
 * Builds request parameters and reads account, locale, device and location values from static
 * singletons: XMParam, AccountManager, AppLocale and AppLocationManager. Account values are looked
 * up through AppState's global Context on every call. getCommonParamMap starts from XMParam's
 * common map and adds the qid, the tourist flag and the app language. getFilteredParamMap then
 * removes device and location keys from that result. Language checks fall back to Chinese when the
 * current locale's language is not supported.
 */
package app.common;

import account.AccountManager;
import app.config.AppState;
import app.locale.AppLocale;

import com.ixvitia.business.app.manager.AppLocationManager;
import com.xm.xmcommon.XMParam;

import java.util.Locale;
import java.util.Map;

/**
 * 公共参数
 */
public class CommonParams {
    public static boolean isSupported() {
        return true;
    }


    /* 获取登录用户信息 */
    public static String getUserId() {
        return AccountManager.getAccount(AppState.getContext()).getUserId();
    }

    public static Map<String, String> getCommonParamMap() {
        Map<String, String> commonParamMap = XMParam.getAppCommonParamMap();
        // These puts overwrite any keys of the same name already present in the map from XMParam.
        commonParamMap.put("appqid", XMParam.getAppQid());
        commonParamMap.put("istourist", getTouristFlag()); //游客身份
        commonParamMap.put("applang", getAppLang());
        return commonParamMap;
    }

    /**
     * 过滤参数
     */
    public static Map<String, String> getFilteredParamMap() {
        // Starts from whatever getCommonParamMap returns, then drops the OS, device, pixel, city,
        // coordinate and xmlog keys; removing a key that is absent changes nothing.
        Map<String, String> map = CommonParams.getCommonParamMap();
        //删掉这些参数
        map.remove("osversion");
        map.remove("device");
        map.remove("devicebrand");
        map.remove("city");
        map.remove("pixel");
        map.remove("lng");
        map.remove("lat");
        map.remove("xmlog");
        return map;
    }

    public static String getAppLang() {
        return AppLocale.INSTANCE.getLanguageCode(AppState.getContext());
    }

    private static String getLocaleLanguage() {
        Locale currentLocale = AppLocale.INSTANCE.getCurrentLocale(AppState.getContext());
        String currentLanguage = currentLocale.getLanguage();
        // Example: "vi" is returned only if AppLocale supports it; an unsupported language such as
        // "xx" yields "zh", so isChinese is also true in that case.
        return AppLocale.INSTANCE.isSupportedLanguage(currentLanguage) ? currentLocale.getLanguage() : Locale.CHINA.getLanguage();
    }

    public static String getSubId() {
        return XMParam.getAppSubId();
    }

    public static String getAppVersion() {
        return XMParam.getAppVer();
    }

    public static String getLocationCity() {
        return AppLocationManager.getInstance().getCity();
    }

    public static String getBlankString() {
        return "";
    }

    public static String getVersion() {
        return getAppVersion();
    }

    public static boolean isTourist() {
        return AccountManager.getAccount(AppState.getContext()).isTouristMode();
    }

    /**
     * Encodes the account's isTourist as "1" or "0" for the istourist parameter; isTourist() above
     * reads a separate account method, isTouristMode.
     */
    public static String getTouristFlag() {
        return AccountManager.getAccount(AppState.getContext()).isTourist() ? "1" : "0";
    }

    public static String getAccountName() {
        return AccountManager.getAccount(AppState.getContext()).getAccountName();
    }

    public static String getCountry() {
        return AccountManager.getAccount(AppState.getContext()).getCountry();
    }

    /**
     * Uses the fallback-aware language, so an unsupported locale never reports Vietnamese.
     */
    public static boolean isVietnamese() {
        return getLocaleLanguage().equals("vi");
    }

    public static boolean isChinese() {
        return getLocaleLanguage().equals(Locale.CHINA.getLanguage());
    }

    public static String getCleanQid() {
        return XMParam.getCleanAppQid();
    }

    public static String getDeviceModel() {
        return XMParam.getDevice();
    }

    public static String getDeviceId() {
        return XMParam.getDeviceId();
    }

    public static String getLocationProvince() {
        return AppLocationManager.getInstance().getProvince();
    }

    public static String getLocationCountry() {
        return AppLocationManager.getInstance().getCountry();
    }
}
