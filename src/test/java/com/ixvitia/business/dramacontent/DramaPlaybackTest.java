package com.ixvitia.business.dramacontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvitia.business.app.base.BaseActivity;
import com.ixvitia.business.dramacontent.common.bean.DramaInfo;
import com.ixvitia.business.dramacontent.common.log.DramaLogWatchBean;
import com.ixvitia.business.mine.repository.DramaCollectDataManager;
import com.ixvitia.business.srt.SRTManager;
import com.ixvitia.business.theater.view.dialog.DramaDetailBottomDialog;
import com.ixvitia.common.manager.PingManager;
import com.ixvitia.toktv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import account.AccountManager;
import app.config.AppState;
import app.drama.report.DramaReporter;
import drama.api.CollectManager;
import stubserver.StubServer;

/**
 * The drama playback pieces against the stub server: the episode grid, subtitles, collect, the
 * watch log and the ping report.
 */
@RunWith(RobolectricTestRunner.class)
public class DramaPlaybackTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        server = StubServer.shared();
        server.clearReceived();
        app = RuntimeEnvironment.getApplication();
        AppState.setApplication(app);
        AppState.setContext(app);
        AccountManager.getInstance(app).logout();
    }

    private static DramaInfo drama(int index) {
        DramaInfo info = new DramaInfo();
        info.setId("1001");
        info.setSourceFrom("1");
        info.setTitle("Moonlit Vows");
        info.setTotal(8);
        info.setLockStartIndex(4);
        info.setIndex(index);
        return info;
    }

    /** Job 2: every episode, the current one marked, locks from lockStartIndex; a pick is passed on. */
    @Test
    public void episodeGridMarksCurrentLocksAndPicks() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        List<Integer> picked = new ArrayList<>();
        DramaDetailBottomDialog dialog = new DramaDetailBottomDialog(activity, drama(2), picked::add);
        dialog.show();
        RecyclerView grid = dialog.findViewById(R.id.recycler_view);
        until(() -> grid.getChildCount() == 8);

        assertEquals(8, grid.getAdapter().getItemCount());
        TextView current = grid.getChildAt(1).findViewById(R.id.tv_index);
        assertEquals("2", current.getText().toString());
        assertEquals(app.getColor(R.color.color_ff2161e4), current.getCurrentTextColor());
        assertEquals(View.GONE, grid.getChildAt(2).findViewById(R.id.iv_lock).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(3).findViewById(R.id.iv_lock).getVisibility());

        grid.getChildAt(2).performClick();
        assertEquals(List.of(3), picked);
        assertFalse(dialog.isShowing());
    }

    /** Job 4: the episode's .srt is downloaded and parsed; the line for the position is shown. */
    @Test
    public void subtitlesFollowThePlaybackPosition() throws Exception {
        int[] position = {500};
        String[] shown = {null};
        SRTManager srt = new SRTManager();
        srt.setListener(text -> shown[0] = text);
        srt.setPositionProvider(() -> position[0]);
        srt.loadShowSrt(app, "Moonlit Vows", "1001_en_1", server.baseUrl() + "/media/srt/1001/1.srt");
        until(() -> "Who are you? (1)".equals(shown[0]));

        position[0] = 2200;
        until(() -> "The one you were promised to. (1)".equals(shown[0]));
        srt.clear();
    }

    /** Job 5: the follow state reaches the server and the collection list is fetched again. */
    @Test
    public void collectReachesServerAndRefreshesTheList() throws Exception {
        DramaInfo info = drama(1);
        info.setCollect(true);
        CollectManager.syncCollect(info);
        StubServer.Received sent = server.await("/index/collection", 1, 3000);
        assertEquals("1001", sent.param("drama_id"));
        assertEquals("1", sent.param("collect"));

        DramaCollectDataManager list = DramaCollectDataManager.Companion.getInstance();
        until(list::getNeedsRefresh);
        list.refreshIfNeeded();
        until(() -> list.getCollectList().getValue() != null && !list.getCollectList().getValue().isEmpty());
        assertEquals("1001", list.getCollectList().getValue().get(0).getId());
    }

    /** Job 6: a watch report reaches the operate log with DramaReporter's fields. */
    @Test
    public void watchReportReachesTheOperateLog() throws Exception {
        DramaLogWatchBean log = new DramaLogWatchBean();
        log.setOperate("4");
        log.setEpisode("2");
        log.setBigSource("6");
        log.setWatchDuration(12);
        log.setVideoDuration("30");
        DramaReporter.reportWatch(drama(2), log);
        StubServer.Received sent = server.await("/gamefunction_logs/drama/operatelog", 1, 3000);
        assertEquals("1001", sent.param("dramaid"));
        assertEquals("Moonlit Vows", sent.param("dramaname"));
        assertEquals("4", sent.param("operate"));
        assertEquals("2", sent.param("episode"));
        assertEquals("12", sent.param("viewduration"));
        assertEquals("1", sent.param("playtype"));
        assertEquals("8", sent.param("totalepisodes"));
    }

    /** Job 7: the ping report is sent even where the shell ping cannot run (its error path). */
    @Test
    public void pingReportIsSent() throws Exception {
        Field last = PingManager.class.getDeclaredField("lastPingTime");
        last.setAccessible(true);
        last.setLong(PingManager.Companion.getInstance(), 0L);
        PingManager.Companion.getInstance().startPing("detail");
        StubServer.Received sent = server.await("/gamefunction_logs/ping/pinglog", 1, 20000);
        assertEquals("detail", sent.param("basestation"));
        assertEquals("5", sent.param("pingTime"));
        assertEquals("3", sent.param("pingInterval"));
        assertEquals(app.getString(R.string.main_host), sent.param("pingServ"));
    }

    private static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
            if (condition.call()) return;
            Thread.sleep(5);
        }
        throw new AssertionError("condition not met");
    }
}
