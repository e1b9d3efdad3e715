/*
 * Drives the theater tab of the main screen against the stub server, and separately checks how the
 * hot-rank adapter reports a next page to its RecyclerView. The first test signs in, posts a watch
 * log so the history section has a row, opens MainActivity, and switches to the second tab. It
 * then polls until every section has data, asks for the next rank page and taps the first rank
 * row. The second test builds a TheaterStreamAdapter on its own and records the notifications an
 * observer receives when rows are appended.
 */
package com.ixvitia.business.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ixvitia.business.dramacontent.common.bean.DramaInfo;
import com.ixvitia.business.dramacontent.common.bean.DramaJumpParam;
import com.ixvitia.business.main.view.activity.MainActivity;
import com.ixvitia.business.theater.adpter.TheaterStreamAdapter;
import com.ixvitia.business.theater.view.activity.DramaDetailActivity;
import com.ixvitia.toktv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TheaterTabTest {

    /**
     * Job 5: editor picks, history, hot rank (and its next page), promotion strip and categories
     * from the server; a tap opens the detail screen with its jumpFrom.
     */
    @Test
    public void theaterSectionsLoadAndATapOpensDetail() throws Exception {
        // Screens.server() brings up the stub server that answers every section request; the
        // account from signIn is the one the watch log is posted for.
        StubServer server = Screens.server();
        String accid = Screens.signIn();
        // A watched episode (drama 1002, episode 2) is recorded before the screen opens, so the
        // history frame has content; the wait below needs its first child to be visible.
        Map<String, String> watched = new HashMap<>();
        watched.put("accid", accid);
        watched.put("drama_id", "1002");
        watched.put("episode", "2");
        Screens.post("/index/mark_watch_log", watched);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.second_tab_wrapper).performClick();
        // Sections are looked up from the parent of appBar and then inside their own frame,
        // because ids such as pager, recyclerView and container are resolved within firstFrame,
        // fourthFrame and fiveFrame rather than across the whole window.
        ViewGroup theater = (ViewGroup) main.findViewById(R.id.appBar).getParent();
        ViewPager2 picks = theater.findViewById(R.id.firstFrame).findViewById(R.id.pager);
        RecyclerView rank = theater.findViewById(R.id.drama_list);
        ViewGroup history = theater.findViewById(R.id.twoFrame);
        RecyclerView promotion = theater.findViewById(R.id.fourthFrame).findViewById(R.id.recyclerView);
        ViewGroup categories = theater.findViewById(R.id.fiveFrame).findViewById(R.id.container);
        // Every section must be filled before anything is tapped: picks, rank and promotion must
        // have items, categories exactly two children, and history's first child visible.
        Screens.until(() -> picks.getAdapter().getItemCount() > 0 && rank.getAdapter().getItemCount() > 0
                && promotion.getAdapter().getItemCount() > 0 && categories.getChildCount() == 2
                && history.getChildAt(0).getVisibility() == View.VISIBLE);

        // Reporting the idle scroll state makes the rank list ask for more; the test expects the
        // second rank-list request to carry page_num 3.
        rank.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals("3", server.await("/index/get_rank_list", 2, 3000).param("page_num"));

        // A short idle lets the list lay out its rows; findViewHolderForAdapterPosition returns
        // null for a row that has not been laid out, which the assertNotNull would catch.
        Screens.idle(100);
        RecyclerView.ViewHolder first = rank.findViewHolderForAdapterPosition(0);
        assertNotNull(first);
        first.itemView.performClick();
        // Robolectric records the started intent instead of launching the detail screen, so its
        // component and extras can be read here.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DramaDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A tap in the hot rank must hand the detail screen a DramaJumpParam whose jumpFrom is
        // "4".
        assertEquals("4", ((DramaJumpParam) detail.getSerializableExtra("jumpParam")).getJumpFrom());
    }

    /** A next page of the hot rank is inserted after the rows shown, so the list lays them out. */
    @Test
    public void aNextRankPageIsInsertedAfterTheRows() {
        // The adapter is built outside any screen, with the application context, so only its own
        // notifications are checked.
        TheaterStreamAdapter rank = new TheaterStreamAdapter(RuntimeEnvironment.getApplication(), "");
        rank.replaceItems(Arrays.asList(new DramaInfo(), new DramaInfo()));
        List<String> seen = new ArrayList<>();
        // Only ranged changes and insertions are recorded; a notifyDataSetChanged call reaches
        // onChanged, which is not overridden, so it would leave the list empty and fail the check
        // below.
        rank.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count) {
                seen.add("changed " + start + "+" + count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                seen.add("inserted " + start + "+" + count);
            }
        });
        rank.addItems(Arrays.asList(new DramaInfo(), new DramaInfo(), new DramaInfo()));
        // Two rows are already shown and three are appended, so exactly one insertion is expected,
        // starting at position 2 with a count of 3, and no change events.
        assertEquals(Arrays.asList("inserted 2+3"), seen);
    }
}
