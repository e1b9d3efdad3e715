/*
 * Sends one drama watch record to the operate-log endpoint as a POST. The filtered common
 * parameters are copied into a map, and the drama and log fields are added under fixed keys. The
 * request is then built with the library's own common parameters turned off, and its response and
 * any failure are ignored.
 */
package app.drama.report;

import app.common.CommonParams;

import com.ixvitia.business.dramacontent.common.bean.DramaInfo;
import com.ixvitia.business.dramacontent.common.log.DramaLogWatchBean;

import java.util.HashMap;

import net.jalvovia.HttpClient;
import net.jalvovia.HttpRequest;
import net.jalvovia.StringCallback;

import app.config.ApiUrls;
import app.config.AppState;

import account.AccountManager;

public class DramaReporter {

    /** "2" for a VIP account, otherwise "1". */
    public static String getSourceType() {
        return AccountManager.getAccount(AppState.getContext()).isVip() ? "2" : "1";
    }

    public static void reportWatch(final DramaInfo drama, final DramaLogWatchBean log) {
        // A null drama or log sends nothing.
        if (drama == null || log == null) {
            return;
        }

        final HashMap<String, String> params = new HashMap<>();
        // Copied first, so a later put with the same key replaces the common value.
        params.putAll(CommonParams.getFilteredParamMap());
        params.put("dramaid", drama.getId());
        params.put("dramaname", drama.getTitle());
        params.put("episode", log.getEpisode());
        params.put("duration", String.valueOf(log.getVideoDuration()));
        params.put("operate", log.getOperate());
        params.put("unlocked", log.getUnlocked());
        params.put("bigsource", log.getBigSource());
        params.put("smallsource", log.getSmallSource());
        params.put("starttime", log.getStartTime());
        params.put("endtime", log.getEndTime());
        // A watch duration of 0 or less stores a null value; for example 0 gives null and 42 gives
        // "42".
        params.put("viewduration", log.getWatchDuration() <= 0 ? null : String.valueOf(log.getWatchDuration()));
        params.put("playtype",  getSourceType());
        params.put("dramasource",  "2");
        params.put("totalepisodes", String.valueOf(drama.getTotal()));
        params.put("loadingtime", log.getLoadingTime());

        final HttpRequest request = new HttpRequest.Builder()
                .setUrl(ApiUrls.operateLogUrl)
                .setParams(params)
                .setUseCommonParams(false)
                .usePost()
                .setRequestFormat("e_j")
                .setResponseFormat("e_j")
                .build();
        HttpClient.execute(request, new StringCallback() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }
}
