/*
 * Each call to execute uses whichever executor is current at that moment. Replacing the executor
 * does not move or stop work already given to the old one.
 */
package com.xm.xmcommon.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared background executor: a cached pool until the host app hands in its own.
 */
public class XMThreadManager {
    /**
     * Created when the class loads, so a default pool exists even if no executor is ever set.
     */
    private static ExecutorService executorService = Executors.newCachedThreadPool();

    public static ExecutorService getExecutorService() {
        return executorService;
    }

    /** null keeps the current executor. */
    public static void setExecutorService(ExecutorService service) {
        if (service != null) {
            executorService = service;
        }
    }

    public static void execute(Runnable runnable) {
        executorService.execute(runnable);
    }
}
