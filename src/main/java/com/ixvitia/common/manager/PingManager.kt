/*
 * Checks whether the main host can be reached by running the system ping binary on a background
 * thread, then sends the parsed figures to a logging endpoint. startPing throttles calls and hands
 * the work to runPing. runPing builds the command with buildPingCommand, captures its output with
 * runCommand, fills a PingLogBean from the summary lines and passes it to reportResult. The only
 * shared state is lastPingTime on the single instance returned by getInstance.
 */
package com.ixvitia.common.manager

import com.ixvitia.common.R
import util.IntParser
import j7.ThreadHelper
import resource.ResourceUtils
import net.jalvovia.HttpClient
import net.jalvovia.StringCallback
import s7.PercentFormatter
import app.config.ApiUrls
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlin.LazyThreadSafetyMode

class PingManager private constructor() {

    private var lastPingTime: Long = 0

    fun startPing(basestation: String) {
        // Ping at most once every 30 minutes
        if (System.currentTimeMillis() - lastPingTime < 30 * 60 * 1000L) {
            return
        }
        // The time is stored before the background work starts, so a second call inside the window
        // returns even if this run is still going or later fails.
        this.lastPingTime = System.currentTimeMillis()

        ThreadHelper.execute {
            runPing(basestation, this)
        }
    }

    companion object {
        private val instance: Lazy<PingManager> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PingManager() }

        private fun runPing(basestation: String, manager: PingManager) {
            try {
                val bean = PingLogBean().apply {
                    this.basestation = basestation
                    // These recorded values match the 5 packets and 3-second interval passed to
                    // buildPingCommand below, so change both together.
                    this.pingInterval = "3"
                    this.pingTime = "5"
                    this.pingServ = ResourceUtils.getString(R.string.main_host)
                }
                val command = manager.buildPingCommand(
                    5, 3L, ResourceUtils.getString(R.string.main_host)
                )
                val output = manager.runCommand(command)

                output?.split("\n")?.forEach { line ->
                    if (line.contains("rtt min/avg/max/mdev = ")) {
                        // The fixed 23 skips the marker text and the trailing 3 drops " ms", so
                        // "rtt min/avg/max/mdev = 10.1/12.3/15.0/1.2 ms" yields
                        // "10.1/12.3/15.0/1.2".
                        val data = line.substring(
                            line.indexOf("rtt min/avg/max/mdev = ") + 23, line.length - 3
                        )
                        val array = data.split("/")
                        if (array.size >= 4) {
                            bean.minTime = array[0]
                            bean.avgTime = array[1]
                            bean.maxTime = array[2]
                        }
                    } else if (line.contains(" packets transmitted")) {
                        val split = line.split(",")

                        var pingTime: String? = null
                        var pingResultCount: String? = null

                        for (current in split) {
                            if (current.contains(" packets transmitted")) {
                                // " packets transmitted" is 20 characters and " received" is 9
                                // plus a leading space, so "5 packets transmitted, 4 received, 20%
                                // packet loss" gives pingTime "5" and pingResultCount "4".
                                pingTime = current.substring(0, current.length - 20)
                            } else if (current.contains(" received")) {
                                pingResultCount = current.substring(1, current.length - 9)
                            }
                        }
                        if (pingTime.isNullOrEmpty().not() && pingResultCount.isNullOrEmpty().not()) {
                            val pingTime = IntParser.parseInt(pingTime)
                            val pingResultCount = IntParser.parseInt(pingResultCount)
                            // All three figures are divided by the fixed count of 5, so 4 received
                            // gives 80% received and (5-4)*100/5 = 20% loss.
                            bean.send = PercentFormatter.format(pingTime * 100.0 / 5.0) + "%"
                            bean.receive = PercentFormatter.format(pingResultCount * 100.0 / 5.0) + "%"
                            bean.loss = PercentFormatter.format((5 - pingResultCount) * 100.0 / 5.0) + "%"
                        }
                    }
                }
                // The bean is reported even when no summary line matched, with those fields left
                // as the bean holds them.
                manager.reportResult(bean)
            } catch (e: Throwable) {
                // Any failure, parse errors included, only prints a trace, and nothing is
                // reported.
                e.printStackTrace()
            }
        }

        fun getInstance(): PingManager = instance.value
    }

    /**
     * With the values used above this gives "/system/bin/ping -c 5 -i 3 <host>".
     */
    private fun buildPingCommand(count: Int, interval: Long, ip: String): String =
        "/system/bin/ping -c $count -i $interval $ip"

    private fun runCommand(command: String): String? {
        var p: Process? = null
        var inBr: BufferedReader? = null
        return try {
            p = Runtime.getRuntime().exec(command)
            inBr = BufferedReader(InputStreamReader(p.inputStream))
            var lineStr: String?
            val result = StringBuilder()
            // The loop reads stdout until the process closes it, so it blocks for the whole ping
            // run of roughly count × interval seconds.
            while ((inBr.readLine().also { lineStr = it }) != null) {
                result.append(lineStr).append("\n")
            }
            result.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            // A null result makes runPing skip parsing through its safe calls.
            null
        } finally {
            try {
                // The process is destroyed before the reader is closed, and each cleanup step
                // catches its own exception so that one failure does not skip the other.
                p?.destroy()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                inBr?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun reportResult(result: PingLogBean) {
        val prams = hashMapOf<String, String?>()
        prams["basestation"] = result.basestation
        prams["pingInterval"] = result.pingInterval
        prams["pingTime"] = result.pingTime
        prams["send"] = result.send
        prams["receive"] = result.receive
        prams["loss"] = result.loss
        prams["minTime"] = result.minTime
        prams["maxTime"] = result.maxTime
        prams["avgTime"] = result.avgTime
        prams["pingServ"] = result.pingServ
        // Unset figures are sent as null values, and PingCallback ignores the response.
        HttpClient.getJson(ApiUrls.pingLogUrl, prams, PingCallback())
    }

    class PingCallback : StringCallback {
        override fun onSuccess(result: String?) {}
        override fun onFailure(error: String?) {}
    }
}
