package com.zalratec.vmnovel;

import static org.robolectric.Shadows.shadowOf;

import adserver.AggregateAdServer;
import android.os.Looper;
import com.blankj.utilcode.util.SPUtils;
import com.example.taodousdk.TaoDouTestSupport;
import com.example.taodouserver.TaoDouAdServer;
import com.google.gson.JsonObject;
import com.zalratec.s.sdk.config.AdConfig;
import com.zalratec.vmnovel.bookserver.BookServer;
import com.zalratec.vmnovel.utils.manager.AdTestSupport;
import java.io.IOException;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;

/** Starts the book server stand-in, points the app's host setting at it, and waits on answers. */
public final class AppTestSupport {
    /** The launch splash slot id each merchant code serves in serveSplash. */
    public static final Map<String, String> SPLASH_SLOTS = Map.of(
            "2", "2-1-1", "3", "3-1-1", "6", "6-1-1", "7", "7-1-1", "8", "splash-1", "9", "90010001");
    private static TaoDouAdServer taoDou;
    private static AggregateAdServer aggregate;

    private AppTestSupport() {}

    /**
     * Has the merchant with that code serve slot "1", the launch splash. TaoDou is turned on, and
     * the TaoDou and aggregate SDKs' host settings point at their ad server stand-ins on loopback.
     */
    public static void serveSplash(BookServer server, String code) throws IOException {
        // code must be numeric, or parseInt throws NumberFormatException. Its slot comes from
        // SPLASH_SLOTS.
        AdTestSupport.addAd(server, "1", Integer.parseInt(code), SPLASH_SLOTS.get(code));
        AdTestSupport.enableTaoDou(server);
        if (taoDou == null) {
            taoDou = new TaoDouAdServer();
            aggregate = AggregateAdServer.start();
        }
        JsonObject td = server.data().getAsJsonObject("ad_app").getAsJsonObject("7");
        taoDou.registerApp(td.get("app_id").getAsString(), td.get("key").getAsString());
        TaoDouTestSupport.useHosts(RuntimeEnvironment.getApplication(), taoDou.host(), taoDou.host());
        AdConfig.getInstance().setServerUrl(aggregate.url());
    }

    public static BookServer startServer() throws Exception {
        BookServer server = BookServer.start();
        // The host preference is set before any activity starts, so every request goes to this
        // server.
        SPUtils.getInstance().put(PrefKeys.mainApiHostKey, server.url());
        return server;
    }

    /** Runs the main looper until the condition holds (answers arrive from the io threads). */
    public static void waitFor(BooleanSupplier condition) {
        // 20 000 ms wall-clock deadline. The looper is idled between checks to run answers posted
        // from io threads, and the 5 ms sleep lets those threads progress.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 20 s");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle runs whatever was posted alongside the answer that met the condition.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
