/*
 * Links a view to a window id and a receiver without keeping the view alive, so a closed screen
 * can be collected even while its ref stays in WindowRegistry.
 */
package app.view;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A weakly held view registered under a window id, with the receiver of the data sent to that
 * window.
 */
public class ViewRef {
    private final WeakReference<View> view;
    private final String windowId;
    private final Receiver receiver;

    public ViewRef(View view, String windowId, Receiver receiver) {
        // Only the view is held weakly; the receiver is a strong reference, so whatever it
        // captures stays reachable as long as this ref does.
        this.view = new WeakReference<>(view);
        this.windowId = windowId;
        this.receiver = receiver;
    }

    /** Null once the view is gone. */
    public View getView() {
        return view.get();
    }

    public String getWindowId() {
        return windowId;
    }

    public Receiver getReceiver() {
        return receiver;
    }

    /** Gets the data of a task run for its window, with the task's version. */
    public interface Receiver {
        /**
         * Both methods carry the version of the task that produced the data.
         */
        void onData(String data, long version);

        void onDataChanged(String data, long version);
    }
}
