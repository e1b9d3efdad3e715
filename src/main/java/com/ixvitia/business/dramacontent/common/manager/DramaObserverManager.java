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
     * 请求一页短剧
     */
    public void fetchPage(final int page, final DramaListCallback callback) {
        // Nothing is kept here. Each call forwards page and callback to
        // DramaApi.fetchByPage, so repeated calls fetch again.
        DramaApi.INSTANCE.fetchByPage(page, callback);
    }
}
