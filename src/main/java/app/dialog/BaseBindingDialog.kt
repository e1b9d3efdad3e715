/*
 * Base dialog that builds its content from a view binding in onCreate. onCreate inflates the
 * binding, sets it as content, applies the subclass's cancel rules and window size, then calls
 * initView before initEvent, so views exist before listeners are wired. With a null context and no
 * top activity, the !! throws at construction.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.ixvitia.business.app.manager.ActivityStack

/**
 * Dialog whose content is a view binding. A null context takes the top activity. Subclasses
 * give the binding, the size and the cancel rules; initView then initEvent run once it is created.
 */
abstract class BaseBindingDialog<T : ViewBinding> @JvmOverloads constructor(context: Context?, themeResId: Int = 0) :
    Dialog(context ?: ActivityStack.getTopActivity()!!, themeResId) {

    /**
     * Null until onCreate runs, so subclasses read it from initView, initEvent or later.
     */
    protected var binding: T? = null

    /**
     * Given the dialog's own context, so the inflated layout uses the dialog's theme.
     */
    abstract fun inflateBinding(context: Context): T

    open fun isCancelable(): Boolean = true

    open fun isCanceledOnTouchOutside(): Boolean = true

    open fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    open fun getHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    open fun initView() {}

    open fun initEvent() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val b = inflateBinding(context)
        binding = b
        setContentView(b.root)
        setCancelable(isCancelable())
        setCanceledOnTouchOutside(isCanceledOnTouchOutside())
        // A null window skips the sizing; the defaults give full width and the content's own
        // height.
        window?.setLayout(getWidth(), getHeight())
        initView()
        initEvent()
    }
}
