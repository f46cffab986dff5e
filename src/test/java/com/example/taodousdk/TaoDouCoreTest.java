package com.example.taodousdk;

import static com.example.taodousdk.TaoDouTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.example.taodousdk.activity.TDWebViewActivity;
import com.example.taodousdk.callback.BannnerAdCallBack;
import com.example.taodousdk.callback.SplashAdCallBack;
import com.example.taodousdk.callback.TableScreenAdCallBack;
import com.example.taodousdk.http.TaoDouRequestImpl;
import com.example.taodousdk.manager.TDTSAd;
import com.example.taodousdk.manager.splash.TDSplashAdView;
import com.example.taodousdk.manager.tablescreen.TDTableScreenAdManager;
import com.example.taodousdk.utils.AppUtil;
import com.example.taodousdk.utils.CrashHandler;
import com.example.taodousdk.utils.LocalDataStore;
import com.example.taodousdk.view.banner.TDBannerAdView;
import com.example.taodouserver.TaoDouAdServer;
import com.qq.e.ads.banner2.UnifiedBannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Part 1: init, the signed client with failover, banner, interstitial and splash. */
@RunWith(RobolectricTestRunner.class)
public class TaoDouCoreTest {
    private TaoDouAdServer server;
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh ad server with the SDK initialised against it, plus a started
        // Activity to host the ad views.
        server = TaoDouTestSupport.initSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private boolean seen(String path) {
        return !server.requests(path).isEmpty();
    }

    /**
     * These are the types of every /StatAd report in arrival order. The tests look for 0 and 5
     * among them.
     */
    private List<Integer> statEvents() {
        List<Integer> types = new ArrayList<>();
        for (TaoDouAdServer.Request request : server.requests("/StatAd")) types.add(request.body.optInt("type"));
        return types;
    }

