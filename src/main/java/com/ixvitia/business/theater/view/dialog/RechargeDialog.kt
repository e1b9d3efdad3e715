/*
 * Shows a bottom-anchored recharge dialog that lists coin goods for one drama in a two-column grid
 * and starts a store purchase when an item is tapped. initView builds the views and calls
 * fetchGoods, which loads goods from PaymentRepository, asks PaymentManager for store details of
 * goods that have a store product id, copies the formatted prices onto the matching goods on the
 * main handler, and then passes the list to the adapter. A tap marks the item as selected, records
 * a click tagged with the drama id and position, and starts the purchase. A successful purchase
 * dismisses the dialog. The loading view switches between the loading, empty-message and error
 * states.
 */
package com.ixvitia.business.theater.view.dialog

import account.AccountManager
import n5.AdLockListener
import analytics.Analytics
import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.BaseBindingDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixvitia.business.dramacontent.common.bean.DramaInfo
import com.ixvitia.business.mine.view.adapter.RechargeAdapter
import com.ixvitia.business.pay.PaymentManager
import com.ixvitia.business.pay.bean.GoodsBean
import com.ixvitia.business.pay.bean.ProductDetailInfo
import com.ixvitia.business.pay.bean.PurchaseParam
import com.ixvitia.toktv.R
import com.ixvitia.toktv.databinding.DialogRechargeBinding
import app.common.CommonParams
import kotlinx.coroutines.launch
import callback.GoodsCallback
import callback.ProductDetailsListener
import callback.PurchaseListener
import app.billing.PaymentRepository
import resource.ResourceUtils
import util.DensityUtils
import handler.MainHandlerHolder
import utils.NetworkUtils
import app.navigation.Navigator
import app.navigation.onSingleClick

