package com.zalratec.vmnovel.ui.activity.videoad;

import static com.zalratec.vmnovel.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.zalratec.vmnovel.AppTestSupport;
import com.zalratec.vmnovel.XsApp;
import com.zalratec.vmnovel.bookserver.BookServer;
import com.zalratec.vmnovel.utils.manager.AdTestSupport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VideoAdActivitiesTest {
    private BookServer server;
    private Activity host;

    @Before public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After public void tearDown() { server.stop(); }

    private <T extends Activity> ActivityController<T> open(Class<T> type) {
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    private long reports(String report) {
        return server.adReports.stream().filter(report::equals).count();
    }

    @Test
    public void fullScreenVideoPlaysTheKuaishouAdAndCloses() {
        AdTestSupport.addAd(server, "20", 9, "90010020");
        AdTestSupport.signInAndLoadConfig();
        FullScreenVideoActivity.Companion.start(host, "20", 1);
        ActivityController<FullScreenVideoActivity> page = open(FullScreenVideoActivity.class);
        waitFor(() -> page.get().isFinishing());
        page.pause().stop().destroy();
        waitFor(() -> reports("api:90010020:0:1") == 1);
        assertEquals(1, reports("api:90010020:2:1"));
        assertTrue(XsApp.getInstance().getEvents().contains("full_screen_video:shown"));
    }

    @Test
    public void fullScreenVideoOfAnotherMerchantClosesAtOnce() {
        AdTestSupport.addAd(server, "20", 3, "3-1-20");
        AdTestSupport.signInAndLoadConfig();
        FullScreenVideoActivity.Companion.start(host, "20", 1);
        assertTrue(open(FullScreenVideoActivity.class).get().isFinishing());
        assertFalse(server.adReports.stream().anyMatch(r -> r.startsWith("api:3-1-20")));
    }
}
