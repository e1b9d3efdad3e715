/*
 * Checks the Follow page of the home screen: signed in, it lists what the server holds; signed
 * out, it shows the empty state. The signed-in test writes a follow and a watch-log entry straight
 * to the stub server before the activity is built, so the screen loads them on its first request.
 */
package com.ixvitia.business.screens;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixvitia.business.main.view.activity.MainActivity;
import com.ixvitia.toktv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FollowTest {

    /** Job 4: signed in, the history strip and the followed list come from the server. */
    @Test
    public void signedInShowsHistoryStripAndFollowedList() throws Exception {
        // Logs out and clears the request log, so signIn below starts from a guest.
        Screens.server();
        String accid = Screens.signIn();
        Map<String, String> follow = new HashMap<>();
        follow.put("accid", accid);
        follow.put("drama_id", "1001");
        follow.put("collect", "1");
        // collect=1 follows drama 1001; the watch log below adds episode 2 of drama 1002, and each
        // list should show exactly one item.
        Screens.post("/index/collection", follow);
        Map<String, String> watched = new HashMap<>();
        watched.put("accid", accid);
        watched.put("drama_id", "1002");
        watched.put("episode", "2");
        Screens.post("/index/mark_watch_log", watched);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(0);
        ViewGroup history = main.findViewById(R.id.history_container);
        RecyclerView historyList = history.findViewById(R.id.history_list);
        RecyclerView followed = main.findViewById(R.id.collect_container).findViewById(R.id.recycler_view);
        // Both lists fill from server answers posted on the main looper, so the test waits instead
        // of asserting at once.
        Screens.until(() -> followed.getAdapter().getItemCount() == 1 && historyList.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, history.getChildAt(0).getVisibility());
    }

    /** Job 4: signed out, the history strip hides and the empty state's button goes to Recommend. */
    @Test
    public void signedOutEmptyStateGoesToRecommend() {
        // No signIn, so the page opens signed out.
        Screens.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager home = main.findViewById(R.id.view_pager);
        home.setCurrentItem(0);
        View collect = main.findViewById(R.id.collect_container);
        // The empty-state text is visible, and its tap is what must move the home pager.
        assertEquals(View.VISIBLE, collect.findViewById(R.id.tv_loadingview_detail).getVisibility());
        assertEquals(View.GONE, ((ViewGroup) main.findViewById(R.id.history_container)).getChildAt(0).getVisibility());
        collect.findViewById(R.id.tv_loadingview_detail).performClick();
        // Page 1 is Recommend.
        assertEquals(1, home.getCurrentItem());
    }
}
