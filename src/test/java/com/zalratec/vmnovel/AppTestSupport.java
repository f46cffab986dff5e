package com.zalratec.vmnovel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.blankj.utilcode.util.SPUtils;
import com.zalratec.vmnovel.bookserver.BookServer;
import java.util.function.BooleanSupplier;

/** Starts the book server stand-in, points the app's host setting at it, and waits on answers. */
public final class AppTestSupport {
    private AppTestSupport() {}

    public static BookServer startServer() throws Exception {
        BookServer server = BookServer.start();
        SPUtils.getInstance().put(PrefKeys.mainApiHostKey, server.url());
        return server;
    }

    /** Runs the main looper until the condition holds (answers arrive from the io threads). */
    public static void waitFor(BooleanSupplier condition) {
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
        shadowOf(Looper.getMainLooper()).idle();
    }
}
