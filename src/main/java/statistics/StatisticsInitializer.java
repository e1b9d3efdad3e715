/*
 * Builds the statistics SDK config from the app's log host, then starts the SDK in three steps:
 * preInit with the application and config, then init of the common manager and of the log manager.
 */
package statistics;

import android.app.Application;
import android.net.Uri;

import com.xm.xmcommon.XMCommonConfig;
import com.xm.xmcommon.XMCommonManager;
import com.xm.xmlog.XMLogManager;

import app.config.AppState;
import server.ServerAddresses;

/**
 * Starts the xm SDK (common params, device ids, install/open/activity/online-time logs). Called
 * by AppBootstrap after AppInitializer has filled AppState and ServerAddresses.
 */
public class StatisticsInitializer {

    /**
     * Package-private type id given to the SDK builder.
     */
    static final String APP_TYPE_ID = "toktv";

    public static void init() {
        Application application = AppState.getApplication();
        // The xm hosts are <kind>-<hostName>, on the same server setting as the app's log host. A
        // cleartext server means the SDK's cleartext test hosts.
        Uri logHost = Uri.parse(ServerAddresses.logHost);
        XMCommonConfig config = new XMCommonConfig.Builder()
                .setAppTypeId(APP_TYPE_ID)
                .setHostName(logHost.getHost())
                .setTest("http".equals(logHost.getScheme()))
                .setCustomParams(new AppCustomParams())
                .build();
        // preInit hands over the application and config before either init call runs.
        XMCommonManager.getInstance().preInit(application, config);
        XMCommonManager.getInstance().init();
        XMLogManager.getInstance().init();
    }
}
