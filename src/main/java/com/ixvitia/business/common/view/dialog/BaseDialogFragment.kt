/*
 * Base for dialog fragments whose content comes from a view binding built by the subclass.
 * onCreate builds the binding and applies the theme, and onCreateView configures the dialog
 * (background, dim, title, cancel rules, back-key blocking) and returns the binding's root.
 * onViewCreated then hands off to setupViews, and onStart sizes, positions and animates the
 * window. Subclasses tune each step by overriding the open hooks, and show or hide the dialog
 * through showDialog and dismiss, which print exceptions instead of throwing.
 */
package com.ixvitia.business.common.view.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.ixvitia.business.R
import utils.ScreenUtils
import utils.applyEffect

abstract class BaseDialogFragment<T : ViewBinding> : DialogFragment() {

    private var dismissCallback: (() -> Unit)? = null
    /**
     * Assigned in onCreate, so reading it before then throws UninitializedPropertyAccessException;
     * subclasses can use it from setupViews onward.
     */
    lateinit var mViewBinding: T

    open fun isFullscreen(): Boolean = false

    open fun shouldSkipWindowStyle(): Boolean {
        return false
    }

    /**
     * 基础样式配置
     */
    open fun getDialogStyle(): Int = R.style.BaseDialogTheme

    /**
     * 窗口动画样式
     */
    open fun getWindowAnimationStyle(): Int = R.style.BaseDialogAnimation

    /**
     * 控制对话框是否可以通过点击外部取消
     */
    open fun isTouchOutsideCancelable(): Boolean = true

    /**
     * 控制对话框是否可以通过按返回键取消
     */
    open fun isCancelAllowed(): Boolean = true

    /**
     * 控制对话框是否允许按返回键
     */
    open fun isBackKeyAllowed(): Boolean = true
    /**
     * Passed together with isFullscreen to the window's applyEffect in onStart, unless
     * shouldSkipWindowStyle returns true.
     */
    open fun isFullScreenLayout(): Boolean = true

    /**
     * 获取背景变暗程度
     */
    open fun getDimAmount(): Float = 0.6f

    /**
     * 获取窗口宽高
     */
    open fun getWindowWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    open fun getWindowHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * 获取窗口位置
     */
    open fun getGravity(): Int = Gravity.CENTER

    /**
     * 沉浸式状态栏
     */
    protected open fun isImmersiveEnabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is built before any view callback so onCreateView can return its root, and
        // setStyle must run here, before DialogFragment creates the dialog.
        mViewBinding = createViewBinding()
        setStyle(STYLE_NORMAL, getDialogStyle())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // DialogFragment creates its dialog before onCreateView, so this block normally runs. A
        // dim value is written only when it differs from 0.6, so at 0.6 the window keeps the dim
        // its theme gives it. requestWindowFeature must come before the dialog's content is set,
        // which DialogFragment does after this method returns.
        dialog?.let {
            // 沉浸式设置
            if (isImmersiveEnabled()) {
                ScreenUtils.applyImmersive(it.window)
            }
            // 通用背景设置
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // 背景变暗
            if (getDimAmount() != 0.6f) it.window?.setDimAmount(getDimAmount())
            // 去除标题栏
            it.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // 控制外部点击是否可取消
            it.setCanceledOnTouchOutside(isTouchOutsideCancelable())
            // 控制返回键是否可取消
            it.setCancelable(isCancelAllowed())
            // 控制返回键行为
            if (!isBackKeyAllowed()) {
                // Installed only when back is disallowed; it consumes the key, so neither cancel
                // nor dismiss fires, whatever isCancelAllowed returns.
                it.setOnKeyListener { di, keyCode, event ->
                    return@setOnKeyListener this.isBackKey(di, keyCode, event)
                }
            }
        }
        return mViewBinding.root
    }

    /**
     * Returns true for every back event, both down and up, and false for all other keys so they
     * reach the dialog's default handling.
     */
    private fun isBackKey(di: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return false
    }

    /**
     * The callback is cleared before super, so it fires at most once per assignment.
     */
    override fun onDismiss(dialog: DialogInterface) {
        dismissCallback?.invoke()
        dismissCallback = null
        super.onDismiss(dialog)
    }

    override fun dismiss() {
        try {
            // Allows dismissing after the host has saved its state, where plain dismiss would
            // throw.
            super.dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun showDialog(manager: FragmentManager?) {
        try {
            // Skips a second add while this fragment is attached, and a null manager does nothing;
            // the tag comes from getDialogTag.
            if (!isAdded) {
                manager?.beginTransaction()?.add(this, getDialogTag())?.commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStart() {
        super.onStart()
        try {
            dialog?.window?.also { window ->
                window.setGravity(getGravity())

                val params = window.attributes
                val heightParam = getWindowHeight()
                // Height is written to the attributes and again through setLayout, which also
                // applies the width.
                params?.height = heightParam
                window.attributes = params

                window.setLayout(getWindowWidth(), heightParam)

                // A value of -1 means keep the animation from the dialog theme.
                if (getWindowAnimationStyle() != -1) {
                    window.setWindowAnimations(getWindowAnimationStyle())
                }
                if (!shouldSkipWindowStyle()) window.applyEffect(
                    isFullScreenLayout(),
                    isFullscreen()
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    // 抽象方法由子类实现
    protected abstract fun createViewBinding(): T

    abstract fun setupViews()

    abstract fun getDialogTag(): String

}
