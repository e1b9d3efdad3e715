/*
 * Posts forms to a set of endpoints and turns their JSON replies into DramaInfo and DramaTab
 * objects, which it hands to caller callbacks. Each public fetch method builds a parameter map and
 * sends it through HttpClient.postForm. Its StringCallback parses the reply only when the reply's
 * "code" field is the string "0". A transport failure forwards the client's message. A non-"0"
 * code or any exception while parsing reports an empty message instead, and the list callbacks
 * also get -1 as the code. fetchDetail writes into the DramaInfo it was given, while every other
 * method builds new objects.
 */
package drama.api

import app.config.ApiUrls
import drama.api.DramaDetailCallback
import callback.DramaListCallback
import callback.DramaPageCallback
import drama.api.DramaTabListCallback
import callback.SrtLoadListener
import com.ixvitia.business.dramacontent.common.bean.DramaInfo
import com.ixvitia.business.dramacontent.common.bean.DramaTab
import net.jalvovia.HttpClient
import net.jalvovia.StringCallback
import org.json.JSONObject
import util.IntParser

/**
 * Stateless singleton: it holds no fields, so calls do not depend on each other and may be issued
 * in any order.
 */
object DramaApi {

    /**
     * Loads the home screen tabs, each holding its own list of dramas, from home_classify_data,
     * and sends an empty parameter map.
     */
    fun fetchTabs(callback: DramaTabListCallback?) {
        HttpClient.postForm(ApiUrls.homeClassifyListUrl, HashMap(), object : StringCallback {
            override fun onFailure(msg: String?) {
                callback?.onError(-1, msg)
            }

            override fun onSuccess(body: String?) {
                try {
                    val json = JSONObject(body)
                    // The code is compared as a string, so a numeric 0 in the JSON passes too,
                    // because optString converts it to "0"; a missing code becomes "" and goes to
                    // onError.
                    if ("0" == json.optString("code")) {
                        val tabs = ArrayList<DramaTab>()
                        val data = json.optJSONObject("data")
                        val classifyData = data?.optJSONArray("home_classify_data")
                        // A missing data object or classify array is not an error: onSuccess still
                        // fires, with an empty tab list.
                        if (classifyData != null && classifyData.length() > 0) {
                            for (i in 0 until classifyData.length()) {
                                // An item that is not a JSON object is skipped.
                                val item = classifyData.optJSONObject(i) ?: continue
                                // An item with no "drama" array is dropped entirely and produces
                                // no tab. For example, three classify items where one lacks
                                // "drama" yield two tabs. An item whose "drama" array is present
                                // but empty still becomes a tab, with an empty list.
                                val dramaArray = item.optJSONArray("drama") ?: continue
                                val dramaList = ArrayList<DramaInfo>()
                                if (dramaArray.length() > 0) {
                                    for (j in 0 until dramaArray.length()) {
                                        val dramaJson = dramaArray.optJSONObject(j) ?: continue
                                        // fullInfoFromJson returns null only for null input, and
                                        // the continue above already filters null, so every object
                                        // entry here adds one DramaInfo.
                                        fullInfoFromJson(dramaJson)?.let { dramaList.add(it) }
                                    }
                                }
                                // The arguments are positional: label, an empty string, style,
                                // actid and the drama list. optInt and optString give 0 and ""
                                // when a key is missing, so no field is ever null.
                                val tab = DramaTab(
                                    item.optString("label"),
                                    "",
                                    item.optInt("style"),
                                    item.optString("actid"),
                                    dramaList
                                )
                                tabs.add(tab)
                            }
                        }
                        // This runs after the loop even when the list is empty, so callers must
                        // accept an empty success as well as onError.
                        callback?.onSuccess(tabs)
                    } else {
                        callback?.onError(-1, "")
                    }
                } catch (e: Exception) {
                    // A parse exception anywhere discards any tabs already built; the caller sees
                    // only onError, never a partial list.
                    e.printStackTrace()
                    callback?.onError(-1, "")
                }
            }
        })
    }