class RechargeDialog(
    context: FragmentActivity,
    private val dramaInfo: DramaInfo,
    private val callback: AdLockListener?,
    private val closeCallback: CloseCallback?
) : BaseBindingDialog<DialogRechargeBinding>(context) {
    /**
     * Kept as a FragmentActivity because the payment calls, lifecycleScope and the login
     * navigation all need one.
     */
    private val activity: FragmentActivity = context
    private var adapter: RechargeAdapter? = null
    /**
     * Each cell gets 6dp on both sides and 9dp below, so two neighbouring columns end up 12dp
     * apart (6 + 6).
     */
    private var mItemDecoration: RecyclerView.ItemDecoration =
        object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.left = DensityUtils.dpToPx(6)
                outRect.right = DensityUtils.dpToPx(6)
                outRect.bottom = DensityUtils.dpToPx(9)
            }
        }

    /**
     * Invoked only by the close button, after dismiss. A dismiss after a successful purchase does
     * not call it.
     */
    fun interface CloseCallback {
        fun onClose()
    }

    private fun fetchGoods() {
        binding?.loadingView?.showLoading()
        PaymentRepository.queryGoods(object : GoodsCallback {
            override fun onSuccess(goodsList: List<GoodsBean>?) {
                // A null or empty list shows the message view at alpha 0.6 and skips the
                // store-detail query.
                if (!goodsList.isNullOrEmpty()) {
                    binding?.loadingView?.hide()
                    val list: MutableList<PurchaseParam> = ArrayList()
                    for (product: GoodsBean in goodsList) {
                        val id = product.googleProductId
                        // Goods without a store product id are left out of the query, but they
                        // stay in goodsList and are still shown, with their formattedPrice
                        // unchanged.
                        if (!id.isNullOrEmpty()) {
                            val purchaseParam = PurchaseParam()
                            purchaseParam.productId = id
                            purchaseParam.isTrial = product.customBean?.isTrial == true
                            list.add(purchaseParam)
                        }
                    }
                    PaymentManager.getLazyInstance()
                        .queryProductDetails(activity, list, object : ProductDetailsListener {
                            override fun onProductDetailsResponse(products: List<ProductDetailInfo>?) {
                                // The response is handled on the main handler, because it changes
                                // goods objects that the adapter will display.
                                MainHandlerHolder.post(Runnable {
                                    if (!products.isNullOrEmpty()) {
                                        // Copy the store's formatted price onto the matching goods
                                        for (product in products) {
                                            // Linear search for each returned product. If several
                                            // goods share an id, only the first one gets the
                                            // price.
                                            val find =
                                                goodsList.firstOrNull { goods: GoodsBean ->
                                                    val googleProductId = goods.googleProductId
                                                    !TextUtils.isEmpty(googleProductId) && TextUtils.equals(googleProductId, product.productId)
                                                }
                                            if (find != null) {
                                                find.formattedPrice =
                                                    product.formattedPrice
                                            }
                                        }
                                    }
                                    // Runs even when no product details come back, so the grid
                                    // still fills, just without store prices.
                                    setListData(goodsList)
                                })
                            }
                        })
                } else {
                    binding?.loadingView?.showMessageWithAlpha(0.6f)
                }
            }

            // On failure the loading view switches to content rather than to an error state.
            override fun onFail(error: String?) {
                binding?.loadingView?.showContent()
            }
        })
    }

    private fun onGoodsClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The purchase flow continues only when isTourist() returns true. Otherwise login opens
        // and the selection stays as it was.
        if (!CommonParams.isTourist()) {
            Navigator.openLogin(activity)
            return
        }
        val size = this.adapter?.data?.size ?: 0
        // Rejects positions outside the current data, such as a tap that arrives after the list
        // has been replaced.
        if (position < 0 || position >= size) return
        val product = this.adapter?.getItem(position) ?: return
        this.adapter?.updateSelectedPosition(position)
        // Refreshes the whole list so the previously selected cell is redrawn unselected.
        this.adapter?.notifyDataSetChanged()
        // Uses a 1-based position, so the third cell of drama "d1" gives "d1_3". The same id is
        // used for the pay-success event.
        val pageLocId =
            dramaInfo.id + "_" + (position + 1)
        Analytics.trackClick("", pageLocId)
        val purchaseParam = PurchaseParam()
        purchaseParam.commodityId = product.commodityId
        purchaseParam.productId = product.googleProductId
        purchaseParam.showId = product.showId
        purchaseParam.isTrial = product.customBean?.isTrial == true
        purchaseParam.entranceId =
            dramaInfo.id
        PaymentManager.getLazyInstance().purchase(activity, purchaseParam, object : PurchaseListener {
            override fun onSuccess() {
                // Dismisses before recording the pay-success event. closeCallback is not called on
                // this path.
                dismiss()
                Analytics.trackPaySuccess("", pageLocId)
            }

            override fun onFail(error: String?, productid: String?) {
            }
        })
    }

    private fun onRetryClick() {
        // When offline, a retry does nothing and the error view stays on screen.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            fetchGoods()
        }
    }

    private fun onDismissed(dialog: DialogInterface) {
        Analytics.trackDismiss("")
    }

    private fun setListData(list: List<GoodsBean>) {
        // The coroutine is tied to the activity's lifecycle, so the list is not set if that scope
        // has already been cancelled.
        activity.lifecycleScope.launch {
            adapter?.setList(list)
        }
    }

    override fun inflateBinding(context: Context): DialogRechargeBinding {
        return DialogRechargeBinding.inflate(LayoutInflater.from(context))
    }

    /**
     * Back presses and outside touches cannot close the dialog. Only the close button or a
     * successful purchase can.
     */
    override fun isCancelable(): Boolean {
        return false
    }

    override fun isCanceledOnTouchOutside(): Boolean {
        return false
    }

    /**
     * Not an override. initView applies it to the window itself.
     */
    fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    override fun initView() {
        window?.setGravity(getGravity())
        // The balance is read once when the dialog opens and is not refreshed while it stays open.
        val balance = AccountManager.getInstance(activity).getKValue()
        binding?.firstTextView?.text = ResourceUtils.formatString(R.string.current_coins, balance)
        binding?.imageView?.let {
            it.onSingleClick {
                dismiss()
                closeCallback?.onClose()
            }
        }
        // The adapter must be attached before fetchGoods runs, because setListData writes into it
        // through a nullable reference.
        adapter = RechargeAdapter()
        binding?.recyclerView?.addItemDecoration(mItemDecoration)
        binding?.recyclerView?.layoutManager = GridLayoutManager(activity, 2)
        binding?.recyclerView?.adapter = adapter
        adapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            onGoodsClick(
                adapter, view, position
            )
        }
        binding?.loadingView?.clearBackgrounds()
        binding?.loadingView?.setErrorImage(R.drawable.bg_session_pic)
        binding?.loadingView?.setLoadingMarginTop(-DensityUtils.dpToPx(30))
        // A tap on the error view goes through onRetryClick, which refetches only when the network
        // is available.
        binding?.loadingView?.setOnErrorClickListener {
            onRetryClick()
        }

        fetchGoods()
        setOnDismissListener { dialog ->
            onDismissed(dialog)
        }
        Analytics.trackShow("")
        // Called last, after the first goods query has started and the show event has been
        // recorded.
        PaymentManager.getLazyInstance().startPurchases(activity)
    }
}
