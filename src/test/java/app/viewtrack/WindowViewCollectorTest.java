/*
 * Checks two view walkers on a Robolectric activity. ViewTreeWalker visits the children of a
 * FrameLayout in order of their Z value. WindowViewCollector, given that walker, takes the views
 * registered in WindowRegistry and hands each window's root view to the callback once, passing the
 * walker itself as the provider.
 */
package app.viewtrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.view.ViewRef;
import app.window.WindowRegistry;

@RunWith(RobolectricTestRunner.class)
public class WindowViewCollectorTest {

    @Test
    public void walksChildrenByZAndEachVisibleWindowRootOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        View[] children = new View[3];
        // With Z values 4, 0 and 4, the expected order is child 1 (Z 0), then children 0 and 2,
        // with the tie kept in insertion order.
        float[] z = {4f, 0f, 4f};
        for (int i = 0; i < 3; i++) {
            children[i] = new View(activity);
            children[i].setZ(z[i]);
            content.addView(children[i]);
        }
        activity.setContentView(content);

        ViewTreeWalker walker = new ViewTreeWalker();
        List<View> visited = new ArrayList<>();
        walker.walk(content, new JSONObject(), (view, provider, parent, useXPath) -> visited.add(view), true, false);
        assertEquals(Arrays.asList(children[1], children[0], children[2]), visited);

        // two refs in one window and one detached view: the window's root once
        WindowRegistry.getInstance().register(new ViewRef(children[0], "main", null));
        WindowRegistry.getInstance().register(new ViewRef(children[2], "main", null));
        WindowRegistry.getInstance().register(new ViewRef(new View(activity), "gone", null));
        List<View> roots = new ArrayList<>();
        // The collector gets a null root because it finds the roots from the registry. Both refs
        // under "main" share one root view, so a duplicate would show up as a second entry in
        // roots.
        new WindowViewCollector(walker).walk(null, new JSONObject(), (view, provider, parent, useXPath) -> {
            assertSame(walker, provider);
            roots.add(view);
        }, false, false);
        assertEquals(Collections.singletonList(content.getRootView()), roots);
    }
}
