/*
 * Reports user actions to the xm activity log. Every public tracker goes through show, click or
 * close, which only fix the type, and then into logActivity. logActivity builds an XMActBean
 * stamped with the current wall-clock time and hands it to XMLogManager. The many tracker names
 * are aliases: the group a name sits in decides the logged type, not the name itself. @JvmStatic
 * with @JvmOverloads lets Java call each tracker with or without a subactid.
 */
package analytics

import com.xm.xmlog.XMLogManager
import com.xm.xmlog.bean.XMActBean

/**
 * User-action events, each one entry of the xm activity log: a type (show / click / close), an
 * action id and a sub-action id.
 */
object Analytics {

    /**
     * Public so a caller can log a type other than the three the private helpers set.
     */
    @JvmStatic
    fun logActivity(type: String?, actid: String?, subactid: String?) {
        // A null subactid becomes "", so the bean always carries a string; type and actid pass
        // through as given, null included.
        val bean = XMActBean.Builder()
            .setType(type)
            .setActid(actid)
            .setSubactid(subactid ?: "")
            .setActTime(System.currentTimeMillis())
            .build()
        // Each call sends one report, and nothing here batches events or drops repeated ones.
        XMLogManager.getInstance().reportActivityLog(bean)
    }

    /**
     * These helpers are private, so outside code picks the type only by which public name it
     * calls.
     */
    private fun show(actid: String?, subactid: String?) = logActivity(XMActBean.TYPE_SHOW, actid, subactid)
    private fun click(actid: String?, subactid: String?) = logActivity(XMActBean.TYPE_CLICK, actid, subactid)
    private fun close(actid: String?, subactid: String?) = logActivity(XMActBean.TYPE_CLOSE, actid, subactid)

    // Screens, pages, dialogs and items coming into view.
    @JvmStatic @JvmOverloads fun trackShow(actid: String?, subactid: String? = "") = show(actid, subactid)
    /**
     * Every name in this group logs TYPE_SHOW with the same fields; e.g. trackPage("home") sends
     * type show, actid "home" and subactid "".
     */
    @JvmStatic @JvmOverloads fun trackExposure(actid: String?, subactid: String? = "") = show(actid, subactid)
    @JvmStatic @JvmOverloads fun trackView(actid: String?, subactid: String? = "") = show(actid, subactid)
    @JvmStatic @JvmOverloads fun trackPage(actid: String?, subactid: String? = "") = show(actid, subactid)
    @JvmStatic @JvmOverloads fun trackPageShow(actid: String?, subactid: String? = "") = show(actid, subactid)
    @JvmStatic @JvmOverloads fun trackPageView(actid: String?, subactid: String? = "") = show(actid, subactid)
    @JvmStatic @JvmOverloads fun reportPage(actid: String?, subactid: String? = "") = show(actid, subactid)
    @JvmStatic @JvmOverloads fun reportPageView(actid: String?, subactid: String? = "") = show(actid, subactid)
    @JvmStatic @JvmOverloads fun trackLoad(actid: String?, subactid: String? = "") = show(actid, subactid)
    @JvmStatic @JvmOverloads fun reportLoad(actid: String?, subactid: String? = "") = show(actid, subactid)
    @JvmStatic @JvmOverloads fun trackSession(actid: String?, subactid: String? = "") = show(actid, subactid)
    @JvmStatic @JvmOverloads fun report(actid: String?, subactid: String? = "") = show(actid, subactid)

    // Taps and other user actions.
    @JvmStatic @JvmOverloads fun trackClick(actid: String?, subactid: String? = "") = click(actid, subactid)
    /**
     * Every name in this group logs TYPE_CLICK, whatever it suggests: a state, a swipe, a retry or
     * a paid purchase.
     */
    @JvmStatic @JvmOverloads fun trackButtonClick(actid: String?, subactid: String? = "") = click(actid, subactid)
    @JvmStatic @JvmOverloads fun reportClick(actid: String?, subactid: String? = "") = click(actid, subactid)
    @JvmStatic @JvmOverloads fun track(actid: String?, subactid: String? = "") = click(actid, subactid)
    @JvmStatic @JvmOverloads fun trackEvent(actid: String?, subactid: String? = "") = click(actid, subactid)
    @JvmStatic @JvmOverloads fun reportEvent(actid: String?, subactid: String? = "") = click(actid, subactid)
    @JvmStatic @JvmOverloads fun onEvent(actid: String?, subactid: String? = "") = click(actid, subactid)
    @JvmStatic @JvmOverloads fun trackState(actid: String?, subactid: String? = "") = click(actid, subactid)
    @JvmStatic @JvmOverloads fun trackPlayState(actid: String?, subactid: String? = "") = click(actid, subactid)
    @JvmStatic @JvmOverloads fun reportPlayState(actid: String?, subactid: String? = "") = click(actid, subactid)
    @JvmStatic @JvmOverloads fun trackPageChange(actid: String?, subactid: String? = "") = click(actid, subactid)
    @JvmStatic @JvmOverloads fun reportSwipe(actid: String?, subactid: String? = "") = click(actid, subactid)
    @JvmStatic @JvmOverloads fun reportRetry(actid: String?, subactid: String? = "") = click(actid, subactid)
    @JvmStatic @JvmOverloads fun trackPaySuccess(actid: String?, subactid: String? = "") = click(actid, subactid)

    // Dialogs and pages closed or cancelled.
    @JvmStatic @JvmOverloads fun trackCancel(actid: String?, subactid: String? = "") = close(actid, subactid)
    /**
     * Both dismiss names log TYPE_CLOSE exactly as trackCancel does.
     */
    @JvmStatic @JvmOverloads fun trackDismiss(actid: String?, subactid: String? = "") = close(actid, subactid)
    @JvmStatic @JvmOverloads fun trackDialogDismiss(actid: String?, subactid: String? = "") = close(actid, subactid)
}
