package com.ixvitia.business.dramacontent.common.manager;

import drama.api.DramaApi;
import callback.DramaListCallback;

/**
 * @describe 短剧观察者
 */
public class DramaObserverManager {

    private static DramaObserverManager instance;

    private DramaObserverManager() {
    }

    /**
     * Lazily created single instance.
     */
    public static DramaObserverManager getInstance() {
        if (instance == null) {
            synchronized (DramaObserverManager.class) {
                if (instance == null) {
                    instance = new DramaObserverManager();
                }
            }
        }
        return instance;
    }


    /**
     * 注册观察者
     */
    public void registerObserver(final int type, final DramaListCallback callback) {
        // Nothing is registered or kept here. Each call forwards type and callback to
        // DramaApi.fetchByPage, so repeated calls fetch again.
        DramaApi.INSTANCE.fetchByPage(type, callback);
    }
}
