package com.zalratec.vmnovel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.zalratec.vmnovel.bookserver.BookServer;
import com.zalratec.vmnovel.ui.activity.launch.LaunchAt;
import com.zalratec.vmnovel.ui.activity.detail.DetailAt;
import com.zalratec.vmnovel.ui.activity.main.HomeAt;
import com.zalratec.vmnovel.ui.activity.main.bookcity.BookCityFg;
import com.zalratec.vmnovel.ui.activity.main.bookrack.BookRackFg;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start command: runs the book server stand-in, launches the manifest's launcher
 * activity, follows every activity it starts, taps each home tab, then the first shelf book (the
 * reader opens) and the first book-city book (its detail page, whose read button opens the
 * reader), and writes a PNG of each screen
 * to target/screens/ and the activity names to stdout. With -Dsplash=CODE the launch splash slot
 * is served by that ad merchant (2 CSJ, 3 GDT, 6 server image, 7 TaoDou, 8 aggregate SDK,
 * 9 Kuaishou) and its splash gets a PNG too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Empty without -Dsplash. No splash ad is served then, and no splash PNG is taken.
     */
    private final String splash = System.getProperty("splash", "");
    /**
     * Numbers screenshot files so they sort in the order taken: 01_, 02_, ...
     */
    private int shot;

    @Test
    public void start() throws Exception {
        BookServer server = AppTestSupport.startServer();
        if (!splash.isEmpty()) AppTestSupport.serveSplash(server, splash);
        try {
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity activity = launch(intent);
            // Follows at most five started activities. It stops early when none starts within
            // waitForStart's 20 s.
            for (int i = 0; i < 5; i++) {
                Intent next = waitForStart(activity);
                if (next == null) break;
                activity = launch(next);
            }
            // Tabs and books are tapped only when the chain ends on the home page. The assertion
            // below fails otherwise.
            if (activity instanceof HomeAt) {
                HomeAt home = (HomeAt) activity;
                // Hidden tabs are skipped. The file index is id - R.id.tab1 + 1, so tab ids must
                // be consecutive for tab3 to be named "tab3".
                for (int id : new int[]{R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4, R.id.tab5}) {
                    View tab = home.findViewById(id);
                    if (tab.getVisibility() != View.VISIBLE) continue;
                    tab.performClick();
                    // Waits for at least one request to have reached the server, then gives the
                    // tab 500 ms of looper time to render.
                    AppTestSupport.waitFor(() -> server.requests.size() > 0);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                    screenshot(home, "tab" + (id - R.id.tab1 + 1));
                }
                // The reader opened from the shelf is launched but not kept; activity stays the
                // home page.
                launch(tapRow(home, BookRackFg.class));
                DetailAt detail = (DetailAt) launch(tapRow(home, BookCityFg.class));
                // The read button is tapped only once the detail page holds its book from the
                // server.
                AppTestSupport.waitFor(() -> detail.getBook() != null);
                detail.findViewById(R.id.tvRead).performClick();
                launch(shadowOf(detail).getNextStartedActivity());
            }
            assertTrue(activity instanceof HomeAt);
        } finally {
            server.stop();
        }
    }

    /** Taps the first book row (below the shelf's header or the block's name) of the home page of that type. */
    private static Intent tapRow(HomeAt home, Class<?> page) {
        for (android.app.Fragment f : home.getFragments()) {
            if (!page.isInstance(f)) continue;
            // Child 0 is the header, so more than one child means a book row has loaded.
            LinearLayout rows = f.getView().findViewById(R.id.llPageItems);
            AppTestSupport.waitFor(() -> rows.getChildCount() > 1);
            rows.getChildAt(1).performClick();
        }
        return shadowOf(home).getNextStartedActivity();
    }

    private Activity launch(Intent intent) throws Exception {
        // The class is looked up from the intent's component, so the intent must name one
        // explicitly.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("activity: " + type.getName());
        // let the first answers from the server arrive
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        screenshot(activity, type.getSimpleName());
        if (activity instanceof LaunchAt && !splash.isEmpty()) {
            ViewGroup container = activity.findViewById(R.id.adContainer);
            View image = activity.findViewById(R.id.ivAdApi);
            // The splash counts as shown when a view was added to the container or the server
            // image is visible. 200 ms real time and 100 ms looper time then let it draw.
            AppTestSupport.waitFor(() -> container.getChildCount() > 0 || image.getVisibility() == View.VISIBLE);
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            screenshot(activity, "splash" + splash);
        }
        return activity;
    }

    /**
     * Runs the main looper in 100 ms steps for up to 20 s until the activity starts another; each
     * step also waits 50 ms, as some SDK timers count in real time.
     */
    private static Intent waitForStart(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Started intents without a component are consumed and skipped, since launch needs a
            // class name.
            if (next != null && next.getComponent() != null) return next;
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return null;
    }

    private void screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // createBitmap throws IllegalArgumentException for a width or height of 0, so the decor
        // view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // For example, the third shot of HomeAt becomes target/screens/03_HomeAt.png, relative to
        // the working directory.
        File out = new File(String.format("target/screens/%02d_%s.png", ++shot, name));
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen: " + out.getPath());
    }
}
