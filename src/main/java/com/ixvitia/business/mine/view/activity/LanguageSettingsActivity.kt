/*
 * Lists the languages from AppLocale.languages through LanguageAdapter and applies the one the
 * user taps. onCreate sets up the title bar, runs initData, then builds the list. Tapping a row
 * marks it selected in the adapter. When AppLocale.setLocale reports a change, the screen closes
 * and MainActivity starts in a fresh task.
 */
package com.ixvitia.business.mine.view.activity

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvitia.business.app.base.BaseBindingActivity
import com.ixvitia.business.main.view.activity.MainActivity
import com.ixvitia.business.mine.view.adapter.LanguageAdapter
import com.ixvitia.toktv.R
import com.ixvitia.toktv.databinding.ActivityLanguageSettingLayoutBinding
import app.locale.AppLanguage
import app.locale.AppLocale
import resource.ResourceUtils

class LanguageSettingsActivity : BaseBindingActivity<ActivityLanguageSettingLayoutBinding>() {

    companion object

    private var adapter: LanguageAdapter? = null
    private var selectedPosition = 0
    /**
     * Read from AppLocale.languages when the activity is constructed and handed to the adapter as
     * is.
     */
    private val languageList: ArrayList<AppLanguage> = AppLocale.languages

    private fun initData() {
    }

    private fun initRecyclerView() {
        mViewBinding.recyclerView?.layoutManager = LinearLayoutManager(this)
        adapter = LanguageAdapter(languageList)
        mViewBinding.recyclerView?.adapter = adapter

        // The lambda's adapter parameter shadows the field, which is why the body goes through
        // this.adapter.
        adapter?.setOnItemClickListener { adapter, _, position ->
            selectedPosition = position
            this.adapter?.updateSelectedPosition(position)
            // notifyDataSetChanged redraws every row, so the old selection mark clears as the new
            // one appears.
            this.adapter?.notifyDataSetChanged()

            val selected = this.adapter?.getItem(position)
            // If getItem returns null, locale is null and is still passed to setLocale.
            val locale = selected?.locale
            // Restart the main screen when the app language actually changed
            if (AppLocale.setLocale(this@LanguageSettingsActivity, locale)) {
                finish()
                val intent = Intent(this@LanguageSettingsActivity, MainActivity::class.java)
                // CLEAR_TASK together with NEW_TASK removes every activity already in the task, so
                // no screen drawn in the old language stays on the back stack.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                // The two raw resource ids are passed as the enter and exit animations for the
                // switch.
                overridePendingTransition(2130771980, 2130771981)
            }
        }
    }

    private fun initTitleBar() {
        mViewBinding.titleBar?.let { titleBar ->
            titleBar.setTitelText(ResourceUtils.getString(R.string.string_settings_language))
            titleBar.setTitelTextColor(ResourceUtils.getColor(R.color.white))
            titleBar.setLeftBtnOnClickListener {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTitleBar()
        initData()
        initRecyclerView()
    }

    override fun createBinding(): ActivityLanguageSettingLayoutBinding {
        return ActivityLanguageSettingLayoutBinding.inflate(layoutInflater)
    }
}
