package iboss.evsabex.taxmann;

import java.io.IOException;

import stubserver.StubServer;

/**
 * The tests' application: points the app at the back-end stand-in and gives Fresco's SoLoader a native
 * library folder (null under Robolectric), then runs TaxmannApp.onCreate as the device would.
 */
public class TestTaxmannApp extends TaxmannApp {
    public static StubServer server;

    @Override
    public void onCreate() {
        try {
            if (server == null) {
                server = new StubServer().start(0);
                server.installTrust();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("api.base.url", server.baseUrl());
        getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        super.onCreate();
    }
}
