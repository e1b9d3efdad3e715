/*
 * Polls every 500 ms on one background thread for processes that ActivityManager reports as not
 * responding, and saves an ANR report when one has this app's uid. start schedules checkAnr, which
 * fetches the ActivityManager and passes it to checkProcessErrors; that method captures the main
 * thread's stack and saves it through InstrumentData. The last saved trace is kept so an unchanged
 * main-thread stack is not saved on every poll. Each entry point first asks CrashShield whether
 * this object is marked as crashing, and otherwise routes throwables to it.
 */
package app.anr

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process

import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting

import com.facebook.internal.instrument.InstrumentData

import app.core.AppEnv
import app.crash.CrashShield
import app.util.ReportUtils

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * 单例模式，负责监听ANR
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object AnrDetector {
    /**
     * Only error-state processes with this uid are reported, so other apps' ANRs are skipped.
     */
    private val uid = Process.myUid()
    private val scheduler = Executors.newSingleThreadScheduledExecutor()
    /**
     * Holds the most recently saved trace; a new trace equal to it is skipped, so a main thread
     * stuck at one spot yields one report.
     */
    private var lastReportedMessage: String = ""

    private val checkRunnable = Runnable { checkAnr() }

    /**
     * 监听ANR事件
     */
    @JvmStatic
    fun start() {
        if (CrashShield.isObjectCrashing(AnrDetector::class.java)) {
            return
        }
        try {
            // The first check runs at once (delay 0), then every 500 ms; each further start call
            // adds another periodic task to the same executor.
            scheduler.scheduleAtFixedRate(checkRunnable, 0, 500, TimeUnit.MILLISECONDS)
        } catch (t: Throwable) {
            CrashShield.handleThrowable(t, AnrDetector::class.java)
        }
    }

    /**
     * 检查ANR
     */
    private fun checkAnr() {
        if (CrashShield.isObjectCrashing(AnrDetector::class.java)) {
            return
        }
        try {
            // Plain Exceptions from the lookup or the check are dropped silently; other Throwables
            // go to CrashShield.
            val am = AppEnv.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            checkProcessErrors(am)
        } catch (ignore: Exception) {
        } catch (t: Throwable) {
            CrashShield.handleThrowable(t, AnrDetector::class.java)
        }
    }

    @VisibleForTesting
    @JvmStatic
    fun checkProcessErrors(am: ActivityManager?) {
        if (CrashShield.isObjectCrashing(AnrDetector::class.java)) {
            return
        }
        try {
            // A null manager or a null result from processesInErrorState ends the check without
            // reporting.
            val processes = am?.processesInErrorState ?: return
            for (process in processes) {
                if (process.condition != ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING ||
                    process.uid != uid
                ) {
                    continue
                }
                val thread = Looper.getMainLooper().thread
                val trace = ReportUtils.getStackTrace(thread)
                // Skips when the trace matches the last saved one or ReportUtils.isAnrThread
                // rejects the main thread.
                if (trace == lastReportedMessage || !ReportUtils.isAnrThread(thread)) {
                    continue
                }
                lastReportedMessage = trace
                InstrumentData.Builder.build(process.shortMsg, trace).save()
            }
        } catch (t: Throwable) {
            CrashShield.handleThrowable(t, AnrDetector::class.java)
        }
    }
}
