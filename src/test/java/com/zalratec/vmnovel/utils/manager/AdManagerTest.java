package com.zalratec.vmnovel.utils.manager;

import static com.zalratec.vmnovel.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import com.blankj.utilcode.util.SPUtils;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.example.taodousdk.TDSDK;
import com.zalratec.s.sdk.client.AdClientContext;
import com.zalratec.vmnovel.AppTestSupport;
import com.zalratec.vmnovel.XsApp;
import com.zalratec.vmnovel.bookserver.BookServer;
import com.zalratec.vmnovel.data.entity.AdBean;
import kotlin.Unit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private BookServer server;

    @Before public void setUp() throws Exception { server = AppTestSupport.startServer(); }

    @After public void tearDown() { server.stop(); }

    private long reports(String report) {
        return server.adReports.stream().filter(report::equals).count();
    }

    @Test
    public void loadedConfigStartsTheAdSdksWithTheMerchantsAppIds() {
        // Must come before sign-in so the config load sees the TaoDou app id.
        AdTestSupport.enableTaoDou(server);
        AdTestSupport.signInAndLoadConfig();
        assertEquals("5001001", TTAdSdk.getConfig().getAppId());
        assertEquals("td-app", TDSDK.getInstance().appId);
        assertNotNull(AdClientContext.getConfiguration());
    }

    @Test
    public void serverAdIsFetchedAndItsClickIsReportedAndOpensTheLandingPage() {
        AdTestSupport.addAd(server, "3", 6, "6-1-3");
        AdTestSupport.signInAndLoadConfig();
        // Patched after the config load; entry 2 of api_ads must be the one served for 6-1-3. Its
        // jump url points back at this server so the landing intent can be checked.
        server.data().getAsJsonArray("api_ads").get(2).getAsJsonObject().addProperty("jump_url", server.url() + "/land/6-1-3");
        // A one-element array, because the lambda cannot assign a captured local.
        AdBean[] got = new AdBean[1];
        AdManager.INSTANCE.getApiAd(3, 6, "6-1-3", ad -> { got[0] = ad; return Unit.INSTANCE; });
        waitFor(() -> got[0] != null);
        AdManager.INSTANCE.apiBack(got[0], 1, 1);
        waitFor(() -> reports("api:6-1-3:1:1") == 1);
        // The landing page is started from the application, not from an activity.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(server.url() + "/land/6-1-3", open.getDataString());
        assertTrue(XsApp.getInstance().getEvents().contains("ad_pos_3:API广告==>点击==>数量1==>6-1-3"));
        AdManager.INSTANCE.apiAdBack("3", 2, 1, "6");
        waitFor(() -> reports("api:6-1-3:2:1") == 1);
    }

    @Test
    public void chapterImageAdsArePreloadedFromTheServerAndEachIsTakenOnce() {
        AdTestSupport.addAd(server, "3", 6, "6-1-3");
        AdTestSupport.signInAndLoadConfig();
        // Baseline taken once the config is loaded; the preload is done when the count falls back
        // to it.
        int loading = AdManager.INSTANCE.getLoadCount();
        assertFalse(AdManager.INSTANCE.hasApiFeed("3"));
        waitFor(() -> AdManager.INSTANCE.hasApiFeed("3") && AdManager.INSTANCE.getLoadCount() == loading);
        // the checks made while the round was in flight asked for no more ads
        assertEquals(3, server.requests.stream().filter(r -> r.contains(" /api/ad/api")).count());
        assertTrue(server.requests.contains("GET /img/6-1-3.png"));
        AdManager.ApiCachedAd first = AdManager.INSTANCE.popApiAd("3");
        assertEquals("6-1-3", first.getAd().getTag_id());
        assertNotNull(first.getBitmap());
        // A second pop gives another entry, so no cached ad is handed out twice.
        assertTrue(first != AdManager.INSTANCE.popApiAd("3"));
        // The pops start refills, so they must finish before this test's server stops.
        AdTestSupport.awaitApiAdImages(server, loading);
    }

    @Test
    public void imageAdThatFailsToLoadShowsItsToastOnTheMainThread() {
        AdBean ad = new AdBean();
        ad.setImg_url(server.url() + "/no-such-image");
        AdManager.INSTANCE.loadImgAd("3", ad, 0, 1);
        // The toast is awaited because the image loads off the main thread and the toast is posted
        // back to it.
        waitFor(() -> "获取广告资源异常".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void kuaishouChapterFeedIsPreloadedShownAndReported() {
        AdTestSupport.addAd(server, "3", 9, "90010003");
        AdTestSupport.signInAndLoadConfig();
        SPUtils.getInstance("adConfig").put("3-9-num", 2);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(AdManagerKS.INSTANCE.hasFeedViewAd("3"));
        AdManagerKS.INSTANCE.preloadFeed(activity, "3");
        waitFor(() -> AdManagerKS.INSTANCE.hasFeedViewAd("3"));
        View ad = AdManagerKS.INSTANCE.getReadFeedAdView(activity, "3");
        activity.setContentView(ad);
        // The reports are awaited only once the view has been set as content.
        waitFor(() -> reports("api:90010003:0:1") == 1);
        waitFor(() -> reports("api:90010003:2:2") == 1);
        assertEquals(1, AdManagerKS.INSTANCE.getReadFeed().size());
    }

    @Test
    public void chapterEndFeedIsRequestedOnceWhileALoadIsUnderway() {
        AdTestSupport.addAd(server, "9", 2, "2-1-9");
        AdTestSupport.addAd(server, "9", 7, "7-1-9");
        AdTestSupport.enableTaoDou(server);
        AdTestSupport.signInAndLoadConfig();
        SPUtils.getInstance("adConfig").put("9-2-num", 1);
        SPUtils.getInstance("adConfig").put("9-7-num", 1);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManagerCSJ.INSTANCE.preLoadAdView(activity, "9");
        // Preloads are repeated on purpose; each merchant must still report one request.
        AdManagerCSJ.INSTANCE.preLoadAdView(activity, "9");
        AdManagerTD.INSTANCE.preloadFeed(activity, "9");
        // The second TaoDou call must land while the first load is still in flight.
        assertTrue(AdManagerTD.INSTANCE.isLoadingChapterEnd());
        AdManagerTD.INSTANCE.preloadFeed(activity, "9");
        waitFor(() -> AdManagerCSJ.INSTANCE.getTtReadFeedEndViews().size() == 1 && reports("api:7-1-9:2:1") == 1);
        assertEquals(1, reports("api:2-1-9:2:1"));
        assertEquals(1, reports("api:7-1-9:2:1"));
    }

    @Test
    public void gdtBannerIsShownInTheContainerAndReported() {
        AdTestSupport.addAd(server, "4", 3, "3-1-4");
        AdTestSupport.signInAndLoadConfig();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // A null entry means the callback has not run yet.
        Boolean[] loaded = new Boolean[1];
        AdManagerGDT.INSTANCE.loadBanner(container, "4", 30, ok -> { loaded[0] = ok; return Unit.INSTANCE; });
        waitFor(() -> loaded[0] != null && reports("api:3-1-4:0:1") == 1);
        assertTrue(loaded[0]);
        assertEquals(1, container.getChildCount());
        // Only merchant 3 was added at position 4, so nothing is cached for merchant "2".
        assertNull(AdManager.INSTANCE.getPosMerchantAd("4", "2"));
    }
}
