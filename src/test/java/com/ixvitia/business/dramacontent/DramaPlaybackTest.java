/*
 * Drives the drama screens in Robolectric against the shared StubServer, with each test checking
 * one user job through views, started intents and the requests the server records. Every media
 * source is a 3 s clip that needs no preparation, so episodes end after a few seconds of looper
 * time. The helpers find the playing DramaPlayVideoView by walking the window's view tree. They
 * step the paused main looper in 16 ms frames until a condition holds, since server answers land
 * on other threads.
 */
package com.ixvitia.business.dramacontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvitia.business.app.account.bean.AccountInfo;
import com.ixvitia.business.app.base.BaseActivity;
import com.ixvitia.business.dramacontent.api.view.DramaPlayVideoView;
import com.ixvitia.business.dramacontent.api.view.pager.DramaStreamItemPager;
import com.ixvitia.business.dramacontent.common.bean.DramaInfo;
import com.ixvitia.business.dramacontent.common.manager.DramaDataManager;
import com.ixvitia.business.main.view.pager.RecommendPager;
import com.ixvitia.business.mine.repository.DramaCollectDataManager;
import com.ixvitia.business.nativeh5.view.widget.CommonLoadingView;
import com.ixvitia.business.theater.view.activity.DramaDetailActivity;
import com.ixvitia.common.manager.PingManager;
import com.ixvitia.common.view.widget.customviewpager.ViewPagerLayoutManager;
import com.ixvitia.toktv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import account.AccountManager;
import app.config.AppState;
import stubserver.StubServer;

/**
 * The drama player screens against the stub server: the detail screen, its episode grid, the
 * Recommend feed with subtitles, collect, the watch log and the ping report. The placeholder
 * videos play in Robolectric's MediaPlayer as 3 s clips.
 */
@RunWith(RobolectricTestRunner.class)
public class DramaPlaybackTest {
    /**
     * Path of the watch log. Each request the server records under it is one playback event, told
     * apart by its "operate" field.
     */
    private static final String OPERATE_LOG = "/gamefunction_logs/drama/operatelog";

    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        server = StubServer.shared();
        // Clearing the recorded requests lets each test's counts and awaits start from zero.
        server.clearReceived();
        app = RuntimeEnvironment.getApplication();
        AppState.setApplication(app);
        AppState.setContext(app);
        // Starting logged out is what sends the first collect tap to login.
        AccountManager.getInstance(app).logout();
        // MediaInfo(3000, 0) makes every source last 3000 ms and prepare with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /**
     * Job 1 and 7: opens on a drama with title and episode, plays episode 1 then 2 by itself, goes
     * back; the ping report goes out even where the shell ping cannot run.
     */
    @Test
    public void detailPlaysEpisodesInOrderAndGoesBack() throws Exception {
        // Zeroes lastPingTime on the PingManager singleton so a value left by an earlier test
        // doesn't carry into this one.
        Field lastPing = PingManager.class.getDeclaredField("lastPingTime");
        lastPing.setAccessible(true);
        lastPing.setLong(PingManager.Companion.getInstance(), 0L);
        DramaDetailActivity activity = openDetail("1001").get();
        TextView title = activity.findViewById(R.id.tv_title);
        TextView episode = activity.findViewById(R.id.tv_collect_count);
        assertEquals("Moonlit Vows", title.getText().toString());
        // A position above 0 shows the clip has really started, not just been attached.
        until(() -> playing(activity) != null && playing(activity).getCurrentPosition() > 0);
        assertEquals("1", episode.getText().toString());

        // 3500 ms of looper time runs past the 3000 ms clip, so episode 1 ends and episode 2
        // should start by itself.
        idle(3500);
        until(() -> "2".equals(episode.getText().toString()) && playing(activity) != null);

        activity.findViewById(R.id.v_setting_commen_top_left).performClick();
        assertTrue(activity.isFinishing());
        // Waits up to 20 s for one ping report.
        StubServer.Received ping = server.await("/gamefunction_logs/ping/pinglog", 1, 20000);
        assertEquals("detail", ping.param("basestation"));
        assertEquals(app.getString(R.string.main_host), ping.param("pingServ"));
    }

