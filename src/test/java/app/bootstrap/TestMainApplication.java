/*
 * Sets the JVM-wide HTTP proxy properties to the stub server's local port before calling the real
 * onCreate, so requests made during the start already see them.
 */
package app.bootstrap;

import stubserver.StubServer;

/**
 * Robolectric's stand-in for the manifest's MainApplication (found by its "Test" name): does the
 * host's part, pointing the app's one server setting and the xm log hosts (through the HTTP proxy
 * setting) at the stub server, then runs the app's own start.
 */
public class TestMainApplication extends MainApplication {
    @Override
    public void onCreate() {
        StubServer server = StubServer.shared();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        super.onCreate();
    }
}
