package com.zalratec.vmnovel.ui.activity.launch;

import static com.zalratec.vmnovel.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.blankj.utilcode.util.SPUtils;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.AppTestSupport;
import com.zalratec.vmnovel.XsApp;
import com.zalratec.vmnovel.bookserver.BookServer;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.data.entity.FindBookEvent;
import com.zalratec.vmnovel.data.network.BookApi;
import com.zalratec.vmnovel.ui.activity.main.HomeAt;
import com.zalratec.vmnovel.utils.PermissionUtil;
import com.zalratec.vmnovel.utils.manager.AdManagerGDT;
import com.zalratec.vmnovel.utils.manager.AdManagerKS;
import com.zalratec.vmnovel.utils.manager.AdTestSupport;
import java.time.Duration;
import java.util.List;
import me.goldze.mvvmhabit.bus.RxBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LaunchAtTest {
    private BookServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After public void tearDown() { server.stop(); }

    /**
     * With every permission granted, the launch screen does not wait for a permission answer.
     */
    private void grantPermissions() {
        shadowOf(app).grantPermissions(PermissionUtil.PERMISSIONS);
    }

    private static LaunchVM viewModel(LaunchAt launch) {
        // viewModel is a private field read by name; renaming it breaks these tests.
        return ReflectionHelpers.getField(launch, "viewModel");
    }

    /** Runs the main looper until the screen starts another (the permission request aside). */
    private static Intent nextScreen(LaunchAt launch) {
        // A one-slot array, because the lambda cannot assign a local variable.
        Intent[] next = new Intent[1];
        waitFor(() -> {
            // Each poll advances the clock 100 ms so the countdown and delayed posts fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started = shadowOf(launch).getNextStartedActivity();
            // Intents without a component are skipped, which leaves out the permission request.
            if (started != null && started.getComponent() != null) next[0] = started;
            // Also stops when the screen finishes without starting anything; the result is then
            // null.
            return next[0] != null || launch.isFinishing();
        });
        return next[0];
    }

    @Test
    public void withoutSplashAdTheCountdownOpensHome() {
        grantPermissions();
        LaunchAt launch = Robolectric.buildActivity(LaunchAt.class).setup().get();
        Intent next = nextScreen(launch);
        assertEquals(HomeAt.class.getName(), next.getComponent().getClassName());
        assertEquals(LaunchVM.NO_SPLASH, viewModel(launch).getAdMerchantResult().getValue());
        assertTrue(launch.isFinishing());
        assertNotNull(XsApp.getInstance().getSysInitBean());
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("GET /api/ad/info")));
    }

    @Test
    public void pushedBookOpensHomeForThatBook() {
        grantPermissions();
        LaunchAt launch = Robolectric.buildActivity(LaunchAt.class).setup().get();
        // The pushed book id reaches home in the extra named "14", and home puts that book on the
        // shelf.
        RxBus.getDefault().post(new FindBookEvent(6));
        Intent next = nextScreen(launch);
        assertEquals(6, next.getIntExtra("14", 0));
        Robolectric.buildActivity(HomeAt.class, next).setup();
        waitFor(() -> XsApp.getInstance().getShuJiaList().stream().anyMatch(b -> b.getBook_id() == 6));
    }

    @Test
    public void backToForegroundOnlyReloadsAdsAndFinishes() {
        grantPermissions();
        // Coming back to the foreground only reloads ad info: it sends no sys init and starts no
        // screen.
        Intent intent = new Intent(app, LaunchAt.class).putExtra(LaunchAt.PUSH_EXTRAS, "backToForeground");
        LaunchAt launch = Robolectric.buildActivity(LaunchAt.class, intent).setup().get();
        assertNull(nextScreen(launch));
        assertTrue(launch.isFinishing());
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("GET /api/ad/info")));
        assertFalse(server.requests.stream().anyMatch(r -> r.startsWith("GET /api/sys/init")));
    }

    @Test
    public void startReportsPushStateAsksPermissionsThenCountsAndLogsTheOpening() {
        // With notifications off, is_push is 0; the second launch below turns them on and expects
        // 1.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        LaunchAt launch = Robolectric.buildActivity(LaunchAt.class).setup().get();
        assertEquals(0, BookApi.is_push);
        // the countdown waits for the answer to the permission request
        PermissionUtil.PermissionFragment request = (PermissionUtil.PermissionFragment)
                launch.getFragmentManager().findFragmentByTag(PermissionUtil.PermissionFragment.class.getName());
        assertNotNull(request);
        // Even past SPLASH_LIMIT_S, the countdown has not finished while the request is
        // unanswered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(LaunchVM.SPLASH_LIMIT_S + 1));
        assertFalse(viewModel(launch).getProgressFinish());
        // A partly denied answer still lets the countdown run to the end.
        request.onRequestPermissionsResult(PermissionUtil.REQUEST_CODE, PermissionUtil.PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(LaunchVM.SPLASH_LIMIT_S + 1));
        assertTrue(viewModel(launch).getProgressFinish());
        waitFor(() -> server.actions.contains("打开APP|用户登录|无|任意"));

        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(true);
        Robolectric.buildActivity(LaunchAt.class).setup();
        assertEquals(1, BookApi.is_push);
    }

    private long reports(String code, String type) {
        // Report format: "1:<merchant code>:<slot id for that merchant>:<type>".
        String report = "1:" + code + ":" + AppTestSupport.SPLASH_SLOTS.get(code) + ":" + type;
        return server.adReports.stream().filter(report::equals).count();
    }

    /** Launches with slot "1" served by that merchant; waits until its splash is in the container and reported. */
    private ActivityController<LaunchAt> launchSplash(String code) throws Exception {
        AppTestSupport.serveSplash(server, code);
        grantPermissions();
        ActivityController<LaunchAt> launch = Robolectric.buildActivity(LaunchAt.class).setup();
        // Waits for at least one type "0" report and requires exactly one type "2".
        waitFor(() -> reports(code, "0") >= 1);
        assertEquals(1, reports(code, "2"));
        assertTrue(((ViewGroup) launch.get().findViewById(R.id.adContainer)).getChildCount() > 0);
        return launch;
    }

    /** The splash ends by itself and home opens, once. */
    private static void opensHomeOnce(LaunchAt launch) {
        Intent next = nextScreen(launch);
        assertEquals(HomeAt.class.getName(), next.getComponent().getClassName());
        // Another 10 s must not start a second screen, so home opens only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(launch).getNextStartedActivity());
    }

    @Test
    public void csjSplashShowsThenOpensHomeOnce() throws Exception {
        opensHomeOnce(launchSplash("2").get());
    }

    @Test
    public void gdtSplashCountsItsSkipTextDownThenOpensHomeOnce() throws Exception {
        LaunchAt launch = launchSplash("3").get();
        // The skip text starts at 3 and counts down.
        assertEquals("点击跳过 3", ((TextView) launch.findViewById(R.id.tvSkip)).getText().toString());
        opensHomeOnce(launch);
    }

    @Test
    public void gdtSplashEndingWhileInTheBackgroundOpensHomeWhenTheUserComesBack() throws Exception {
        ActivityController<LaunchAt> launch = launchSplash("3");
        // A splash that ends while paused must not open home until the screen resumes.
        launch.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(launch.get()).getNextStartedActivity());
        launch.resume();
        assertEquals(HomeAt.class.getName(), shadowOf(launch.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void taoDouSplashShowsThenOpensHomeOnce() throws Exception {
        opensHomeOnce(launchSplash("7").get());
    }

    @Test
    public void aggregateSdkSplashShowsThenOpensHomeOnce() throws Exception {
        opensHomeOnce(launchSplash("8").get());
    }

    @Test
    public void kuaishouSplashShowsThenOpensHomeOnce() throws Exception {
        opensHomeOnce(launchSplash("9").get());
    }

    @Test
    public void clickedServerImageSplashOpensHomeWhenTheUserComesBack() throws Exception {
        AppTestSupport.serveSplash(server, "6");
        grantPermissions();
        ActivityController<LaunchAt> launch = Robolectric.buildActivity(LaunchAt.class).setup();
        View image = launch.get().findViewById(R.id.ivAdApi);
        // Showing the image sends one report; clicking it sends a second one with a different
        // code.
        waitFor(() -> image.getVisibility() == View.VISIBLE && server.adReports.contains("api:6-1-1:0:1"));
        image.performClick();
        waitFor(() -> server.adReports.contains("api:6-1-1:1:1"));
        launch.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(launch.get()).getNextStartedActivity());
        launch.resume();
        assertEquals(HomeAt.class.getName(), shadowOf(launch.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedSplashAsksForNewAdDataOnceWhenSlotOneHasMoreSdksThenOpensHome() {
        // Slot 1 has two SDK entries. After the first fails, ad info is fetched once more (2
        // requests in all) and home still opens.
        AdTestSupport.addAd(server, "1", 9, "0");
        AdTestSupport.addAd(server, "1", 9, "-1");
        grantPermissions();
        LaunchAt launch = Robolectric.buildActivity(LaunchAt.class).setup().get();
        assertEquals(HomeAt.class.getName(), nextScreen(launch).getComponent().getClassName());
        assertEquals(2, server.requests.stream().filter(r -> r.startsWith("GET /api/ad/info")).count());
        waitFor(() -> server.adReports.contains("1:9:-1:2"));
    }

    @Test
    public void failedSplashWithOneSdkRunsTheCountdown() {
        // With a single SDK entry there is no second fetch; the countdown runs instead, so home
        // has not opened after 1 s.
        AdTestSupport.addAd(server, "1", 9, "0");
        grantPermissions();
        LaunchAt launch = Robolectric.buildActivity(LaunchAt.class).setup().get();
        waitFor(() -> server.adReports.contains("1:9:0:2"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(shadowOf(launch).getNextStartedActivity());
        assertEquals(HomeAt.class.getName(), nextScreen(launch).getComponent().getClassName());
        assertEquals(1, server.requests.stream().filter(r -> r.startsWith("GET /api/ad/info")).count());
    }

    @Test
    public void laterLaunchPreloadsTheFeedAdsOfTheOtherSlotsThroughTheManagers() {
        // Not a first launch, so the feed ads of slots 3, 15 and 2 are preloaded.
        SPUtils.getInstance().put("firstlaunch", false);
        AdTestSupport.addAd(server, "3", 3, "3-1-3");
        AdTestSupport.addAd(server, "15", 2, "2-1-15");
        AdTestSupport.addAd(server, "2", 9, "90010002");
        grantPermissions();
        Robolectric.buildActivity(LaunchAt.class).setup();
        waitFor(() -> server.adReports.containsAll(List.of("api:3-1-3:2:2", "api:2-1-15:2:2", "api:90010002:2:2")));
        // The GDT manager holds 2 feed views for slot 3, and the KS manager 2 banner feeds.
        assertEquals(2, AdManagerGDT.INSTANCE.getFeedViews().get("3").size());
        assertEquals(2, AdManagerKS.INSTANCE.getSjBannerFeed().size());
    }
}