    /** Job 2: the grid shows every episode, the current marked and the locks; a pick plays. */
    @Test
    public void episodeGridMarksLocksAndPlaysThePick() throws Exception {
        DramaDetailActivity activity = openDetail("1001").get();
        until(() -> playing(activity) != null);
        activity.findViewById(R.id.tips_number).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView grid = dialog.findViewById(R.id.recycler_view);
        // The grid has 8 cells, one per episode. Index 0 is episode 1, the one playing.
        until(() -> grid.getChildCount() == 8);
        TextView current = grid.getChildAt(0).findViewById(R.id.tv_index);
        assertEquals(app.getColor(R.color.color_ff2161e4), current.getCurrentTextColor());
        assertEquals(View.GONE, grid.getChildAt(2).findViewById(R.id.iv_lock).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(3).findViewById(R.id.iv_lock).getVisibility());

        grid.getChildAt(2).performClick();
        assertFalse(dialog.isShowing());
        TextView episode = activity.findViewById(R.id.tv_collect_count);
        until(() -> "3".equals(episode.getText().toString()) && playing(activity) != null
                && playing(activity).getCurrentPosition() > 0);
    }

    /**
     * Job 3 and 4: the Recommend feed plays the first drama with its subtitle line, pauses and
     * resumes on a tap, seeks, loads the next page near the end, and "next episode" opens detail.
     */
    @Test
    public void recommendFeedPlaysPagesAndOpensDetail() throws Exception {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        RecommendPager recommend = new RecommendPager(host);
        host.setContentView(recommend);
        // onLoad followed by onRefresh fetches the first page of the feed.
        recommend.onLoad();
        recommend.onRefresh();
        until(() -> playing(host) != null && playing(host).getCurrentPosition() > 0);
        RecyclerView list = host.findViewById(R.id.recyclerView);
        // The first page holds 4 dramas. The next page adds one, giving the 5 checked below.
        assertEquals(4, list.getAdapter().getItemCount());
        DramaPlayVideoView video = playing(host);
        // The playing view's parent is its page, which holds the subtitle, the seek bar and the
        // episode link.
        View page = (View) video.getParent();
        TextView subtitle = page.findViewById(R.id.titleText);
        until(() -> "Who are you? (1)".equals(subtitle.getText().toString()));

        // Each tap on the page toggles between pause and play.
        page.performClick();
        assertTrue(video.isPaused());
        page.performClick();
        assertTrue(video.isPlaying());

        SeekBar bar = page.findViewById(R.id.videoplaySeekbar);
        // Progress is a percentage, so 50 on the 3000 ms clip seeks to 1500 ms, as the check below
        // expects.
        bar.setProgress(50);
        // setProgress alone doesn't call onStopTrackingTouch, so the test calls it to make the
        // seek happen.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle(50);
        assertTrue(video.getCurrentPosition() >= 1500);

        list.scrollToPosition(1);
        ((ViewPagerLayoutManager) list.getLayoutManager()).scrollToPage(1);
        until(() -> list.getAdapter().getItemCount() == 5);

        page.findViewById(R.id.episodeText).performClick();
        // The started activity is read from the shadow application rather than launched.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DramaDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Job 5: collecting needs login; then the server state flips, the count grows, the list refreshes. */
    @Test
    public void collectNeedsLoginThenFlipsAndRefreshesTheList() throws Exception {
        DramaDetailActivity activity = openDetail("1002").get();
        DramaInfo info = DramaDataManager.Companion.getInstance().getCurrentDrama();
        long count = info.getCollectNum();
        activity.findViewById(R.id.icon_image).performClick();
        assertEquals("com.ixvitia.business.login.view.activity.LoginActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(info.isCollect());

        // The account is built from an empty map and 24, then marked online before it becomes the
        // current account.
        AccountInfo account = new AccountInfo(new HashMap<>(), 24);
        account.setOnLine(true);
        AccountManager.getInstance(app).updateAccountInfo(account, null);
        activity.findViewById(R.id.icon_image).performClick();
        // The drama is marked collected and its count raised as soon as the tap is handled. The
        // request then goes out with collect "1".
        assertTrue(info.isCollect());
        assertEquals(count + 1, info.getCollectNum());
        StubServer.Received sent = server.await("/index/collection", 1, 3000);
        assertEquals("1002", sent.param("drama_id"));
        assertEquals("1", sent.param("collect"));

        DramaCollectDataManager collected = DramaCollectDataManager.Companion.getInstance();
        // The collect marks the list as needing a refresh. refreshIfNeeded then reloads it, and
        // the newly collected drama comes first.
        until(collected::getNeedsRefresh);
        collected.refreshIfNeeded();
        until(() -> collected.getCollectList().getValue() != null
                && !collected.getCollectList().getValue().isEmpty());
        assertEquals("1002", collected.getCollectList().getValue().get(0).getId());
    }

    /** Job 6: start, pause, resume and end of a watch reach the operate log with its fields. */
    @Test
    public void watchLogFollowsPlayback() throws Exception {
        ActivityController<DramaDetailActivity> controller = openDetail("1001");
        DramaDetailActivity activity = controller.get();
        until(() -> playing(activity) != null && playing(activity).getCurrentPosition() > 0);
        idle(1500);
        until(() -> server.received(OPERATE_LOG).size() >= 1); // each log is sent on its own: one at a time
        controller.pause();
        until(() -> server.received(OPERATE_LOG).size() >= 2);
        controller.resume();
        until(() -> playing(activity) != null);
        // 3000 ms of looper time after resuming runs the clip to its end, which sends operate "4".
        idle(3000);
        List<String> operates = new ArrayList<>();
        until(() -> {
            operates.clear();
            for (StubServer.Received r : server.received(OPERATE_LOG)) operates.add(r.param("operate"));
            return operates.contains("4");
        });
        // The expected order is "3" when playback starts, "5" after the pause, another "3" after
        // resuming, and "4" at the end.
        assertEquals("3", operates.get(0));
        assertTrue(operates.toString(), operates.indexOf("5") > 0 && operates.lastIndexOf("3") > operates.indexOf("5"));
        StubServer.Received end = server.received(OPERATE_LOG).get(operates.indexOf("4"));
        assertEquals("1001", end.param("dramaid"));
        assertEquals("Moonlit Vows", end.param("dramaname"));
        assertEquals("1", end.param("episode"));
        // bigsource "3" matches the jumpFrom "3" that openDetail starts with, and totalepisodes
        // "8" matches the grid's 8 episodes.
        assertEquals("3", end.param("bigsource"));
        assertEquals("1", end.param("playtype"));
        assertEquals("8", end.param("totalepisodes"));
    }

    /** A feed page rebound to another drama before its address arrives does not take that address. */
    @Test
    public void feedPageReboundBeforeItsAddressArrivesKeepsItToItsDrama() throws Exception {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        DramaStreamItemPager page = new DramaStreamItemPager(host);
        DramaInfo first = new DramaInfo();
        first.setId("1001");
        first.setSourceFrom("1");
        first.setIndex(1);
        DramaInfo second = new DramaInfo();
        second.setId("1002");
        second.setSourceFrom("1");
        second.setIndex(1);
        // loadPlayback asks for the address of 1001. Rebinding to 1002 before the answer arrives
        // must leave that answer on 1001 alone.
        page.bindData(first);
        page.loadPlayback();
        page.bindData(second);
        until(() -> first.getLastPlayEpisodeUrl() != null);
        assertNull(second.getLastPlayEpisodeUrl());
    }

    /**
     * Job 1 on a long episode: buffering shows the page's loading view and its end hides it; the
     * seek bar follows a position hours in (past Int range once multiplied by 100).
     */
    @Test
    public void detailShowsBufferingAndFollowsLongEpisodes() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // A 30 000 000 ms episode, a little over 8 h, that runs out of buffer for 1000 ms
            // starting 500 ms in.
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(30_000_000, 0);
            info.scheduleBufferUnderrunAtOffset(500, 1000);
            return info;
        });
        DramaDetailActivity activity = openDetail("1001").get();
        until(() -> playing(activity) != null);
        DramaPlayVideoView video = playing(activity);
        CommonLoadingView loading = ((View) video.getParent()).findViewById(R.id.loadingView);
        until(loading::isShowingLoading);
        until(() -> !loading.isShowingLoading());

