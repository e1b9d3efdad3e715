/*
 * Starts ANR reporting once per process: the first start call uploads stored reports when
 * reporting is enabled, then starts AnrDetector. sendReports loads each report file through
 * InstrumentData, keeps the valid ones, sorts them and posts at most five as a JSON array under
 * "anr_reports". handleResponse clears the reports it is given once the server answers with
 * "success" true. Each method checks CrashShield first and hands throwables to it.
 */
package app.anr

import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting

import com.facebook.GraphResponse
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.Utility

import app.core.AppEnv
import app.crash.CrashShield
import app.util.ReportUtils

import org.json.JSONArray
import org.json.JSONException

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.min

/**
 * 负责发送ANR信息到服务端
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object AnrReporter {
    private val started = AtomicBoolean(false)

    @JvmStatic
    @Synchronized
    fun start() {
        if (CrashShield.isObjectCrashing(AnrReporter::class.java)) {
            return
        }
        try {
            // getAndSet returns the previous value, so only the first caller sees false and
            // continues.
            if (started.getAndSet(true)) {
                return
            }
            if (AppEnv.isReportingEnabled) {
                sendReports()
            }
            // Detection starts regardless of AppEnv.isReportingEnabled, which gates only the
            // upload.
            AnrDetector.start()
        } catch (t: Throwable) {
            CrashShield.handleThrowable(t, AnrReporter::class.java)
            return
        }
    }

    @VisibleForTesting
    @JvmStatic
    fun sendReports() {
        if (CrashShield.isObjectCrashing(AnrReporter::class.java)) {
            return
        }
        try {
            // Nothing is loaded or sent while data processing is restricted.
            if (Utility.isDataProcessingRestricted) {
                return
            }
            val reportFiles = ReportUtils.listReportFiles()
            val reports = reportFiles.map { InstrumentData.Builder.load(it) }
            val validReports = reports.filter { it.isValid }
            // Order comes from InstrumentData.compareTo; if CrashShield marks this object as
            // crashing, the comparator returns 0 and treats the remaining pairs as equal.
            val sorted = validReports.sortedWith { a, b -> compareReports(a, b) }

            val array = JSONArray()
            // With 8 valid reports, indices 0 to 4 are sent; with 3, all three are.
            for (i in 0 until min(sorted.size, 5)) {
                array.put(sorted[i])
            }
            // handleResponse receives the whole sorted list.
            ReportUtils.uploadReports("anr_reports", array) { response ->
                handleResponse(sorted, response)
            }
        } catch (t: Throwable) {
            CrashShield.handleThrowable(t, AnrReporter::class.java)
        }
    }

    private fun compareReports(o1: InstrumentData, o2: InstrumentData): Int {
        if (CrashShield.isObjectCrashing(AnrReporter::class.java)) {
            return 0
        }
        return try {
            o1.compareTo(o2)
        } catch (t: Throwable) {
            CrashShield.handleThrowable(t, AnrReporter::class.java)
            0
        }
    }

    private fun handleResponse(reports: List<InstrumentData>, response: GraphResponse) {
        if (CrashShield.isObjectCrashing(AnrReporter::class.java)) {
            return
        }
        try {
            // Reports are touched only when response.error is null, response.jsonObject is non-null and
            // "success" is true.
            if (response.error != null) {
                return
            }
            val data = response.jsonObject ?: return
            // getBoolean throws JSONException when "success" is missing or not a boolean; that
            // exception is swallowed and no report is cleared.
            val success = data.getBoolean("success")
            if (!success) {
                return
            }
            for (report in reports) {
                report.clear()
            }
        } catch (_: JSONException) {
        } catch (t: Throwable) {
            CrashShield.handleThrowable(t, AnrReporter::class.java)
        }
    }
}
