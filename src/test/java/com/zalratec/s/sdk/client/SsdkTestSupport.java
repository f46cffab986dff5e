package com.zalratec.s.sdk.client;

import android.app.Activity;
import android.widget.FrameLayout;

import com.zalratec.s.sdk.config.AdConfig;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import adserver.AggregateAdServer;

import static org.junit.Assert.fail;

/**
 * Starts the loopback ad server, points the SDK at it, inits the SDK and gives an activity with
 * an ad container.
 */
public abstract class SsdkTestSupport {
    protected AggregateAdServer server;
    protected Activity activity;
    protected FrameLayout container;
    protected final List<String> calls = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // A fresh server per test, stopped in @After.
        server = AggregateAdServer.start();
        // The server URL is set before AdRequest.init.
        AdConfig.getInstance().setServerUrl(server.url());
        AdRequest.init(RuntimeEnvironment.getApplication(), new SdkConfiguration.Builder().setAppName("reader").build());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        // The container becomes child 0 of the content frame, which shownAd relies on.
        activity.setContentView(container);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (the config comes from a background thread). */
    protected void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            // Idles before each check so callbacks posted from the background thread run first.
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(5);
        }
        // The recorded calls show how far the flow got.
        fail("timed out, calls = " + calls);
    }

    protected void awaitCall(final String call) throws Exception {
        await(() -> calls.contains(call));
    }

    protected static void advance(long millis) {
        // Advances the looper clock and runs tasks due in that span, without real sleeping.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    protected static Duration seconds(long s) {
        return Duration.ofSeconds(s);
    }
}