    @Test
    public void initSdkPostsDeviceDataFetchesHostsAndInitialisesCsjWithSignedRequests() throws Exception {
        // init runs once per process: start again from fresh singletons
        for (Class<?> type : new Class<?>[]{TDSDK.class, TaoDouRequestImpl.class}) {
            // The two singletons live in differently named static fields. Both are nulled, and the
            // initializer's flag is reset, so init runs from scratch.
            java.lang.reflect.Field field = type.getDeclaredField(type == TDSDK.class ? "tDSDK" : "instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        org.robolectric.util.ReflectionHelpers.setStaticField(AdSdkInitializer.class, "initialized", false);
        server = TaoDouTestSupport.initSdk();
        // Init posts device data, fetches the init config and the host list, then sets up the CSJ
        // SDK with the app ID the server hands out.
        await(() -> seen("/deviceData") && seen("/ReqInit") && seen("/ReqHostUrl/index") && TTAdSdk.getConfig() != null
                && "csj-app".equals(TTAdSdk.getConfig().getAppId()));
        assertEquals("csj-app", TTAdSdk.getConfig().getAppId());
        assertEquals(server.host(), LocalDataStore.getCuHost(activity));
        // Every request must carry a signature the server accepts, not just the first one.
        for (TaoDouAdServer.Request request : server.requests()) {
            assertTrue(request.path + " signed", request.signValid);
        }
        assertEquals(TaoDouTestSupport.APP_ID, server.requests("/deviceData").get(0).body.getString("appID"));
    }

    @Test
    public void unreachableHostFailsOverToBackupAndWrongKeyIsRefused() throws Exception {
        // The first host cannot resolve, so the first load fails once and the SDK keeps the
        // server's host for the next load.
        TaoDouTestSupport.useHosts(activity, "td-host.invalid", server.host());
        List<Integer> failures = new ArrayList<>();
        TaoDouRequestImpl.AdCallback callback = new TaoDouRequestImpl.AdCallback() {
            @Override public void onFail(int code, String msg) { failures.add(code); }
            @Override public void onSuccess(Object... json) { events.add("ok"); }
            @Override public void onOtherAd(String ownAdJson) { }
        };
        TDSDK.getInstance().loadBannerConfig(activity, "plc-failover", 1, callback);
        await(() -> failures.size() == 1);
        assertEquals(server.host(), LocalDataStore.getCuHost(activity));
        TDSDK.getInstance().loadBannerConfig(activity, "plc-failover", 1, callback);
        await(() -> events.contains("ok"));

        // A wrong app secret breaks the signature and the server answers 401. The finally block
        // puts the key back so later tests still sign correctly.
        String key = TaoDouRequestImpl.appSecret;
        TaoDouRequestImpl.appSecret = "wrong";
        try {
            TDSDK.getInstance().loadBannerConfig(activity, "plc-failover", 1, callback);
            await(() -> failures.size() == 2);
        } finally {
            TaoDouRequestImpl.appSecret = key;
        }
        assertEquals(401, (int) failures.get(1));
    }

    private BannnerAdCallBack bannerCallBack() {
        return new BannnerAdCallBack() {
            @Override public void onADReceive() { events.add("receive"); }
            @Override public void onAdShow() { events.add("show"); }
            @Override public void onAdClick() { events.add("click"); }
            @Override public void onAdClose() { events.add("close"); }
            @Override public void onAdFail(int code, String errorMsg) { events.add("fail " + errorMsg); }
        };
    }

    @Test
    public void ownBannerShowsItsImageReportsAndIsHiddenByItsCloseButton() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        TDBannerAdView banner = new TDBannerAdView(activity, "plc-banner");
        // Auto refresh is set to 30 seconds, so idling the main looper for 31 seconds must bring a
        // second GetBannerAd request.
        banner.setAutoTime(30);
        banner.setBannnerAdCallBack(bannerCallBack());
        container.addView(banner);
        banner.loadAD();
        // Receiving the banner also requires the ReqBannerAd report and a stat of type 0.
        await(() -> events.contains("receive") && seen("/ReqBannerAd") && statEvents().contains(0));
        assertTrue(seen("/jhsdk_1_0_0/GetBannerAd"));

        ImageView image = banner.findViewById(R.id.mTaoDouAdImageView);
        await(() -> image.getDrawable() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        await(() -> server.requests("/jhsdk_1_0_0/GetBannerAd").size() == 2);

        // A click opens the landing page in TDWebViewActivity. The close button then hides the
        // image.
        banner.performClick();
        Intent landing = shadowOf(activity).getNextStartedActivity();
        assertEquals(TDWebViewActivity.class.getName(), landing.getComponent().getClassName());
        banner.findViewById(R.id.mAdclose).performClick();
        assertEquals(View.GONE, image.getVisibility());
    }

    @Test
    public void gdtBannerIsShownThroughItsSdk() throws Exception {
        server.setPlacement("plc-gdt-banner", new TaoDouAdServer.Placement("gdt", "gdt-app", "gdt-pos", "0"));
        TDBannerAdView banner = new TDBannerAdView(activity, "plc-gdt-banner");
        banner.setAutoTime(30);
        banner.setBannnerAdCallBack(bannerCallBack());
        activity.setContentView(banner);
        banner.loadAD();
        await(() -> events.contains("receive"));
        // For a gdt placement, the banner holds a UnifiedBannerView somewhere in its view tree.
        assertTrue(findChild(banner, UnifiedBannerView.class) instanceof UnifiedBannerView);
    }

    /**
     * Searches the view tree depth first for the first view of the given type, and returns null
     * when there is none.
     */
    private static View findChild(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findChild(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void ownInterstitialIsCachedThenShownInItsDialog() throws Exception {
        TDTableScreenAdManager manager = new TDTableScreenAdManager(activity, "plc-screen");
        List<TDTSAd> cached = new ArrayList<>();
        manager.setTableScreenAdCallBack(new TableScreenAdCallBack() {
            @Override public void onAdCached(TDTSAd ad) { cached.add(ad); }
            @Override public void onAdShow() { events.add("show"); }
            @Override public void onAdClick() { events.add("click"); }
            @Override public void onAdClose() { events.add("close"); }
            @Override public void onAdFail(int code, String errorMsg) { events.add("fail " + errorMsg); }
        });
        manager.loadAd();
        // The wait ends on a cached ad or on any event. Events must still be empty, so the load
        // must not have failed before show.
        await(() -> !cached.isEmpty() || !events.isEmpty());
        assertEquals(new ArrayList<String>(), events);
        assertTrue(seen("/jhsdk_1_0_0/GetScreenAd"));

        manager.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ts_ad_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void csjInterstitialIsShownInTheSdkDialog() throws Exception {
        // The CSJ placement can only load once init has produced the CSJ ad manager.
        await(() -> TTAdSdk.getAdManager() != null);
        server.setPlacement("plc-tt-screen", new TaoDouAdServer.Placement("tt", "csj-app", "csj-screen", "0"));
        TDTableScreenAdManager manager = new TDTableScreenAdManager(activity, "plc-tt-screen");
        manager.setTableScreenAdCallBack(new TableScreenAdCallBack() {
            @Override public void onAdCached(TDTSAd ad) { events.add("cached"); }
            @Override public void onAdShow() { events.add("show"); }
            @Override public void onAdClick() { events.add("click"); }
            @Override public void onAdClose() { events.add("close"); }
            @Override public void onAdFail(int code, String errorMsg) { events.add("fail " + errorMsg); }
        });
        manager.loadAd();
        await(() -> !events.isEmpty());
        assertEquals("cached", events.get(0));
        manager.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ts_ad_close).performClick();
        // The close callback arrives through the main looper, so the looper is idled before
        // checking for it.
        ShadowLooper.idleMainLooper();
        assertTrue(events.toString(), events.contains("close"));
    }

    private SplashAdCallBack splashCallBack() {
        return new SplashAdCallBack() {
            @Override public void onAdCached() { events.add("cached"); }
            @Override public void onAdShow() { events.add("show"); }
            @Override public void onAdClick() { events.add("click"); }
            // Skipped, complete and close all record "end", so a test can count that the splash
            // ends exactly once.
            @Override public void onAdSkipped() { events.add("end"); }
            @Override public void onAdComplete() { events.add("end"); }
            @Override public void onAdClose() { events.add("end"); }
            @Override public void onAdFail(int code, String errorMsg) { events.add("fail " + errorMsg); }
        };
    }

    @Test
    public void ownSplashShowsItsImageAndEndsOnceWhenSkipped() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        TDSplashAdView splash = new TDSplashAdView(activity, "plc-splash", container);
        splash.setSplashAdCallBack(splashCallBack());
        container.addView(splash);
        splash.loadAd();
        await(() -> events.contains("show"));
        assertTrue(seen("/jhsdk_1_0_0/GetSplashAd") && seen("/ReqSplashAd"));

        // txt_skip is looked up by its name at run time rather than through R.
        View skip = splash.findViewById(activity.getResources().getIdentifier("txt_skip", "id", activity.getPackageName()));
        skip.performClick();
        // Ten seconds of idling lets any countdown run out. The skip alone must still be the only
        // ending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, events.stream().filter("end"::equals).count());
    }

    @Test
    public void gdtSplashShowsInTheViewAndClosesAfterItsCountdown() throws Exception {
        server.setPlacement("plc-gdt-splash", new TaoDouAdServer.Placement("gdt", "gdt-app", "gdt-splash", "0"));
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        TDSplashAdView splash = new TDSplashAdView(activity, "plc-gdt-splash", container);
        splash.setSplashAdCallBack(splashCallBack());
        splash.loadAd();
        await(() -> events.contains("show"));
        assertEquals(1, splash.getChildCount());
        // Four seconds covers the gdt countdown. The splash must end once, and stats of types 0
        // and 5 follow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, events.stream().filter("end"::equals).count());
        await(() -> statEvents().contains(0) && statEvents().contains(5));
    }

    // a fix without an address keeps the location; an uncaught exception still ends the app
    @Test
    public void locationWithoutAnAddressIsStillTaken() {
        // Location is only taken when the switch is 1 and fine location is granted. The finally
        // block restores switch 0 and the 0.1 coordinates for later tests.
        SdkConfig.locationSwitch = 1;
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppUtil.requestLocation(activity);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // The location carries only coordinates with no address, and the longitude must still be
        // stored.
        fix.setLongitude(120.5);
        fix.setLatitude(30.5);
        try {
            shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(fix);
            ShadowLooper.idleMainLooper();
            assertEquals(120.5, SdkConfig.longitude, 0);
        } finally {
            SdkConfig.locationSwitch = 0;
            SdkConfig.longitude = SdkConfig.latitude = 0.1;
        }
    }

    @Test
    public void uncaughtExceptionIsPassedOnToThePreviousHandler() throws Exception {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> passed = new ArrayList<>();
        // A recording handler stands as the previous default. CrashHandler must pass the crash on
        // to it, and the real handler is restored afterwards.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passed.add(e));
        RuntimeException crash = new RuntimeException("crash");
        try {
            CrashHandler.getInstance().init(activity);
            Thread worker = new Thread(() -> { throw crash; });
            worker.start();
            worker.join();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        assertEquals(java.util.Collections.singletonList(crash), passed);
    }
}
