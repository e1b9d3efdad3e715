/*
 * Gives the log module one background thread with a looper, started on first use. Tasks posted to
 * it run one at a time.
 */
package com.xm.xmlog.util;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 日志模块的串行后台线程: 数据库读写按投递顺序执行
 */
public class XMAppLogHandlerUtil {

    private static Handler mHandler;

    /**
     * synchronized so that two first callers cannot start two threads. The thread is never quit,
     * so it lives as long as the process.
     */
    private static synchronized Handler getHandler() {
        if (mHandler == null) {
            HandlerThread thread = new HandlerThread("xmlog");
            thread.start();
            mHandler = new Handler(thread.getLooper());
        }
        return mHandler;
    }

    public static void post(Runnable runnable) {
        getHandler().post(runnable);
    }
}
