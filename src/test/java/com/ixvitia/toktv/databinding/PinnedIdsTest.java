/*
 * Inflates generated view bindings and checks that views, a layout and a string resolve under
 * fixed numeric resource ids. Code that uses those raw numbers must then reach the same resources
 * as the generated fields and R constants.
 */
package com.ixvitia.toktv.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PinnedIdsTest {
    @Test
    public void bindingsAndCodeFindResourcesByTheirPinnedNumbers() {
        Context ctx = RuntimeEnvironment.getApplication();
        ActivityLoginBinding login = ActivityLoginBinding.inflate(LayoutInflater.from(ctx));
        View root = login.getRoot();
        // assertSame requires the binding's field to be the very view found by the raw id number,
        // not just a view of the same type.
        assertSame(login.titleText, root.findViewById(2131363043));
        assertSame(login.fourthItemLayout, root.findViewById(2131362838));
        // The number must name the login screen's layout resource itself, checked through its
        // entry name.
        assertEquals("activity_login", ctx.getResources().getResourceEntryName(2131558432));
        // the same id number in two layouts: DialogDramaAdLock's second text view, shared with
        // DialogLanguageChooseBottom's text view
        DialogDramaAdLockBinding lock = DialogDramaAdLockBinding.inflate(LayoutInflater.from(ctx));
        assertSame(lock.secondTextView, lock.getRoot().findViewById(2131363007));
        // The raw string number must give this exact text and match R.string.net_error, so lookups
        // by number and by name agree.
        assertEquals("Network error, please try again", ctx.getString(2131820968));
        assertEquals(ctx.getString(com.ixvitia.toktv.R.string.net_error), ctx.getString(2131820968));
    }
}
