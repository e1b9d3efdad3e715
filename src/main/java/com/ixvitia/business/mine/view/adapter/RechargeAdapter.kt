/*
 * Binds GoodsBean products into cell_recharge rows and highlights the one at the position set by
 * updateSelectedPosition. The caller must notify the adapter so rows rebind. The list starts as
 * null and is filled later through the base adapter. Each row shows a price and an optional mark
 * text, then takes one of two layouts. Month-card items show only the name. Other items show the
 * image and label, plus a bonus text when extra_value parses above zero. Every visibility is set
 * in both directions because recycled holders keep the previous item's state.
 */
package com.ixvitia.business.mine.view.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import app.common.CommonParams

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvitia.business.pay.bean.GoodsBean
import com.ixvitia.toktv.R

import util.IntParser

import resource.ResourceUtils

class RechargeAdapter: BaseQuickAdapter<GoodsBean, BaseViewHolder>(R.layout.cell_recharge, null) {

    /**
     * -1 means no product is highlighted, so every row takes the unselected icon and colours.
     */
    private var selectedPosition = -1

    override fun convert(holder: BaseViewHolder, item: GoodsBean) {
        val imgSelected: ImageView = holder.getView<ImageView>(R.id.cell_content_ImageView)
        val imgContent: ImageView = holder.getView<ImageView>(R.id.cell_custom_ImageView)
        val txtLabel: TextView = holder.getView<TextView>(R.id.cell_label_TextView)
        val txtGcoin: TextView = holder.getView<TextView>(R.id.cell_gcoin_TextView)
        val txtName: TextView = holder.getView<TextView>(R.id.cell_name_TextView)
        val txtMark: TextView = holder.getView<TextView>(R.id.cell_mark_TextView)
        val txtDiscount: TextView = holder.getView<TextView>(R.id.cell_discount_TextView)
        // Only the matching position gets the selected icon, red price and white discount text.
        // Every other row is reset to the unselected look.
        if (holder.adapterPosition == this.selectedPosition) {
            imgSelected.setImageResource(R.mipmap.icon_wallet_selected)
            txtGcoin.setTextColor(ResourceUtils.getColor(R.color.red))
            txtDiscount.setTextColor(ResourceUtils.getColor(R.color.white))
        } else {
            imgSelected.setImageResource(R.mipmap.icon_wallet_unselected)
            txtGcoin.setTextColor(ResourceUtils.getColor(R.color.red_dark))
            txtDiscount.setTextColor(ResourceUtils.getColor(R.color.text_grey))
        }
        val customBean = item.customBean
        // A null customBean gives an empty unit and mark and a non-month-card layout. The label
        // text is null and the discount stays hidden.
        val unit: String = customBean?.unit ?: ""
        val mark = customBean?.markText ?: ""
        val monthCard: Boolean = customBean?.isMonthCardType() ?: false
        txtLabel.setText(customBean?.value)
        txtName.setText(item.commodityName)
        val formattedPrice = item.formattedPrice
        // formattedPrice wins when non-empty. Otherwise the unit is prefixed to the raw price, and
        // an empty unit leaves the price alone.
        txtGcoin.setText(if (!TextUtils.isEmpty(formattedPrice)) formattedPrice else unit + item.price)
        txtMark.setText(mark)
        val markable = !TextUtils.isEmpty(mark)
        // The mark shows only when its text is non-empty. It is hidden again on rebinding, so a
        // marked item's mark never lingers on a recycled row.
        if (markable && txtMark.visibility != View.VISIBLE) {
            txtMark.visibility = View.VISIBLE
        } else if (!markable && txtMark.visibility == View.VISIBLE) {
            txtMark.visibility = View.GONE
        }
        // Month-card layout: image, label and discount are hidden and the name is shown, sized by
        // the app's language flag.
        if (monthCard) {
            if (imgContent.visibility == View.VISIBLE) {
                imgContent.visibility = View.GONE
            }
            if (txtLabel.visibility == View.VISIBLE) {
                txtLabel.visibility = View.GONE
            }
            if (txtDiscount.visibility == View.VISIBLE) {
                txtDiscount.visibility = View.GONE
            }
            if (txtName.visibility != View.VISIBLE) {
                txtName.visibility = View.VISIBLE
            }
            if (CommonParams.isChinese()) {
                txtName.textSize = 17f
            } else {
                txtName.textSize = 14f
            }
        } else {
            // Regular layout: image and label are shown and the name is hidden, the reverse of the
            // month-card branch.
            if (imgContent.visibility != View.VISIBLE) {
                imgContent.visibility = View.VISIBLE
            }
            if (txtLabel.visibility != View.VISIBLE) {
                txtLabel.visibility = View.VISIBLE
            }
            if (txtName.visibility == View.VISIBLE) {
                txtName.visibility = View.GONE
            }
            // Only a positive parsed extra_value shows the discount, and the text passes the raw
            // extra_value string into R.string.send.
            if (customBean != null && IntParser.parseInt(customBean.extra_value) > 0) {
                txtDiscount.text = ResourceUtils.formatString(R.string.send, customBean.extra_value)
                if (txtDiscount.visibility != View.VISIBLE) {
                    txtDiscount.visibility = View.VISIBLE
                }
            } else {
                if (txtDiscount.visibility == View.VISIBLE) {
                    txtDiscount.visibility = View.GONE
                }
            }
        }
    }

    fun updateSelectedPosition(position: Int) {
        this.selectedPosition = position
    }
}
