package com.ad.adlib

import android.app.Application
import android.os.Looper
import android.util.Base64
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.bootstrap.AppBootstrap
import app.config.AppState
import com.ad.adlib.bean.AdResultInfo
import com.ad.adlib.factory.SplashAdLoader
import com.ad.adlib.factory.VideoAdFactory
import com.ad.adlib.report.AdEventReport
import com.ad.adlib.report.TopOnLogReport
import com.ad.adlib.report.db.TopOnLogDatabase
import com.anythink.core.api.ATStandIn
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.duoduo.business.ad.bean.AdConfigInfo
import com.duoduo.business.ad.bean.AdRequestInfo
import com.ixvitia.business.common.arch.ApiResult
import com.ixvitia.business.welcome.splash.SplashAdPresenter
import com.ixvitia.business.welcome.splash.SplashCallback
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import lifecycle.AppForegroundTracker
import net.jalvovia.ApiClient
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storage.LocalStore
import stubserver.StubServer
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.time.Duration
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread

/**
 * The ad jobs against the TopOn stand-in and the stub server. The ad library lives in statics, so
 * com.ad is listed as instrumented to give this class a sandbox of its own, and the position
 * switch runs first (it checks what AdManager restores when it starts).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.ad"])
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class AdJobsTest {
    private lateinit var app: Application
    private lateinit var activity: ComponentActivity

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        AppState.setApplication(app)
        AppState.setContext(app)
        ATStandIn.reset()
        ATRewardVideoAd.clearCache()
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // JUnit makes a new instance per test, so the server lives in the companion. When tests f
        // and g stop it and start a new one on the same port, the tests after them use that
        // replacement.
        if (server == null) server = StubServer.shared()
    }

    companion object {
        private var server: StubServer? = null
    }

    /**
     * Moves the main looper's clock forward by ms and runs whatever falls due. With the default 0
     * it runs only tasks that are already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Launches the block on the main dispatcher and gives it 20 s of looper time. The result stays
     * null if the block hasn't finished by then, so the callers' !! fails the test instead of
     * hanging.
     */
    private fun <T> onMain(block: suspend () -> T): T? {
        var result: T? = null
        MainScope().launch { result = block() }
        idle(20_000)
        return result
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    private fun await(condition: () -> Boolean) {
        // Allows at most 250 rounds of 20 ms sleep, about 5 s of real time, and runs due
        // main-looper tasks before each check.
        for (i in 0 until 250) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun a_positionSwitchIsRestoredAtStartAndFollowsPolling() {
        // Saved by the polling parser in an earlier run (key "adv_onoff").
        LocalStore.putString("ad_position_onoff", """[{"onoff":false,"position":["rewardvideojjjs","open"]}]""")
        // The saved list turns "rewardvideojjjs" off before anything else has touched AdManager,
        // so this checks what its start restored.
        assertTrue(AdManager.isBlocked("rewardvideojjjs"))
        var status: Int? = null
        VideoAdFactory.watchRewardVideoWithCallback(activity, "rewardvideojjjs") { status = it.status }
        idle()
        // A blocked position answers with status -2 after a single idle.
        assertEquals(-2, status)

        // The new list has only "open" on and no entry for "rewardvideojjjs". The next two checks
        // show that it replaces the restored list rather than adding to it.
        AdManager.loadPositionConfig(JSONArray("""[{"onoff":true,"position":["open"]}]"""))
        assertFalse(AdManager.isBlocked("open"))
        assertFalse(AdManager.isBlocked("rewardvideojjjs"))
    }

    @Test
    fun b_splashFollowsTheDailyRulesAndShowsASecondSplash() {
        // Yesterday the cap was reached.
        LocalStore.putLong("key_open_last_valid_open_time", System.currentTimeMillis() - 2 * 86_400_000L)
        LocalStore.putInt("key_open_today_valid_num", 2)
        OpenSplashAdManager.loadConfig("""[{"first_ecpm":1.0,"second_ecpm":0.5,"cap":2,"number":2,"interval":600}]""")

        assertFalse(OpenSplashAdManager.shouldShowSplash()) // first open of the day: below "number"
        assertEquals(0, LocalStore.getInt("key_open_today_valid_num", -1)) // a restart reads today's count
        // Call 1 gave false. 601 s later call 2 shows, since interval 600 is in seconds. One
        // second after that, call 3 is inside the interval. Call 4 shows again, and call 5 meets
        // cap 2 after two shows.
        idle(601_000)
        assertTrue(OpenSplashAdManager.shouldShowSplash())
        idle(1_000)
        assertFalse(OpenSplashAdManager.shouldShowSplash()) // within the interval
        idle(601_000)
        assertTrue(OpenSplashAdManager.shouldShowSplash())
        idle(601_000)
        assertFalse(OpenSplashAdManager.shouldShowSplash()) // daily cap

        // An eCPM above first_ecpm brings the second ("opendouble") splash after the first.
        ATStandIn.ecpm = 2.0
        var finished = false
        val presenter = SplashAdPresenter(true, object : SplashCallback {
            override fun onSplashFinished() { finished = true }
        })
        val container = FrameLayout(activity).also { activity.setContentView(it) }
        presenter.loadAd(activity, container)
        idle(20_000)
        assertTrue(finished)
        assertEquals(2, SplashAdLoader.showCount)

        // A second splash left unshown (the first closed with type 99) is not shown by the next
        // run, which would then wait on the earlier run's listener.
        ATStandIn.splashDismissType = 99
        // Status 4 comes from the first splash closing with type 99. The second splash it leaves
        // unshown must not be taken up by the run below.
        assertEquals(4, onMain { SplashAdLoader.awaitAd(activity, container, "open") }!!.status)
        ATStandIn.splashDismissType = 1
        // Blocking "opendouble" keeps this run to the first splash. It is unblocked afterwards
        // because AdManager's statics carry into the later tests.
        AdManager.blockPosition("opendouble")
        assertEquals(0, onMain { SplashAdLoader.awaitAd(activity, container, "open") }!!.status)
        AdManager.unblockPosition("opendouble")
    }

    @Test
    fun c_rewardedVideoGivesItsValueTokenOnlyWhenRewarded() {
        val results = mutableListOf<AdResultInfo<ATRewardVideoAd>>()
        // Each call appends one result and idles once, so results[n] belongs to the (n+1)th watch.
        val watch = { VideoAdFactory.watchRewardVideoWithCallback(activity, "rewardvideojjjs") { results += it }; idle() }
        val locale = Locale.getDefault()
        // Germany's locale writes decimals with a comma, yet the token must still read "150.00".
        Locale.setDefault(Locale.GERMANY) // the price keeps its decimal point
        try {
            ATStandIn.ecpm = 1.5
            VideoAdFactory.preLoadAd(activity, "")
            idle()
            // The first preload leaves an ad ready. The check below shows the second preload
            // leaves no child job running in the activity's lifecycleScope.
            VideoAdFactory.preLoadAd(activity, "") // a ready ad: this preload ends at once
            idle()
            assertEquals(0, activity.lifecycleScope.coroutineContext.job.children.count())
            watch()
        } finally {
            Locale.setDefault(locale)
        }
        assertEquals(0, results[0].status)
        val token = JSONObject(String(Base64.decode(results[0].adValueParams, Base64.DEFAULT)))
        // eCPM 1.5 becomes "150.00": multiplied by 100 and written with two decimals and a point.
        assertEquals("150.00", token.getString("biddingprice"))

        ATStandIn.reward = false
        watch()
        assertEquals(2, results[1].status)
        assertEquals("", results[1].adValueParams)

        AdManager.getAdConfigMap()["rewardvideonormal"] = AdConfigInfo().apply { ecpm = 5.0; limit_time = 5 }
        watch()
        assertEquals(3, results[2].status)
    }

    @Test
    fun e_floorFromTheServerFiltersCheapAdsThenCoolsDown() {
        AppBootstrap.init(app) // the app's start sets up TopOn and fetches the floor config
        // Waits until the stub server's floor of 0.8 for "open" has been stored.
        await { AdManager.getEcpm("open") == 0.8 }
        val container = FrameLayout(activity).also { activity.setContentView(it) }
        ATStandIn.ecpm = 0.5
        // An eCPM of 0.5 is under the 0.8 floor, so the status is 3. The next check shows this
        // also starts the cooldown.
        assertEquals(3, onMain { SplashAdLoader.awaitAd(activity, container, "open") }!!.status)
        ATStandIn.ecpm = 2.0
        // An eCPM of 2.0 clears the floor, but the cooldown still refuses the ad with status 3.
        assertEquals(3, onMain { SplashAdLoader.awaitAd(activity, container, "open") }!!.status)
        idle(10 * 60_000L) // limit_time: 10 minutes
        // After 10 minutes of looper time the 2.0 ad is taken and the status is 0.
        assertEquals(0, onMain { SplashAdLoader.awaitAd(activity, container, "open") }!!.status)
        // Out of the cooldown, a cheap ad is dropped when it loads, and the caller's fallback runs.
        var fallbacks = 0
        val fallback = object : SplashAdLoader.FailureCallback { override fun onFallback() { fallbacks++ } }
        ATStandIn.ecpm = 0.5
        assertEquals(3, onMain { SplashAdLoader.awaitAd(activity, container, "open", fallback) }!!.status)
        assertEquals(1, fallbacks)
    }

    @Test
    fun f_adReportsAreUploadedInBatchesAndKeptUntilTheServerTakesThem() {
        // Reflection reaches the private static flag that marks an upload in progress. The awaits
        // below read it to know when an upload has ended.
        val uploading = TopOnLogReport::class.java.getDeclaredField("uploading").apply { isAccessible = true }
        uploading.setBoolean(null, false) // an earlier test's upload ends on a looper Robolectric dropped
        val dao = TopOnLogDatabase.instance.getTopOnLogDao()
        TopOnLogDatabase.instance.clearAllTables()
        // Counting the requests received before this test lets the batch below be picked by index.
        val sent = server!!.received("/topOnLog/sdkbatch").size
        // The 11th report starts an upload of 10; the server's status "0" deletes them.
        repeat(11) { TopOnLogReport.addLog(AdEventReport.buildRequestReport(AdRequestInfo("open", "open", "p$it"))) }
        // One row left means the first 10 were uploaded and deleted, leaving the 11th.
        await { runBlocking { dao.count() } == 1 }
        val batch = server!!.received("/topOnLog/sdkbatch")[sent]
        assertEquals(10, (batch.params["content"] as List<*>).size)
        assertNotNull(batch.params["param"])

        // Going to the background uploads the rest (the app's start registered the tracker, on the
        // Application of its own test); with the server away the row stays.
        val tracker = AppForegroundTracker::class.java.getDeclaredField("instance").apply { isAccessible = true }
        app.registerActivityLifecycleCallbacks(tracker.get(null) as Application.ActivityLifecycleCallbacks)
        // The port is kept so the server can return at the address the client already uses.
        val port = server!!.port()
        server!!.stop()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().pause().stop()
        // Waiting for the flag to clear makes sure the failed upload has ended before the rows are
        // counted.
        await { !uploading.getBoolean(null) }
        assertEquals(1, runBlocking { dao.count() })
        server = StubServer.start(port)
        // With the server back, a second trip to the background uploads the row and empties the
        // table.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().pause().stop()
        await { runBlocking { dao.count() } == 0 }
    }

    @Test
    fun g_aFloorAnswerThatIsNotJsonKeepsTheFloors() {
        // Sets the floor that the failed fetch must leave in place.
        AdManager.getAdConfigMap()["open"] = AdConfigInfo().apply { ecpm = 0.8 }
        val port = server!!.port()
        server!!.stop()
        val answered = AtomicBoolean()
        // A plain HttpServer on the stub's port answers every path with 200 and a Base64 body that
        // is markup, not JSON.
        val busy = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        busy.createContext("/") { ex ->
            val body = java.util.Base64.getEncoder().encode("<html>busy</html>".toByteArray())
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
            answered.set(true)
        }
        busy.start()
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler() // the start's crash reporter
        // Any uncaught exception on any thread, such as one from handling the answer, is collected
        // here instead of reaching the crash reporter.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            AdManager.fetchAdConfig()
            await { answered.get() }
            // Another 50 rounds of looper work with 20 ms sleeps give the answer time to be
            // handled before the checks.
            repeat(50) { idle(); Thread.sleep(20) }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
            busy.stop(0)
            server = StubServer.start(port)
        }
        assertEquals(listOf<Throwable>(), crashes)
        assertEquals(0.8, AdManager.getEcpm("open"), 0.0)
    }

    @Test
    fun h_anAnswerCutShortStillEndsTheReportUpload() {
        // Port 0 lets the system pick a free port, and use closes the listener when the block
        // ends.
        ServerSocket(0).use { listener ->
            thread(isDaemon = true) {
                listener.accept().use {
                    val request = StringBuilder()
                    // Reads byte by byte until the chunked body's closing "0" chunk, so the whole
                    // request is in before the answer goes out.
                    while (!request.endsWith("\r\n0\r\n\r\n")) request.append(it.getInputStream().read().toChar())
                    // The answer promises 100 bytes but sends 9, and use then closes the socket,
                    // cutting it short.
                    it.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"status\"".toByteArray())
                }
            }
            val url = "http://127.0.0.1:${listener.localPort}/topOnLog/sdkbatch"
            // withTimeout turns a hang into a failure after 10 s instead of blocking the run.
            val result = runBlocking { withTimeout(10_000) { ApiClient.postJson(url, "{}", true) } }
            assertTrue(result is ApiResult.Error)
        }
    }
}
