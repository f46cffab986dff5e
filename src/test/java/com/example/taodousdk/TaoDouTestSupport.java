package com.example.taodousdk;

import android.app.Application;
import android.content.Context;

import com.example.taodousdk.utils.LocalDataStore;
import com.example.taodouserver.TaoDouAdServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Points the SDK at one loopback ad server and initialises it the way the app does. */
public final class TaoDouTestSupport {
    static final String APP_ID = "td-app";
    static final String APP_KEY = "td-key";
    private static TaoDouAdServer server;

    private TaoDouTestSupport() {}

    /**
     * Created once and shared by every test in the JVM; synchronized so two callers cannot both
     * create and register it.
     */
    static synchronized TaoDouAdServer server() throws Exception {
        if (server == null) {
            server = new TaoDouAdServer();
            server.registerApp(APP_ID, APP_KEY);
        }
        return server;
    }

    /** Stores the stand-in as the current host and runs TDSDK.initSdk. */
    static TaoDouAdServer initSdk() throws Exception {
        TaoDouAdServer adServer = server();
        // The shared server is cleared before each init so an earlier test's state does not carry
        // over.
        adServer.clear();
        Application app = RuntimeEnvironment.getApplication();
        useHosts(app, adServer.host(), adServer.host());
        TDSDK.getInstance().initSdk(app, APP_ID, APP_KEY);
        return adServer;
    }

    public static void useHosts(Context context, String current, String backup) {
        TDSDK.application = (Application) context.getApplicationContext();
        SdkConfig.scheme = "http";
        LocalDataStore.putPreference(context, LocalDataStore.hostCuKey, current);
        LocalDataStore.putPreference(context, LocalDataStore.hostResKey, backup);
        // Called only after both hosts are stored, so the URLs are built with the loopback host.
        SdkConfig.initUrls();
    }

    /** Runs the main looper until the condition holds (background HTTP answers on other threads). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Wall-clock deadline of 8 s; HTTP answers arrive on other threads, so looper time alone
        // cannot reach them.
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        // One more idle runs anything posted by the callback that made the condition true.
        ShadowLooper.idleMainLooper();
    }
}