    /**
     * Fetches one page of dramas. The page number is sent as the "page_num" form field, for
     * example page 3 sends "3", and no range check is done here.
     */
    fun fetchByPage(page: Int, callback: DramaListCallback?) {
        val params = HashMap<String, String>()
        params["page_num"] = page.toString()
        HttpClient.postForm(ApiUrls.dramaListUrl, params, object : StringCallback {
            override fun onFailure(msg: String?) {
                callback?.onError(-1, msg)
            }

            override fun onSuccess(body: String?) {
                try {
                    val json = JSONObject(body)
                    if ("0" == json.optString("code")) {
                        val dramas = ArrayList<DramaInfo>()
                        val dataArray = json.optJSONArray("data")
                        if (dataArray != null) {
                            for (i in 0 until dataArray.length()) {
                                // This loop does not skip with continue: a non-object entry gives
                                // null, which fullInfoFromJson turns back into null, so it is
                                // dropped by the let.
                                val item = dataArray.optJSONObject(i)
                                fullInfoFromJson(item)?.let { dramas.add(it) }
                            }
                        }
                        callback?.onSuccess(dramas)
                    } else {
                        callback?.onError(-1, "")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback?.onError(-1, "")
                }
            }
        })
    }

    /**
     * Watch history rows are mapped inline rather than through fullInfoFromJson, so the like,
     * collect and watch counts, the collected flag, the lock start and the last-play URLs stay at
     * DramaInfo's defaults.
     */
    fun fetchWatchHistoryList(callback: DramaListCallback?) {
        HttpClient.postForm(ApiUrls.recordedUrl, HashMap(), object : StringCallback {
            override fun onFailure(msg: String?) {
                callback?.onError(-1, msg)
            }

            override fun onSuccess(body: String?) {
                try {
                    val json = JSONObject(body)
                    if ("0" == json.optString("code")) {
                        val list = ArrayList<DramaInfo>()
                        val dataArray = json.optJSONArray("data")
                        if (dataArray != null && dataArray.length() > 0) {
                            for (i in 0 until dataArray.length()) {
                                val item = dataArray.optJSONObject(i) ?: continue
                                val info = DramaInfo()
                                info.id = item.optString("drama_id")
                                // The history list takes the episode index from "episode", not
                                // from "last_play_episode" as the other list parsers do.
                                info.index = item.optInt("episode")
                                info.sourceFrom = item.optString("source")
                                info.title = item.optString("title")
                                info.total = item.optInt("total_episode")
                                info.desc = item.optString("desc")
                                info.coverImage = item.optString("cover")
                                info.bottomPercent = item.optString("bottom_percent")
                                list.add(info)
                            }
                        }
                        callback?.onSuccess(list)
                    } else {
                        callback?.onError(-1, "")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback?.onError(-1, "")
                }
            }
        })
    }

    /**
     * Same flow as fetchTabs, but the dramas come from data.recommend_list and form a single flat
     * list.
     */
    fun fetchRecommendList(callback: DramaListCallback?) {
        HttpClient.postForm(ApiUrls.recommendListUrl, HashMap(), object : StringCallback {
            override fun onFailure(msg: String?) {
                callback?.onError(-1, msg)
            }

            override fun onSuccess(body: String?) {
                try {
                    val json = JSONObject(body)
                    if ("0" == json.optString("code")) {
                        val list = ArrayList<DramaInfo>()
                        val data = json.optJSONObject("data")
                        val recommendList = data?.optJSONArray("recommend_list")
                        if (recommendList != null && recommendList.length() > 0) {
                            for (i in 0 until recommendList.length()) {
                                val item = recommendList.optJSONObject(i) ?: continue
                                fullInfoFromJson(item)?.let { list.add(it) }
                            }
                        }
                        callback?.onSuccess(list)
                    } else {
                        callback?.onError(-1, "")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback?.onError(-1, "")
                }
            }
        })
    }

    /**
     * Resolves the playable URL for the episode held in info.index. The request is keyed by the
     * drama id, the episode number and the source, so all three must be set on info before the
     * call.
     */
    fun fetchEpisodeUrl(info: DramaInfo, callback: SrtLoadListener?) {
        val params = HashMap<String, String>()
        params["drama_id"] = info.id
        params["episode"] = info.index.toString()
        params["source"] = info.sourceFrom
        // The error callback here takes only a message, with no numeric code, unlike the list
        // callbacks.
        HttpClient.postForm(ApiUrls.episodeUrlApi, params, object : StringCallback {
            override fun onFailure(msg: String?) {
                callback?.onError(msg)
            }

            override fun onSuccess(body: String?) {
                try {
                    val json = JSONObject(body)
                    if ("0" == json.optString("code")) {
                        val data = json.optJSONObject("data")
                        if (data != null) {
                            val url = data.optString("url")
                            // The subtitle value is not checked: an absent "srt" reaches onSuccess
                            // as "", and callers must handle that.
                            val srt = data.optString("srt")
                            // A reply with code "0" but an empty or missing url counts as failure:
                            // execution skips the return and reaches onError("") below.
                            if (!url.isNullOrEmpty()) {
                                callback?.onSuccess(url, srt)
                                // The return stops the shared onError("") below from also firing
                                // after a success.
                                return
                            }
                        }
                    }
                    callback?.onError("")
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback?.onError("")
                }
            }
        })
    }

    /**
     * Fills the given info in place, and onSuccess carries no data, so the caller reads the result
     * from the same object it passed in. Fields are written as they are parsed, so if an exception
     * occurs midway, info is left partly updated even though onError is reported.
     */
    fun fetchDetail(info: DramaInfo, isRecommend: Boolean, callback: DramaDetailCallback?) {
        val params = HashMap<String, String>()
        params["drama_id"] = info.id
        params["source"] = info.sourceFrom
        HttpClient.postForm(ApiUrls.dramaInfosUrl, params, object : StringCallback {
            override fun onFailure(msg: String?) {
                callback?.onError(msg)
            }

            override fun onSuccess(body: String?) {
                try {
                    val json = JSONObject(body)
                    if ("0" == json.optString("code")) {
                        val data = json.optJSONObject("data")
                        if (data != null) {
                            // Only an exact integer 1 marks the drama as collected; 0, a missing
                            // key or any other number clears the flag.
                            info.isCollect = data.optInt("collected") == 1
                            info.lockStartIndex = data.optInt("lock_episode_start")
                            // In recommend mode the server's last played episode replaces the
                            // caller's index. Otherwise the index the caller set is kept.
                            if (isRecommend) {
                                info.index = data.optInt("last_play_episode")
                            }
                            val likeArray = data.optJSONArray("like_episode")
                            // likeList is replaced only when "like_episode" is present, so a
                            // missing array leaves the previous set untouched. A duplicate episode
                            // number is stored once in the set, and a non-numeric entry becomes 0
                            // via optInt.
                            if (likeArray != null) {
                                val likeSet = HashSet<Int>()
                                for (i in 0 until likeArray.length()) {
                                    likeSet.add(likeArray.optInt(i))
                                }
                                info.likeList = likeSet
                            }
                            val lcwJson = data.optJSONObject("drama_lcw")
                            // Without a drama_lcw object, the collect, watch and like totals and
                            // likeNumberMap keep whatever values info already had.
                            if (lcwJson != null) {
                                info.collectNum = lcwJson.optLong("collect")
                                info.watchNum = lcwJson.optLong("watch")
                                val likeJson = lcwJson.optJSONObject("like")
                                if (likeJson != null) {
                                    info.likeNum = likeJson.optLong("total")
                                    // Like counts per episode, keyed by episode number
                                    val map = HashMap<Int, Long>()
                                    val detailJson = likeJson.optJSONObject("detail")
                                    if (detailJson != null) {
                                        val keys = detailJson.keys()
                                        if (keys != null) {
                                            while (keys.hasNext()) {
                                                val key = keys.next()
                                                // The JSON keys are strings, so each one is parsed
                                                // back to an Int. If two keys parse to the same
                                                // number, the one iterated last wins, and the key
                                                // order from keys() is not defined.
                                                map[IntParser.parseInt(key)] = detailJson.optLong(key)
                                            }
                                        }
                                    }
                                    // The map is assigned whenever "like" exists, so a missing
                                    // "detail" object resets likeNumberMap to an empty map rather
                                    // than keeping the old one.
                                    info.likeNumberMap = map
                                }
                            }
                            // The source from the reply is used only when the caller had none. A
                            // caller-supplied source always takes precedence.
                            if (info.sourceFrom.isNullOrEmpty()) {
                                info.sourceFrom = data.optString("source")
                            }
                            // These fields are overwritten without any check, so a missing key in
                            // the reply blanks them: "" for strings and 0 for counts.
                            info.title = data.optString("title")
                            info.total = data.optInt("total_episode")
                            info.desc = data.optString("desc")
                            info.coverImage = data.optString("cover")
                            info.bottomPercent = data.optString("bottom_percent")
                            // The last-play URLs are written only in recommend mode, matching the
                            // index override above, so both describe the same episode.
                            if (isRecommend) {
                                info.lastPlayEpisodeUrl = data.optString("last_play_episode_url")
                                info.lastPlayEpisodeSrtUrl = data.optString("last_play_episode_srt")
                            }
                            callback?.onSuccess()
                        } else {
                            // A reply with code "0" but no data object is reported as an error,
                            // not as an empty success.
                            callback?.onError("")
                        }
                    } else {
                        callback?.onError("")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback?.onError("")
                }
            }
        })
    }

    /**
     * Every row in this list is marked as collected, because the endpoint returns collected
     * dramas; the reply's "collected" field is not read.
     */
    fun fetchCollectionList(callback: DramaListCallback?) {
        HttpClient.postForm(ApiUrls.collectionListUrl, HashMap(), object : StringCallback {
            override fun onFailure(errorMsg: String?) {
                callback?.onError(-1, errorMsg)
            }

            override fun onSuccess(body: String?) {
                try {
                    val json = JSONObject(body)
                    if ("0" == json.optString("code")) {
                        val list = ArrayList<DramaInfo>()
                        val dataArray = json.optJSONArray("data")
                        if (dataArray != null && dataArray.length() > 0) {
                            for (i in 0 until dataArray.length()) {
                                val item = dataArray.optJSONObject(i) ?: continue
                                val info = DramaInfo()
                                info.id = item.optString("drama_id")
                                // Unlike fetchWatchHistoryList, this list reads the episode from
                                // "last_play_episode".
                                info.index = item.optInt("last_play_episode")
                                info.sourceFrom = item.optString("source")
                                info.title = item.optString("title")
                                info.total = item.optInt("total_episode")
                                info.desc = item.optString("desc")
                                info.coverImage = item.optString("cover")
                                info.bottomPercent = item.optString("bottom_percent")
                                info.isCollect = true
                                list.add(info)
                            }
                        }
                        callback?.onSuccess(list)
                    } else {
                        callback?.onError(-1, "")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback?.onError(-1, "")
                }
            }
        })
    }

    /**
     * Page 1 sends poptr "1" and any other page sends "0". The reply shape depends on the page, so
     * the same page value must decide both the request and the parsing below.
     */
    fun fetchRankList(page: Int, callback: DramaPageCallback?) {
        val params = HashMap<String, String>()
        params["page_num"] = page.toString()
        if (page == 1) {
            params["poptr"] = "1"
        } else {
            params["poptr"] = "0"
        }
        HttpClient.postForm(ApiUrls.rankListUrl, params, object : StringCallback {
            override fun onFailure(msg: String?) {
                callback?.onError(-1, msg)
            }

            override fun onSuccess(body: String?) {
                try {
                    val json = JSONObject(body)
                    if ("0" == json.optString("code")) {
                        val data = json.optJSONObject("data")
                        // The first page carries two ranked lists, rank_list_1 and rank_list_2,
                        // which are delivered together through onFirstPageSuccess; each list may
                        // be empty.
                        if (page == 1) {
                            val list1 = ArrayList<DramaInfo>()
                            val rankList1 = data?.optJSONArray("rank_list_1")
                            if (rankList1 != null && rankList1.length() > 0) {
                                for (i in 0 until rankList1.length()) {
                                    val item = rankList1.optJSONObject(i) ?: continue
                                    rankInfoFromJson(item)?.let { list1.add(it) }
                                }
                            }
                            val list2 = ArrayList<DramaInfo>()
                            val rankList2 = data?.optJSONArray("rank_list_2")
                            if (rankList2 != null && rankList2.length() > 0) {
                                for (i in 0 until rankList2.length()) {
                                    val item = rankList2.optJSONObject(i) ?: continue
                                    rankInfoFromJson(item)?.let { list2.add(it) }
                                }
                            }
                            callback?.onFirstPageSuccess(list1, list2)
                        } else {
                            // Later pages carry one list under "rank_list" and go to onSuccess.
                            // For example, fetchRankList(2, cb) calls only cb.onSuccess and never
                            // cb.onFirstPageSuccess.
                            val list1 = ArrayList<DramaInfo>()
                            val rankList = data?.optJSONArray("rank_list")
                            if (rankList != null && rankList.length() > 0) {
                                for (i in 0 until rankList.length()) {
                                    val item = rankList.optJSONObject(i) ?: continue
                                    rankInfoFromJson(item)?.let { list1.add(it) }
                                }
                            }
                            callback?.onSuccess(list1)
                        }
                    } else {
                        callback?.onError(-1, "")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback?.onError(-1, "")
                }
            }
        })
    }

    /**
     * Maps one drama object into a new DramaInfo, including the stats, the collected flag, the
     * last-play episode and URLs, and the lock start. It returns null only for null input. A
     * missing key gives "" for strings and 0 for numbers, so an empty object still yields a
     * DramaInfo.
     */
    private fun fullInfoFromJson(json: JSONObject?): DramaInfo? {
        if (json == null) return null
        val info = DramaInfo()
        info.sourceFrom = json.optString("source")
        info.id = json.optString("drama_id")
        info.title = json.optString("title")
        info.total = json.optInt("total_episode")
        info.desc = json.optString("desc")
        info.coverImage = json.optString("cover")
        info.likeNum = json.optLong("total_like_num")
        info.collectNum = json.optLong("total_collect_num")
        info.watchNum = json.optLong("total_watch_num")
        // As in fetchDetail, only an integer 1 counts as collected.
        info.isCollect = json.optInt("collected") == 1
        info.index = json.optInt("last_play_episode")
        info.lastPlayEpisodeUrl = json.optString("last_play_episode_url")
        info.lastPlayEpisodeSrtUrl = json.optString("last_play_episode_srt")
        info.lockStartIndex = json.optInt("lock_episode_start")
        info.bottomPercent = json.optString("bottom_percent")
        return info
    }

    /**
     * Same mapping as fullInfoFromJson, plus the "rank" field. It does not read
     * lock_episode_start, so ranked items keep DramaInfo's default lockStartIndex.
     */
    private fun rankInfoFromJson(json: JSONObject?): DramaInfo? {
        if (json == null) return null
        val info = DramaInfo()
        info.id = json.optString("drama_id")
        info.rank = json.optInt("rank")
        info.likeNum = json.optLong("total_like_num")
        info.collectNum = json.optLong("total_collect_num")
        info.watchNum = json.optLong("total_watch_num")
        info.isCollect = json.optInt("collected") == 1
        info.index = json.optInt("last_play_episode")
        info.sourceFrom = json.optString("source")
        info.title = json.optString("title")
        info.total = json.optInt("total_episode")
        info.desc = json.optString("desc")
        info.coverImage = json.optString("cover")
        info.lastPlayEpisodeUrl = json.optString("last_play_episode_url")
        info.lastPlayEpisodeSrtUrl = json.optString("last_play_episode_srt")
        info.bottomPercent = json.optString("bottom_percent")
        return info
    }

}
