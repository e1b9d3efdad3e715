// Stand-in for the Recommend feed (the vertical drama stream) until the playback issue brings
// src/main/java/com/ixvitia/business/dramacontent/common/pager/stream/DramaStreamPager.kt and its
// player into the build (delete this file then): an empty page with the members RecommendPager calls.
package com.ixvitia.business.dramacontent.common.pager.stream

import com.ixvitia.business.app.base.BaseActivity
import com.ixvitia.business.main.view.pager.BasePager

class DramaStreamPager(context: BaseActivity) : BasePager(context)
