/*
 * Calls super first, so the Application is fully set up before AppBootstrap uses it as a context.
 */
package app.bootstrap;

import android.app.Application;

/**
 * The Application the manifest names: the start runs in AppBootstrap.
 */
public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppBootstrap.init(this);
    }
}
