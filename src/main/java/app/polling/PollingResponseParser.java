/*
 * Parses a polling response and applies its settings. It fills the returned config, sends the ad
 * and unlock managers their parts of the JSON, and posts event 11 on the app event bus. Any
 * parsing exception is printed and swallowed, so the caller always gets a config object, possibly
 * with no interval set, and the event is posted only when no step threw.
 */
package app.polling;

import com.ad.adlib.AdManager;
import com.ad.adlib.OpenSplashAdManager;
import com.ixvitia.business.app.manager.AppEventBus;
import com.ixvitia.business.dramacontent.common.manager.DramaLockManager;
import com.ixvitia.business.polling.bean.PollingConfigInfo;

import polling.PollingData;
import storage.LocalStore;

import org.json.JSONArray;
import org.json.JSONObject;

public class PollingResponseParser {

    public PollingConfigInfo parse(String data) {
        PollingConfigInfo info = new PollingConfigInfo();

        try {
            JSONObject jsonObject = new JSONObject(data);
            // The whole parsed object is stored globally before any field is read, so it is kept
            // even if a later step throws.
            PollingData.data = jsonObject;

            if (jsonObject.has("polling_interval")) {
                // The fallback of 300 applies only when the key exists but its value cannot be
                // read as an int. Without the key, the interval is never set.
                info.setPolling_interval(jsonObject.optInt("polling_interval",300));
            }

            if(jsonObject.has("expired_open_screen")){
                String expired_open_screen = jsonObject.optString("expired_open_screen");
                OpenSplashAdManager.INSTANCE.loadConfig(expired_open_screen);
            }

            if(jsonObject.has("adv_onoff")) {
                // The raw string is stored even if it is not a JSON array, which then unblocks
                // every position like an empty array.
                LocalStore.putString("ad_position_onoff", jsonObject.optString("adv_onoff"));
                JSONArray advOnoff = jsonObject.optJSONArray("adv_onoff");
                AdManager.INSTANCE.loadPositionConfig(advOnoff != null ? advOnoff : new JSONArray());
            } else {
                // Without the key, the stored value is cleared and every blocked position is
                // released, so no config from a previous response remains.
                LocalStore.putString("ad_position_onoff", "");
                AdManager.INSTANCE.clearBlockedPositions();
            }

            if(jsonObject.has("adv_unlock_popup")) {
                String adv_unlock_popup = jsonObject.optString("adv_unlock_popup");
                DramaLockManager.getInstance().parseAdUnlockTarget(adv_unlock_popup);
            }

            // Reached only when every step above succeeded. An exception skips this post.
            AppEventBus.getInstance().post(11);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return info;
    }
}
