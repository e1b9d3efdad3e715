// Stand-in for the drama detail screen until the playback issue brings
// src/main/java/com/ixvitia/business/theater/view/activity/DramaDetailActivity.kt into the build
// (delete this file then). Its starters are the real ones; the screen itself only shows the title.
package com.ixvitia.business.theater.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ixvitia.business.dramacontent.common.bean.DramaDetailParam
import com.ixvitia.business.dramacontent.common.bean.DramaInfo
import com.ixvitia.business.dramacontent.common.bean.DramaJumpParam
import com.ixvitia.business.dramacontent.common.manager.DramaDataManager

class DramaDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = DramaDataManager.instance.currentDrama?.title })
    }

    companion object {
        fun startWithJumpFrom(context: Context, jumpFrom: String?, dramaInfo: DramaInfo?) {
            val detailParam = DramaDetailParam()
            val jumpParam = DramaJumpParam()
            jumpParam.jumpFrom = jumpFrom
            detailParam.dramaInfo = dramaInfo
            detailParam.dramaJumpParam = jumpParam
            start(context, detailParam)
        }

        fun start(context: Context, detailParam: DramaDetailParam?) {
            val dramaInfo = detailParam?.dramaInfo ?: return
            DramaDataManager.instance.currentDrama = dramaInfo
            DramaDataManager.instance.saveLastPlayDrama(dramaInfo)
            val intent = Intent(context, DramaDetailActivity::class.java)
            intent.putExtra("jumpParam", detailParam.dramaJumpParam)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
