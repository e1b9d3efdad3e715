/*
 * Static front over InstrumentUtility for the ANR reporter. It reads a thread's stack, tells
 * whether a thread is the live main thread, lists the stored report files and sends reports in one
 * request under a key.
 */
package app.util

import android.os.Looper
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.instrument.InstrumentUtility
import org.json.JSONArray
import java.io.File

/**
 * Stack traces, stored ANR report files and their upload, over facebook-core's instrument
 * utilities (reports live in its instrument report directory).
 */
object ReportUtils {
    @JvmStatic
    fun getStackTrace(thread: Thread): String = InstrumentUtility.getStackTrace(thread) ?: ""

    /**
     * An ANR is the main thread not responding: only the live main thread counts.
     */
    @JvmStatic
    fun isAnrThread(thread: Thread): Boolean = thread === Looper.getMainLooper().thread && thread.isAlive

    @JvmStatic
    fun listReportFiles(): Array<File> = InstrumentUtility.listAnrReportFiles()

    @JvmStatic
    fun uploadReports(key: String, reports: JSONArray, callback: (GraphResponse) -> Unit) {
        // The Kotlin lambda is wrapped in a GraphRequest.Callback, the type sendReports takes.
        InstrumentUtility.sendReports(key, reports, GraphRequest.Callback { callback(it) })
    }
}
