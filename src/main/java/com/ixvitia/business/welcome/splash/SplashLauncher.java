package com.ixvitia.business.welcome.splash;

import com.ixvitia.business.dramacontent.common.manager.DramaConfigManager;

import app.config.AppState;
import app.startup.StartupModule;
import handler.MainHandlerHolder;
import startup.StartupTaskRunner;

/**
 * Splash 阶段启动器
 */
public class SplashLauncher {

    /**
     * The startup tasks run on the main handler 5000 ms later. StartupModule and the global
     * config fetch run right away, before them.
     */
    public static void launch(){

        // 延迟 5 秒执行启动任务
        MainHandlerHolder.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StartupTaskRunner.start();
            }
        }, 5000);
        StartupModule.init(AppState.getContext());
        DramaConfigManager.getInstance().fetchGlobalConfig();
    }
}
