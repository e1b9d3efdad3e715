/*
 * Process-wide list of ViewRefs in a CopyOnWriteArrayList, so one thread can iterate it while
 * another registers.
 */
package app.window;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

import app.view.ViewRef;

/**
 * The registered views of the app's windows, in registration order.
 */
public class WindowRegistry {
    private static final WindowRegistry INSTANCE = new WindowRegistry();

    private final CopyOnWriteArrayList<ViewRef> refs = new CopyOnWriteArrayList<>();

    public static WindowRegistry getInstance() {
        return INSTANCE;
    }

    public void register(ViewRef ref) {
        // Duplicates are kept, and this class has no remove, even for refs whose view is gone.
        refs.add(ref);
    }

    public Collection<ViewRef> getViewRefs() {
        // Returns the live list, not a copy; an iteration sees the snapshot taken when it starts.
        return refs;
    }
}
