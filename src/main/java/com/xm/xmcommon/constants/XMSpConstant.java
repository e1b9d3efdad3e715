/*
 * String keys for shared-preference entries. HOST_LINK_LIST_CONFIG holds AppHostLinkManager's
 * cached config. KEY_ANDROID_ID, KEY_IME and KEY_DEVICE_UID hold the IDs that XMDeviceIdUtil
 * caches, and KEY_GOOGLE_ADVERTISING_ID holds the ID that XMGaidUtil caches. Changing a value
 * leaves data already stored under the old key unreachable.
 */
package com.xm.xmcommon.constants;

public class XMSpConstant {
    public static final String KEY_EMULATOR_CHECK_MATCH_VALUE = "key_emulator_check_match_value";
    public static final String KEY_EMULATOR_CHECK_NAME = "key_emulator_check_name";

    public static final String HOST_LINK_LIST_CONFIG = "host_link_list_config";
    public static final String KEY_ANDROID_ID = "key_android_id";
    public static final String KEY_IME = "key_ime";
    public static final String KEY_DEVICE_UID = "key_device_uid";
    public static final String KEY_APP_LAST_INSTALL_TIME = "key_app_last_install_time";
    public static final String KEY_GOOGLE_ADVERTISING_ID = "key_google_advertising_id";

    public static final String KEY_IS_APP_FIRST_OPEN = "key_is_app_first_open";
    public static final String KEY_INSTALL_DATE = "key_install_date";
    public static final String KEY_CLEAN_QID = "key_clean_qid";

}
