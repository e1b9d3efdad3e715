/*
 * Derives every backend host and web page address from one system property, read once when the
 * class initialises. Static fields initialise top to bottom, so BASE is ready before the host and
 * page fields copy it. The fields are mutable statics, so a later assignment changes what every
 * reader sees from then on.
 */
package server;

import android.content.Context;

/**
 * Every host and web page address of the app, from ONE setting: the system property
 * "toktv.server", the base URL of the backend (for the stub server: http://127.0.0.1:PORT).
 * The fields are filled when this class loads, before ApiUrls joins its paths onto them.
 */
public class ServerAddresses {
    public static final String SETTING = "toktv.server";

    /**
     * Must stay above the fields that use it, or they would copy null.
     */
    private static final String BASE = base();

    public static String loginHost = BASE;
    public static String configHost = BASE;
    public static String appControlHost = BASE;
    public static String dramaHost = BASE;
    public static String logHost = BASE;
    public static String memberHost = BASE;
    public static String errorLogHost = BASE;
    public static String gatewayHost = BASE;
    public static String topOnLogHost = BASE;

    public static String webPageA = BASE + "/web/A";
    public static String webPageB = BASE + "/web/B";
    public static String webPageC = BASE + "/web/C";
    public static String webPageD = BASE + "/web/D";

    /** The web page path that starts the in-app purchase flow. */
    public static final String PAYMENT_PATH = "/web/pay";

    private static String base() {
        // An unset property gives the empty string, so every host is empty and each page is only
        // its path, e.g. "/web/A".
        String url = System.getProperty(SETTING, "");
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /**
     * The addresses are already read from the setting when this class loads; called at start so
     * they are in place before any request.
     */
    public static void init(Context context, boolean isTest) {
    }
}
