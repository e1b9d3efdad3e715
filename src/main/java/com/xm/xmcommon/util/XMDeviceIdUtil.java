/*
 * Provides device identifiers that persist in the common preference store. getAndroidID prefers
 * the cached value, then the system Android ID, then a generated "sdk"-prefixed UUID that is
 * itself stored once and reused. getIme follows the same cache-then-system order for the telephony
 * device ID, but returns null instead of a substitute when no valid value is available.
 */
package com.xm.xmcommon.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.xm.xmcommon.business.storage.XMCommonSpManager;
import com.xm.xmcommon.constants.XMSpConstant;

import java.util.UUID;

/**
 * 设备ID相关工具类
 */
public class XMDeviceIdUtil {


    public static boolean checkAndroidId(String androidId) {
        // The literal text "null" is rejected, as are null and empty strings.
        return !TextUtils.isEmpty(androidId) && !"null".equals(androidId);
    }

    public static void saveAndroidId(String androidId) {
        XMCommonSpManager.getInstance().putString(XMSpConstant.KEY_ANDROID_ID, androidId);
    }

    public static String getAndroidID(Context context) {
        String androidID = XMCommonSpManager.getInstance().getString(XMSpConstant.KEY_ANDROID_ID, null);
        if (!checkAndroidId(androidID)) {
            try {
                androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                // The system value is stored before it is checked; an invalid value is then
                // overwritten by the UID.
                saveAndroidId(androidID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 如果获取androidId异常或者为空则赋值设备uuid作为androidId，并存储起来
            if (!checkAndroidId(androidID)) {
                androidID = getUid();
                saveAndroidId(androidID);
            }
        }
        return androidID;
    }

    public static boolean checkIme(String ime) {

        // Examples: "12" fails on length, "000000000000000" fails because every character equals
        // its neighbour, and "123" passes.
        if (TextUtils.isEmpty(ime) || "null".equals(ime) || ime.length() < 3) {
            return false;
        }
        //是否全部相同
        boolean isAllSame = true;
        for (int i = 0; i < ime.length() - 1; i++) {
            if (ime.charAt(i) != ime.charAt(i + 1)) {
                isAllSame = false;
                break;
            }
        }
        return !isAllSame;
    }

    public static void saveIme(String ime) {
        XMCommonSpManager.getInstance().putString(XMSpConstant.KEY_IME, ime);
    }

    public static String getIme(Context context) {

        // Above Android 9 (API 28) the method returns null at once, without reading the cache.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return null;
        }
        String ime = XMCommonSpManager.getInstance().getString(XMSpConstant.KEY_IME, null);

        if (!checkIme(ime)) {

            try {
                // Without the phone-state permission, ime keeps its invalid cached value, so the
                // check below returns null.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    ime = tm.getDeviceId();
                }

                if (!checkIme(ime)) {
                    return null;
                }
                saveIme(ime);
            } catch (Exception e) {
                // Any exception, for example from a missing telephony service, also yields null.
                e.printStackTrace();
                return null;
            }
        }
        return ime;
    }

    /**
     * 生成UID方法 保证UUID唯一即可
     */
    private static String generateUid() {
        // A UUID's text is 36 characters including four hyphens, so the result is "sdk" plus 32
        // hex digits, 35 characters in all.
        return "sdk" + UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 获取UID
     */
    private static String getUid() {
        String uuid = XMCommonSpManager.getInstance().getString(XMSpConstant.KEY_DEVICE_UID, null);
        if (TextUtils.isEmpty(uuid)) {
            uuid = generateUid();
            XMCommonSpManager.getInstance().putString(XMSpConstant.KEY_DEVICE_UID, uuid);
        }
        return uuid;
    }
}
