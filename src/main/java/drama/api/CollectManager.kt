package drama.api

import app.config.ApiUrls
import com.ixvitia.business.dramacontent.common.bean.DramaInfo
import net.jalvovia.HttpClient
import net.jalvovia.StringCallback

/**
 * Sends the follow state of a drama to the server.
 */
object CollectManager {

    @JvmStatic
    fun syncCollect(info: DramaInfo) {
        val params = HashMap<String, String>()
        params["drama_id"] = info.id ?: ""
        params["collect"] = if (info.isCollect) "1" else "0"
        HttpClient.postForm(ApiUrls.collectionUrl, params, object : StringCallback {
            override fun onSuccess(data: String?) {}

            override fun onFailure(message: String?) {}
        })
    }
}