        // Progress 80 is 24 000 000 of 30 000 000 ms. The product 24 000 000 × 100 = 2 400 000 000
        // is above Int's 2 147 483 647.
        video.seekTo(24_000_000);
        SeekBar bar = ((View) video.getParent()).findViewById(R.id.videoplaySeekbar);
        until(() -> bar.getProgress() == 80);
    }

    /** Job 1: leaving the detail screen releases the episode's player. */
    @Test
    public void detailReleasesItsPlayerWhenClosed() throws Exception {
        ActivityController<DramaDetailActivity> controller = openDetail("1001");
        until(() -> playing(controller.get()) != null);
        DramaPlayVideoView video = playing(controller.get());
        // Taking the controller through pause, stop and destroy closes the screen the way the
        // system would.
        controller.pause().stop().destroy();
        assertFalse(video.isPlayable());
    }

    /** Opens the detail screen from a theater tap (jumpFrom 3) on episode 1 of the drama. */
    private ActivityController<DramaDetailActivity> openDetail(String id) throws Exception {
        DramaInfo info = new DramaInfo();
        info.setId(id);
        info.setSourceFrom("1");
        info.setIndex(1);
        // With the application as context, the start is only recorded. Its intent is then used to
        // build and set up the activity.
        DramaDetailActivity.Companion.startWithJumpFrom(app, "3", info);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<DramaDetailActivity> controller =
                Robolectric.buildActivity(DramaDetailActivity.class, intent).setup();
        // The title fills in once the server's drama answer has arrived.
        until(() -> ((TextView) controller.get().findViewById(R.id.tv_title)).length() > 0);
        return controller;
    }

    /** The video view now playing in the activity, or null. */
    private static DramaPlayVideoView playing(Activity activity) {
        List<DramaPlayVideoView> views = new ArrayList<>();
        // Walks the whole decor view tree, so any video view on the screen is found, and returns
        // the first one that is playing.
        collect(activity.getWindow().getDecorView(), views);
        for (DramaPlayVideoView v : views) {
            if (v.isPlaying()) return v;
        }
        return null;
    }

    /**
     * Searches depth-first, adding a view before its children, so a match that is also a ViewGroup
     * is still searched inside.
     */
    private static void collect(View view, List<DramaPlayVideoView> out) {
        if (view instanceof DramaPlayVideoView) out.add((DramaPlayVideoView) view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    private static void idle(long ms) {
        // Moves the paused main looper's clock forward by ms and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper in 16 ms frames until the condition holds; server answers come on other threads. */
    private static void until(Callable<Boolean> condition) throws Exception {
        // Allows at most 400 frames: about 6.4 s of looper time and, with the 5 ms sleeps, roughly
        // 2 s of real time for answers to land.
        for (int i = 0; i < 400; i++) {
            idle(16);
            if (condition.call()) return;
            Thread.sleep(5);
        }
        throw new AssertionError("condition not met");
    }
}
