/*
 * A singleton over java.util.Observable. post marks the bus as changed before notifying, because
 * Observable sends nothing unless setChanged has been called first.
 */
package com.ixvitia.business.app.manager;

import java.util.Observable;

import event.MessageEvent;

/**
 * The app-wide event bus: observers get every posted MessageEvent, on the posting thread.
 */
public class AppEventBus extends Observable {
    private static final AppEventBus INSTANCE = new AppEventBus();

    public static AppEventBus getInstance() {
        return INSTANCE;
    }

    /**
     * A shortcut that wraps a bare type code in a new MessageEvent.
     */
    public void post(int type) {
        post(new MessageEvent(type));
    }

    public void post(MessageEvent event) {
        setChanged();
        notifyObservers(event);
    }
}
