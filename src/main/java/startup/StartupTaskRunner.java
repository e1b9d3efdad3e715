/*
 * Fetches the polling config from the server, then fetches it again on the main handler after the
 * interval that the response gives. The started flag lets only the first start() begin the chain.
 * Each successful response schedules exactly one next request, so there is one loop and never
 * several in parallel.
 */
package startup;

import android.content.Context;

import java.util.HashMap;

import app.config.ApiUrls;
import app.polling.PollingResponseParser;
import com.ixvitia.business.polling.bean.PollingConfigInfo;
import handler.MainHandlerHolder;
import net.jalvovia.HttpClient;
import net.jalvovia.StringCallback;

/**
 * The startup tasks: run() as the splash hands over to the main screen, start() a few seconds
 * after the splash began. start() requests the polling config, and again every polling_interval
 * seconds: once a process, however many splashes.
 */
public class StartupTaskRunner {

    /**
     * Set by the first start() and never reset, so later calls return at once.
     */
    private static boolean started;

    public static void run(Context context) {
    }

    public static void start() {
        if (started) return;
        started = true;
        requestPollingConfig();
    }

    private static void requestPollingConfig() {
        // Posts an empty form, and the response body goes to PollingResponseParser.
        HttpClient.postForm(ApiUrls.pollingConfigUrl, new HashMap<String, String>(), new StringCallback() {
            @Override
            public void onSuccess(String data) {
                PollingConfigInfo info = new PollingResponseParser().parse(data);
                // An interval of 0 or less ends the loop; an interval of 30 schedules the next
                // request 30000 ms later.
                if (info.getPolling_interval() > 0) {
                    MainHandlerHolder.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestPollingConfig();
                        }
                    }, info.getPolling_interval() * 1000L);
                }
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }
}
