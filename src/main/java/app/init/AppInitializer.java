/*
 * Sets up shared app state at startup and records whether the app is being opened for the first
 * time. init fills AppState with a disabled flag, the application, its context and a package-name
 * token, then initializes ServerAddresses and StartupModule in that order.
 */
package app.init;

import android.app.Application;
import android.content.Context;

import app.common.AppFlags;
import app.common.CommonParams;
import app.config.AppState;
import server.ServerAddresses;
import app.startup.StartupModule;
import storage.LocalStore;

public class AppInitializer {// 应用初始化器

    public static void init(Application application) {
        Context context = application.getApplicationContext();

        initSdk(application, context);

        ServerAddresses.init(context, false);
        StartupModule.init(context);
    }

    private static void initSdk(Application application, Context context) {
        // 是否可以支持
        AppState.setEnabled(false);
        // 储存上下文
        AppState.setApplication(application);
        // 储存上下文
        AppState.setContext(context);
        // 全局标识 - 包名
        AppState.setSessionToken("com.example.app");
    }

    public static void handleFirstOpen() {
        if (CommonParams.isSupported()) {
            // The stored flag defaults to true when the key was never written, so a fresh install
            // counts as a first open; it is then saved as false so every later call reports false.
            boolean isFirstOpen = LocalStore.getBoolean("is_app_first_open", true);
            if (isFirstOpen) {
                LocalStore.putBoolean("is_app_first_open", false);
            }
            AppFlags.setFirstOpen(isFirstOpen);
        }
    }
}
