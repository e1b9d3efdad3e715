/*
 * Bottom-anchored language picker listing AppLocale.languages through LanguageAdapter, closable
 * only through its image or a change of language. A tap records the position in the adapter,
 * rebinds every row and passes the row's locale to AppLocale.setLocale. When that returns true,
 * the dialog closes and MainActivity starts in a fresh task with intent_tag 4 and a slide
 * transition. The constructor's activity is used for inflation, the layout manager, the locale
 * call and the transition. A show event is tracked on setup and a click event on every tap.
 */
package com.ixvitia.business.mine.view.dialog

import android.content.Intent
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixvitia.business.app.base.BaseActivity
import com.ixvitia.business.common.view.dialog.BaseDialogFragment
import com.ixvitia.business.main.view.activity.MainActivity
import com.ixvitia.business.mine.view.adapter.LanguageAdapter
import com.ixvitia.toktv.R
import com.ixvitia.toktv.databinding.DialogLanguageChooseBottomBinding

import analytics.Analytics

import app.locale.AppLocale
import app.navigation.onSingleClick

class LanguageChooseDialog(
    private val baseActivity: BaseActivity
) : BaseDialogFragment<DialogLanguageChooseBottomBinding>() {

    private var selectedPosition = 0
    private var adapter: LanguageAdapter? = null

    override fun getDialogTag(): String {
        return "language_choose_dialog"
    }

    override fun isCancelAllowed(): Boolean {
        return false
    }

    override fun isTouchOutsideCancelable(): Boolean {
        return false
    }

    override fun shouldSkipWindowStyle(): Boolean {
        // On API level Q (29) and below the base class is told to skip its window style.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getWindowHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun createViewBinding(): DialogLanguageChooseBottomBinding {
        return DialogLanguageChooseBottomBinding.inflate(LayoutInflater.from(this.baseActivity))
    }

    override fun setupViews() {
        mViewBinding.imageView?.onSingleClick { dismiss() }

        mViewBinding.recyclerView?.layoutManager = LinearLayoutManager(this.baseActivity)

        adapter = LanguageAdapter(AppLocale.languages)
        mViewBinding.recyclerView?.adapter = this.adapter
        // The listener forwards to onItemClick with the adapter, the clicked view and its
        // position.
        adapter?.setOnItemClickListener { baseAdapter, view, position ->
            this@LanguageChooseDialog.onItemClick(
                baseAdapter,
                view,
                position
            )
        }
        // Sent each time setupViews runs, with the same event id that onItemClick uses.
        Analytics.trackShow("105006")
    }

    private fun onItemClick(
        baseAdapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        this.selectedPosition = position
        adapter?.updateSelectedPosition(position)
        // A full refresh is needed: the adapter stores only the new position, so the previously
        // checked row must rebind too to lose its icon.
        adapter?.notifyDataSetChanged()
        val locale = adapter?.getItem(position)?.locale
        // Restart the main screen when the language actually changed
        if (AppLocale.setLocale(this.baseActivity, locale)) {
            dismiss()
            val intent = Intent(this.baseActivity, MainActivity::class.java)
            // NEW_TASK with CLEAR_TASK finishes the existing task's activities, so every screen is
            // rebuilt under the new locale.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.putExtra("intent_tag", 4)
            startActivity(intent)
            baseActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        }
        // Tracked on every tap, whether or not the language changed; the position is sent 1-based,
        // so row 0 reports "1".
        Analytics
            .trackClick("105006", (position + 1).toString())
    }

}
