package com.zalratec.vmnovel.ui.activity.videoad;

import static com.zalratec.vmnovel.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.zalratec.vmnovel.AppTestSupport;
import com.zalratec.vmnovel.XsApp;
import com.zalratec.vmnovel.bookserver.BookServer;
import com.zalratec.vmnovel.data.entity.AdBean;
import com.zalratec.vmnovel.data.entity.AdBeanRefreshEvent;
import com.zalratec.vmnovel.data.entity.AdInfoResp;
import com.zalratec.vmnovel.utils.manager.AdTestSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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

    /**
     * Consumes the intent the host last started, checks it targets type, and builds that activity
     * from the same intent so its extras arrive. A start that opened nothing leaves next null and
     * fails here.
     */
    private <T extends Activity> ActivityController<T> open(Class<T> type) {
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    /**
     * Counts exact matches only, so each repeat of a report is counted and an assertion of 1
     * catches duplicates.
     */
    private long reports(String report) {
        return server.adReports.stream().filter(report::equals).count();
    }

    @Test
    public void rewardVideoShowsTheGdtAdAndGrantsAdFreeTimeAtTheServer() {
        AdTestSupport.addAd(server, "10", 3, "3-1-10");
        AdTestSupport.signInAndLoadConfig();
        // Taken before the start, so any free-time expiry set during this run is greater than it.
        long before = System.currentTimeMillis();
        RewardVideoActivity.Companion.start(host, "10", 1);
        ActivityController<RewardVideoActivity> page = open(RewardVideoActivity.class);
        waitFor(() -> page.get().isFinishing());
        // Takes the finished page through pause, stop and destroy before the server-side effects
        // are awaited.
        page.pause().stop().destroy();
        waitFor(() -> XsApp.getInstance().getFreeExpire() > before);
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("POST /api/user/free_time") && r.contains("flag=0")));
        assertEquals(1, reports("api:3-1-10:2:1"));
        assertEquals(1, reports("api:3-1-10:0:1"));
        assertTrue(XsApp.getInstance().getEvents().contains("reward_video:watched"));
    }

    @Test
    public void failedRewardVideoLoadIsRetriedOnceThenThePageCloses() {
        // Blanks merchant 3's app id, so every load of the page fails; two loads and no report
        // ending ":0:1" are then expected.
        server.data().getAsJsonObject("ad_app").getAsJsonObject("3").addProperty("app_id", "");
        AdTestSupport.addAd(server, "19", 3, "3-1-19");
        AdTestSupport.signInAndLoadConfig();
        RewardVideoActivity.Companion.start(host, "19", 1);
        ActivityController<RewardVideoActivity> page = open(RewardVideoActivity.class);
        waitFor(() -> page.get().isFinishing());
        assertEquals(2, page.get().getLoadCount());
        waitFor(() -> reports("api:3-1-19:2:1") == 2);
        assertEquals(0, reports("api:3-1-19:0:1"));
    }

    @Test
    public void preloadedRewardVideoIsShownWithoutOpeningThePage() {
        server.data().getAsJsonObject("sys_conf").addProperty("reward_video_tmp", 2);
        AdTestSupport.addAd(server, "13", 3, "3-1-13");
        AdTestSupport.signInAndLoadConfig();
        RewardVideoActivity.Companion.start(host, "13", 1);
        // The first start opens the page and tears it down at once; the second start below must
        // not start any activity.
        open(RewardVideoActivity.class).pause().stop().destroy();
        waitFor(() -> reports("api:3-1-13:2:1") == 2);
        RewardVideoActivity.Companion.start(host, "13", 1);
        assertNull(shadowOf(host).getNextStartedActivity());
        waitFor(() -> reports("api:3-1-13:0:1") == 2);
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
        // The page is already finishing right after setup, and not one report carries its tag id.
        assertTrue(open(FullScreenVideoActivity.class).get().isFinishing());
        assertFalse(server.adReports.stream().anyMatch(r -> r.startsWith("api:3-1-20")));
    }

    /**
     * Public class and method so EventBus can find and call onRefresh.
     */
    public static class RefreshSubscriber {
        final List<AdBeanRefreshEvent> events = new ArrayList<>();

        @Subscribe public void onRefresh(AdBeanRefreshEvent event) { events.add(event); }
    }

    @Test
    public void adConfigRefreshReplacesTheCachedSourcesAndTellsListeners() {
        // Seeds a stale list first, so the check below proves the list is replaced and not just
        // filled for the first time.
        XsApp.getInstance().setAdBeans(Collections.singletonList(new AdBean()));
        AdBean fresh = new AdBean();
        fresh.setSdk_id(3);
        AdInfoResp resp = new AdInfoResp();
        resp.setCode(200);
        resp.setResult(Collections.singletonList(fresh));
        RefreshSubscriber subscriber = new RefreshSubscriber();
        EventBus.getDefault().register(subscriber);
        // Unregistered in finally so a throwing callback cannot leave this subscriber on the
        // default bus for later tests.
        try {
            new AdInfoCallback().onSuccess(resp);
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
        assertEquals(Collections.singletonList(fresh), XsApp.getInstance().getAdBeans());
        assertEquals(1, subscriber.events.size());
    }
}
