/*
 * Fire-and-forget posts: each call builds a form map from a DramaInfo and sends it. Success only
 * sets needsRefresh on the matching list manager. Failure is ignored, so the flag stays unset and
 * nothing local is rolled back.
 */
package drama.api

import app.config.ApiUrls
import com.ixvitia.business.dramacontent.common.bean.DramaInfo
import com.ixvitia.business.mine.repository.DramaCollectDataManager
import com.ixvitia.business.mine.repository.DramaHistoryDataManager
import net.jalvovia.HttpClient
import net.jalvovia.StringCallback

/**
 * Sends the follow state of a drama, and each episode played, to the server. The collection and
 * history lists are marked for a refresh once the server has taken the change.
 */
object CollectManager {

    @JvmStatic
    fun syncCollect(info: DramaInfo) {
        val params = HashMap<String, String>()
        // A missing id is still sent, as the Elvis fallback, rather than dropped, and the follow
        // state goes as 1 or 0.
        params["drama_id"] = info.id ?: ""
        params["collect"] = if (info.isCollect) "1" else "0"
        HttpClient.postForm(ApiUrls.collectionUrl, params, object : StringCallback {
            override fun onSuccess(data: String?) {
                DramaCollectDataManager.instance.needsRefresh = true
            }

            override fun onFailure(message: String?) {}
        })
    }

    @JvmStatic
    fun recordPlay(info: DramaInfo?) {
        if (info == null) return
        val params = HashMap<String, String>()
        params["drama_id"] = info.id ?: ""
        // The index is sent as its decimal string; for example, 3 becomes "3".
        params["episode"] = info.index.toString()
        params["source"] = info.sourceFrom ?: ""
        HttpClient.postForm(ApiUrls.markWatchLogUrl, params, object : StringCallback {
            override fun onSuccess(data: String?) {
                DramaHistoryDataManager.instance.needsRefresh = true
            }

            override fun onFailure(message: String?) {}
        })
    }
}
