package com.zalratec.s.sdk.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;

import com.zalratec.ads.sdk.common.runtime.LibraryLoader;
import com.zalratec.ads.sdk.common.runtime.SdkSupportCheck;
import com.zalratec.s.sdk.client.AdError;
import com.zalratec.s.sdk.client.AdRequest;
import com.zalratec.s.sdk.client.NativeAdCallbackInterceptor;
import com.zalratec.s.sdk.client.NativeAdData;
import com.zalratec.s.sdk.client.NativeAdListener;
import com.zalratec.s.sdk.client.SsdkTestSupport;
import com.zalratec.s.sdk.client.feedlist.FeedListNativeAdListener;
import com.zalratec.s.sdk.common.cache.DataCache;
import com.zalratec.s.sdk.common.runtime.activity.ActivityTaskManager;
import com.zalratec.s.sdk.common.util.BoundedList;
import com.zalratec.s.sdk.config.AdConfig;
import com.zalratec.s.sdk.core.ServiceLocator;
import com.zalratec.s.sdk.exception.ExceptionReporter;
import com.zalratec.s.sdk.view.loader.FeedListNativeAdLoader;
import com.zalratec.s.sdk.view.strategy.apkinstall.ApkDirReader;
import com.zalratec.s.sdk.view.strategy.apkinstall.ApkDownloadInfo;
import com.zalratec.s.sdk.view.strategy.apkinstall.ApkInfoStore;
import com.zalratec.s.sdk.view.strategy.cache.AdViewCacheManager;
import com.zalratec.s.sdk.view.strategy.hook.WindowCallbackWrapper;
import com.zalratec.s.sdk.view.strategy.lifecycle.LifecycleDispatcher;
import com.zalratec.sdk.debug.DebugUtils;
import com.zalratec.sdk.debug.MessageHandler;
import com.zalratec.sdk.device.DeviceInfo;
import com.zalratec.sdk.storage.StorageManager;
import com.zalratec.sdk.view.strategy.AdViewLayout;
import com.zalratec.sdk.view.strategy.StrategyAdView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests share the SDK state set up by SsdkTestSupport, which also provides activity, container,
 * calls, server, awaitCall and await.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkInternalsTest extends SsdkTestSupport {

    /**
     * Loads a feed list for the code id and waits for "loaded". An error callback only records
     * "error <code>" in calls and does not end the wait.
     */
    private List<NativeAdData> loadNative(String codeId) throws Exception {
        final List<NativeAdData> loaded = new ArrayList<>();
        new AdRequest.Builder(activity).setCodeId(codeId).build().loadFeedListNativeAd(new FeedListNativeAdListener() {
            @Override
            public void onAdLoaded(List<NativeAdData> list) {
                loaded.addAll(list);
                calls.add("loaded");
            }

            @Override
            public void onAdError(AdError error) {
                calls.add("error " + error.getErrorCode());
            }
        });
        awaitCall("loaded");
        return loaded;
    }

    @Test
    public void mintegralNativeAdBindsReportsExposureAndClick() throws Exception {
        List<NativeAdData> ads = loadNative("mtg-2");
        NativeAdData ad = ads.get(0);
        assertEquals("App 1 of unit 208302", ad.getTitle());
        assertEquals(109, ad.getDataSource());

        FrameLayout content = new FrameLayout(activity);
        // Cell drawing is on only around bindView, so the bound layout carries a view tagged
        // "debug". It is switched off again so later binds in the shared AdConfig do not get it.
        AdConfig.getInstance().setDrawCells(true);
        View bound = ad.bindView(content, null, null, new ArrayList<View>(), new NativeAdListener() {
            @Override
            public void onADExposed() {
                calls.add("exposure");
            }

            @Override
            public void onADClicked() {
                calls.add("click");
            }

            @Override
            public void onAdError(AdError error) {
            }
        });
        AdConfig.getInstance().setDrawCells(false);
        assertTrue(bound instanceof AdViewLayout);
        assertNotNull(bound.findViewWithTag("debug"));
        container.addView(bound);
        // The click goes to the content view, not the wrapping layout. The expected order shows
        // exposure is reported once the view is attached, before the click.
        content.performClick();
        assertEquals(List.of("loaded", "exposure", "click"), calls);

        StrategyAdView shown = AdViewCacheManager.findShownAdView();
        assertSame(content, shown.getView());
        // Reports reach the server asynchronously, so poll until an exposure event carrying an
        // expose_id has arrived.
        await(() -> server.reports().stream().anyMatch(r -> "exposure".equals(r.get("event")) && r.containsKey("expose_id")));
        // Recycling with the shown view's unique id must mark that same view recycled.
        AdViewCacheManager.recycleByCodeId(shown.getUniqueId());
        assertTrue(shown.isRecycled());
    }

    @Test
    public void mintegralInitFailureReachesTheListener() throws Exception {
        // This code id must end in the error callback with code 160002, never in onAdLoaded.
        new AdRequest.Builder(activity).setCodeId("mtgx-1").build().loadFeedListNativeAd(new FeedListNativeAdListener() {
            @Override
            public void onAdLoaded(List<NativeAdData> list) {
                calls.add("loaded");
            }

            @Override
            public void onAdError(AdError error) {
                calls.add("error " + error.getErrorCode());
            }
        });
        awaitCall("error 160002");
    }

    @Test
    public void hooksFollowActivitiesAndRebindPluginIntents() throws Exception {
        // A newly started activity must become the top activity and get its window callback
        // wrapped. Once it is destroyed, the test's own activity is top again.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity second = controller.get();
        assertSame(second, ActivityTaskManager.getInstance().getTopActivity());
        assertTrue(second.getWindow().getCallback() instanceof WindowCallbackWrapper);
        controller.pause().stop().destroy();
        assertSame(activity, ActivityTaskManager.getInstance().getTopActivity());

        // An intent aimed at another package's activity class is rewritten to the host package and
        // keeps its class name.
        Intent intent = new Intent().setComponent(new ComponentName("com.baidu.mobads.remote", "com.baidu.mobads.AppActivity"));
        LifecycleDispatcher.startActivity(activity, intent);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getPackageName(), started.getComponent().getPackageName());
        assertEquals("com.baidu.mobads.AppActivity", started.getComponent().getClassName());
    }

    @Test
    public void nativeBufferCacheReadsBackWhatItWrites() {
        // In the plain mode, incrementing an absent key yields 1.
        DataCache prefs = DataCache.create(activity, "ssdk_test_prefs");
        prefs.putString("k", "v");
        assertEquals("v", prefs.getString("k", ""));
        assertEquals(1, prefs.increment("n"));

        // Buffer mode with 8192 as its size. A second instance on the same name must read back
        // what the first wrote, including the counter 3 + 1 = 4.
        DataCache buffer = DataCache.createWithMode(activity, "ssdk_test_buffer", 8192);
        assertTrue(buffer.isAvailable());
        buffer.putString("title", "ad");
        buffer.putInt("shown", 3);
        assertEquals(4, buffer.increment("shown"));
        DataCache reopened = DataCache.createWithMode(activity, "ssdk_test_buffer", 8192);
        assertEquals("ad", reopened.getString("title", ""));
        assertEquals(4, reopened.getInt("shown", 0));
    }

    @Test
    public void apkDirectoryIsReadAndApkRecordsAreStored() throws Exception {
        // The reader must descend into sub-directories and keep only .apk files. Of game.apk and
        // notes.txt, exactly one is listed.
        File dir = new File(activity.getCacheDir(), "apks");
        assertTrue(new File(dir, "sub").mkdirs());
        assertTrue(new File(dir, "sub/game.apk").createNewFile());
        assertTrue(new File(dir, "notes.txt").createNewFile());
        final CountDownLatch read = new CountDownLatch(1);
        final List<ApkDownloadInfo> found = new ArrayList<>();
        ApkDirReader.startRead(dir, new ApkDirReader.ReaderListener() {
            @Override
            public void onApksRead(List<ApkDownloadInfo> list, List<ApkDownloadInfo> active, List<ApkDownloadInfo> others) {
                found.addAll(list);
                read.countDown();
            }
        });
        // The listener may be called off the test thread, so wait on a latch for at most 2 s.
        assertTrue(read.await(2, TimeUnit.SECONDS));
        assertEquals(1, found.size());
        assertTrue(found.get(0).getPath().endsWith("game.apk"));

        ApkInfoStore store = new ApkInfoStore();
        // Saving then removing the same record must leave the store empty.
        ApkDownloadInfo info = ApkDownloadInfo.fromJson("{\"path\":\"/x/game.apk\",\"packageName\":\"com.example.game\"}");
        store.saveApkInfo(info);
        assertEquals("com.example.game", store.loadApkInfos().get(0).getPackageName());
        store.removeApkInfo(info);
        assertTrue(store.loadApkInfos().isEmpty());
        assertFalse(new String(Base64.encode(info.toJson().getBytes(), Base64.NO_WRAP)).isEmpty());
    }

    @Test
    public void servicesAndRuntimeAfterInit() throws Exception {
        assertNotNull(ServiceLocator.get(StorageManager.class));
        assertTrue(SdkSupportCheck.isSupported(RuntimeEnvironment.getApplication()));
        JSONObject device = DeviceInfo.buildDeviceInfo();
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), device.getString("app_package"));
        assertFalse(device.getString("device_id").isEmpty());
        // Loading a library that is not there must return false from both the system loader and
        // the file loader.
        assertFalse(LibraryLoader.SYSTEM_LOADER.loadLibrary(activity, "ssdk_absent"));
        assertFalse(LibraryLoader.FILE_LOADER.loadLibrary(activity, "libssdk_absent.so"));
    }

    @Test
    public void debugTraceOfLoaderCallsAndInternalErrorReports() throws Exception {
        final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
        // Tracing produces messages only while the SDK is enabled and logging is on. Both are
        // reset in finally so later tests run with them off.
        AdConfig.getInstance().setSdkEnabled(true);
        AdConfig.getInstance().setPrintLog(true);
        try {
            // The proxy wraps the AdLoader service and hands each trace message to the handler.
            // The list is synchronized so the handler can add from any thread.
            com.zalratec.sdk.debug.MethodTraceProxy.wrap(com.zalratec.sdk.cache.AdLoader.class,
                    ServiceLocator.get(com.zalratec.sdk.cache.AdLoader.class), new MessageHandler() {
                        @Override
                        public boolean handle(String message) {
                            messages.add(message);
                            return true;
                        }
                    }).loadFeedListNative(new AdRequest.Builder(activity).setCodeId("native-9").build(), FeedListNativeAdListener.EMPTY);
        } finally {
            AdConfig.getInstance().setSdkEnabled(false);
            AdConfig.getInstance().setPrintLog(false);
        }
        assertTrue(messages.toString(), messages.contains("StackCollector_OK"));
        assertTrue(messages.toString(), messages.stream().anyMatch(m -> m.startsWith("ThreadInfoCollector")));

        // A code is reported only once: a second report with code 77 returns false. The first must
        // still reach the server as sdk_internal_error.
        assertTrue(ExceptionReporter.reportException(77, "boom"));
        assertFalse(ExceptionReporter.reportException(77, "boom again"));
        await(() -> server.reports().stream().anyMatch(r -> "sdk_internal_error".equals(r.get("event")) && "77".equals(r.get("code"))));
    }

    @Test
    public void feedListCacheSkipsARecycledLoadedItem() throws Exception {
        // The constructor and addToCache are private, so they are reached by reflection. A
        // recycled item must be removed from the loaded list instead of cached, leaving it empty.
        NativeAdData recycled = loadNative("mtg-2").get(0);
        recycled.recycle();
        Constructor<FeedListNativeAdLoader> create = FeedListNativeAdLoader.class.getDeclaredConstructor(AdRequest.class);
        Method addToCache = FeedListNativeAdLoader.class.getDeclaredMethod("addToCache", List.class, BoundedList.class);
        create.setAccessible(true);
        addToCache.setAccessible(true);
        List<NativeAdData> loaded = new ArrayList<>(List.of(recycled));
        addToCache.invoke(create.newInstance(new AdRequest.Builder(activity).setCodeId("mtg-2").build()), loaded, BoundedList.create(5, true));
        assertTrue(loaded.isEmpty());
    }

    @Test
    public void crashHandlerHandsTheExceptionToThePreviousHandler() {
        // The handler from installCrashHandler must pass the exception to the handler that was set
        // before it. The main thread's original handler is restored in finally.
        Thread main = Looper.getMainLooper().getThread();
        Thread.UncaughtExceptionHandler old = main.getUncaughtExceptionHandler();
        List<Throwable> seen = new ArrayList<>();
        main.setUncaughtExceptionHandler((t, e) -> seen.add(e));
        RuntimeException boom = new RuntimeException("boom");
        try {
            assertTrue(DebugUtils.installCrashHandler());
            main.getUncaughtExceptionHandler().uncaughtException(main, boom);
        } finally {
            main.setUncaughtExceptionHandler(old);
        }
        assertEquals(List.of(boom), seen);
    }

    @Test
    public void cachedAdViewStaysWhenItsActivityResumesAndGoesAtDestroy() throws Exception {
        // The test's own activity is replaced so the bound view belongs to this controller's
        // activity.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        loadNative("mtg-2").get(0).bindView(new FrameLayout(activity), null, null, new ArrayList<View>(),
                new NativeAdCallbackInterceptor(null));
        StrategyAdView bound = AdViewCacheManager.getLastShownAdView();
        // Pausing and resuming must leave the view cached.
        controller.pause().resume();
        assertSame(bound, AdViewCacheManager.takeCachedAdView(bound.getUniqueId()));
        // It is cached again after the take, so the destroy check below has something to drop.
        // After destroy, the lookup returns EMPTY.
        AdViewCacheManager.cacheAdView(bound);
        controller.pause().stop().destroy();
        assertSame(StrategyAdView.EMPTY, AdViewCacheManager.takeCachedAdView(bound.getUniqueId()));
    }
}
