/*
 * Tracks whether any activity of the application is started and tells registered listeners when
 * the app crosses between foreground and background. init registers one shared instance with the
 * Application. From then on, onActivityStarted and onActivityStopped move a static
 * started-activity count, and updateForegroundState compares it with the last seen state. On a
 * change it calls the state listeners and posts a type 8 MessageEvent carrying true or false.
 * Listeners are held through WeakHolder, so the tracker never keeps one alive, and a collected
 * listener's slot is reused by the next registration.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import event.MessageEvent;

import app.common.CommonParams;

import com.ixvitia.business.app.manager.AppEventBus;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppForegroundTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * State listeners live in a plain LinkedList. Every read and write of it happens inside a
     * synchronized static method, so it is only touched under the class lock.
     */
    private static final List<WeakHolder<AppStateListener>> appStateListeners = new LinkedList<>();
    /**
     * Activity listeners are iterated by lifecycle callbacks that do not take the class lock. The
     * copy-on-write list lets those loops run over a snapshot while addActivityListener appends.
     */
    private static final CopyOnWriteArrayList<WeakHolder<ActivityListener>> activityListeners = new CopyOnWriteArrayList<WeakHolder<ActivityListener>>();
    private static AppForegroundTracker instance;
    /**
     * Number of activities between onActivityStarted and onActivityStopped. isForeground reads it
     * without locking.
     */
    private static int activityCount;
    /**
     * Both flags start false, so the first update fires whichever side it sees. With a count of 1
     * that is a foreground call; with 0 it would be a background call.
     */
    private static boolean wasForeground;
    private static boolean wasBackground;

    public synchronized static void addActivityListener(ActivityListener listener) {
        if (listener == null) {
            return;
        }
        // Reuses the first holder whose listener has been collected, so dead entries do not pile
        // up. A new holder is appended only when every slot is live. Registering the same listener
        // twice gives two holders and two callbacks per event.
        int size = activityListeners.size();
        for (int i = 0; i < size; ++i) {
            WeakHolder holder = activityListeners.get(i);
            if (!holder.isReferentAlive()) {
                holder.setReferent(listener);
                return;
            }
        }
        activityListeners.add(new WeakHolder(listener));
    }

    public synchronized static void addAppStateListener(AppStateListener listener) {
        if (listener == null) {
            return;
        }
        // Same slot-reuse rule as addActivityListener, applied to the state listener list.
        int size = appStateListeners.size();
        for (int i = 0; i < size; ++i) {
            WeakHolder holder = appStateListeners.get(i);
            if (!holder.isReferentAlive()) {
                holder.setReferent(listener);
                return;
            }
        }
        appStateListeners.add(new WeakHolder(listener));
    }

    /**
     * True while at least one activity is started, including the window during a configuration
     * change before the successor starts.
     */
    public static boolean isForeground() {
        return activityCount > 0;
    }

    private synchronized static void notifyAppBackground(Activity activity) {
        // When CommonParams.isSupported() is false, nothing happens: no listener call and no bus
        // post.
        if (!CommonParams.isSupported()) {
            return;
        }

        for (WeakHolder<AppStateListener> holder : appStateListeners) {
            AppStateListener listener = holder.getReferent();
            if (listener != null) {
                listener.onAppBackground(activity);
            }
        }

        // The bus event is posted after the listeners run. The type is 8 and the data is false
        // here; notifyAppForeground sends true.
        MessageEvent event = new MessageEvent();
        event.setType(8);
        event.setData(false);
        AppEventBus.getInstance().post(event);
    }

    private synchronized static void notifyAppForeground(Activity activity) {
        if (!CommonParams.isSupported()) {
            return;
        }

        for (WeakHolder<AppStateListener> holder : appStateListeners) {
            AppStateListener listener = holder.getReferent();
            if (listener != null) {
                listener.onAppForeground(activity);
            }
        }

        MessageEvent event = new MessageEvent();
        event.setType(8);
        event.setData(true);
        AppEventBus.getInstance().post(event);
    }

    /**
     * Double-checked so only the first call registers callbacks. Later calls, even with another
     * Application, are ignored.
     */
    public static void init(Application application) {
        if (instance == null) {
            synchronized (AppForegroundTracker.class) {
                if (instance == null) {
                    instance = new AppForegroundTracker();
                    application.registerActivityLifecycleCallbacks(instance);
                }
            }
        }
    }

    /**
     * Fires only on edges. Count 0→1 fires foreground and leaves the flags at true/false. A second
     * start (count 2) fires nothing. The last stop (count 0) fires background.
     */
    private static void updateForegroundState(Activity activity) {
        boolean isForeground = AppForegroundTracker.isForeground();
        boolean isBackground = !isForeground;

        if (!wasForeground && isForeground) {
            notifyAppForeground(activity);
        }

        if (!wasBackground && isBackground) {
            notifyAppBackground(activity);
        }

        wasForeground = isForeground;
        wasBackground = isBackground;
    }

    /**
     * Creation only reaches activity listeners; the count and foreground state are untouched.
     */
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (WeakHolder<ActivityListener> holder : AppForegroundTracker.activityListeners) {
            ActivityListener listener = holder.getReferent();
            if (listener != null) {
                listener.onActivityCreated(activity);
            }
        }
    }

    public void onActivityDestroyed(Activity activity) {

    }

    public void onActivityPaused(Activity activity) {
        for (WeakHolder<ActivityListener> holder : AppForegroundTracker.activityListeners) {
            ActivityListener listener = holder.getReferent();
            if (listener != null) {
                listener.onActivityPaused(activity);
            }
        }
    }

    public void onActivityResumed(Activity activity) {
        for (WeakHolder<ActivityListener> holder : AppForegroundTracker.activityListeners) {
            ActivityListener listener = holder.getReferent();
            if (listener != null) {
                listener.onActivityResumed(activity);
            }
        }
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityStarted(Activity activity) {
        // Incremented before the update so the first started activity is seen as count 1.
        AppForegroundTracker.activityCount++;
        AppForegroundTracker.updateForegroundState(activity);
    }

    /**
     * The count drops and state listeners run before activity listeners get onActivityStopped.
     * After the last activity stops, they see the app already in the background. An activity
     * stopped to be recreated (a rotation) is not a trip to the background: its successor starts
     * at once.
     */
    public void onActivityStopped(Activity activity) {
        AppForegroundTracker.activityCount--;
        // During a rotation the count drops to 0 but the flags stay at foreground. When the
        // successor brings the count back to 1, no edge fires.
        if (!activity.isChangingConfigurations()) {
            AppForegroundTracker.updateForegroundState(activity);
        }

        for (WeakHolder<ActivityListener> holder : AppForegroundTracker.activityListeners) {
            ActivityListener listener = holder.getReferent();
            if (listener != null) {
                listener.onActivityStopped(activity);
            }

        }
    }

    /**
     * Holds a weak reference that setReferent can swap, letting a dead slot be refilled in place.
     * getReferent returns null once the listener has been collected.
     */
    static class WeakHolder<T> {
        WeakReference<T> referent;

        WeakHolder(T referent) {
            this.referent = new WeakReference<T>(referent);
        }

        T getReferent() {
            return (this.referent == null) ? null : this.referent.get();
        }

        boolean isReferentAlive() {
            return (this.referent != null) && (this.referent.get() != null);
        }

        void setReferent(T referent) {
            this.referent = new WeakReference<>(referent);
        }
    }


    /**
     * Receives created, stopped, paused and resumed callbacks for every activity. Stopped arrives
     * after the foreground state has been updated.
     */
    public interface ActivityListener {

        void onActivityCreated(Activity activity);

        void onActivityStopped(Activity activity);

        void onActivityPaused(Activity activity);

        void onActivityResumed(Activity activity);


    }

    /**
     * onAppForeground and onAppBackground receive the activity whose start or stop caused the
     * change.
     */
    public interface AppStateListener {

        void tryTriggerAppForeground();

        void onAppBackground(Activity activity);

        void onAppForeground(Activity activity);
    }
}
