/*
 * Binds each AppLanguage into a cell_language row with a checked or unchecked icon, its name, and
 * a divider on every row but the last. A row counts as chosen when its position equals the one set
 * through updateSelectedPosition or its locale is the current one. When CommonParams.isChinese()
 * holds, locales with country "CN" get an extra check against the current locale.
 * updateSelectedPosition does not refresh rows, so the caller must notify the adapter afterwards.
 */
package com.ixvitia.business.mine.view.adapter

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvitia.toktv.R

import app.common.CommonParams
import app.locale.AppLanguage
import app.locale.AppLocale

class LanguageAdapter(data: MutableList<AppLanguage>): BaseQuickAdapter<AppLanguage, BaseViewHolder>(
    R.layout.cell_language, data) {

    /**
     * -1 matches no row, so until a tap is recorded only the current-locale check can mark a row.
     */
    private var selectedPosition = -1

    override fun convert(holder: BaseViewHolder, item: AppLanguage) {
        val imgSelected = holder.getView<ImageView>(R.id.cell_selected_ImageView)
        val txtContent = holder.getView<TextView>(R.id.cell_content_TextView)

        // Chinese mode: a chosen CN-country row shows the checked icon only if it equals the
        // current locale. A chosen non-CN row shows it only while the current locale's country is
        // not CN. Otherwise any chosen row is checked.
        if (holder.adapterPosition == selectedPosition || AppLocale.isCurrentLocale(context, item.locale)) {
            if (CommonParams.isChinese()) {
                val localContext = AppLocale.getCurrentLocale(context)
                if (TextUtils.equals("CN", item.locale?.country)) {
                    // The "CN" test above passed, so item.locale is non-null here and the !!
                    // cannot throw.
                    if (AppLocale.isSameLocale(localContext, item.locale!!)) {
                        imgSelected.setImageResource(R.mipmap.icon_balloon_selected)
                    } else {
                        imgSelected.setImageResource(R.mipmap.icon_select_languages)
                    }
                } else {
                    if (TextUtils.equals("CN", localContext.country)) {
                        imgSelected.setImageResource(R.mipmap.icon_select_languages)
                    } else {
                        imgSelected.setImageResource(R.mipmap.icon_balloon_selected)
                    }
                }
            } else {
                imgSelected.setImageResource(R.mipmap.icon_balloon_selected)
            }
        } else {
            imgSelected.setImageResource(R.mipmap.icon_select_languages)
        }

        txtContent.setText(item.name)

        // The divider is hidden on the last item only
        holder.setVisible(R.id.cell_spacing_view, getItemPosition(item) != data.size - 1)
    }

    fun updateSelectedPosition(position: Int) {
        this.selectedPosition = position
    }

}
