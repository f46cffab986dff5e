package com.example.taodousdk;

import static com.example.taodousdk.TaoDouTestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.taodousdk.activity.TDPortraitDetailActivity;
import com.example.taodousdk.activity.TDPortraitVideoActivity;
import com.example.taodousdk.callback.DrawNativeAdCallBack;
import com.example.taodousdk.callback.FeedNativeAdCallBack;
import com.example.taodousdk.callback.FullVideoADCallBack;
import com.example.taodousdk.callback.RewardVideoADCallBack;
import com.example.taodousdk.feed.nativead.FeedNativeView;
import com.example.taodousdk.manager.TDNativeAd;
import com.example.taodousdk.manager.TDRewardProperty;
import com.example.taodousdk.manager.TDFullVideoLoader;
import com.example.taodousdk.manager.TDRewardVideoLoader;
import com.example.taodousdk.manager.draw.TDDrawNativeLoader;
import com.example.taodousdk.manager.feed.TDFeedNativeLoader;
import com.example.taodousdk.model.KuaiShuaAd;
import com.example.taodousdk.model.TaoDouAd;
import com.example.taodousdk.provider.TDProvider;
import com.example.taodousdk.service.TDService;
import com.example.taodousdk.utils.AdActionUtils;
import com.example.taodousdk.utils.AdDataHolder;
import com.example.taodousdk.utils.BitmapLoader;
import com.example.taodousdk.utils.MediaPlayerControl;
import com.example.taodousdk.videocache.HttpProxyCache;
import com.example.taodousdk.videocache.file.UrlFileNameGenerator;
import com.example.taodousdk.view.draw.DrawNativeAdLoader;
import com.example.taodouserver.TaoDouAdServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Part 2: reward video, feed, draw, APK download, video cache and the file provider. */
@RunWith(RobolectricTestRunner.class)
public class TaoDouMediaTest {
    private TaoDouAdServer server;
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TaoDouTestSupport.initSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * onADLoad shows the ad at once. The loader sits in an array so the callback can reach it
     * after it is built.
     */
    private RewardVideoADCallBack rewardCallBack(TDRewardVideoLoader[] loader) {
        return new RewardVideoADCallBack() {
            @Override public void onADLoad() { events.add("load"); loader[0].showAD(); }
            @Override public void onVideoCached() { events.add("cached"); }
            @Override public void onAdShow() { events.add("show"); }
            @Override public void onAdClick() { events.add("click"); }
            @Override public void onVideoComplete() { events.add("complete"); }
            @Override public void onAdClose() { events.add("close"); }
            @Override public void onAdFail(int code, String errorMsg) { events.add("fail " + errorMsg); }
        };
    }

    @Test
    public void ownRewardVideoIsCachedReportedAndShownThenItsEndCardOpens() throws Exception {
        TDRewardVideoLoader[] loader = {new TDRewardVideoLoader(activity, "plc-reward")};
        loader[0].setRewardVideoADCallBack(rewardCallBack(loader));
        loader[0].loadAD();
        Intent started = null;
        // Polls for up to eight seconds for a started activity, and stops early once a failure has
        // been recorded.
        long end = System.currentTimeMillis() + 8000;
        while (started == null && System.currentTimeMillis() < end && !events.toString().contains("fail")) {
            await(() -> true);
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(events.toString(), started);
        assertEquals(TDPortraitVideoActivity.class.getName(), started.getComponent().getClassName());
        TaoDouAd ad = (TaoDouAd) started.getSerializableExtra("PARAMS_AD");
        // The video must already be on disk, at the path AdDataHolder derives from its URL, before
        // the player screen opens.
        assertTrue(new File(AdDataHolder.getVideoPath(activity, ad.videoUrl)).exists());
        TDPortraitVideoActivity screen = Robolectric.buildActivity(TDPortraitVideoActivity.class, started).setup().get();
        assertEquals(ad.name, ((TextView) screen.findViewById(R.id.tv_apk_name)).getText().toString());
        // Each load makes exactly one config fetch and one ReqRewardAd report.
        assertTrue(server.requests("/jhsdk_1_0_0/GetRewardVideoAd").size() == 1 && server.requests("/ReqRewardAd").size() == 1);
        await(() -> !server.requests("/UploadLoadFileTime").isEmpty());
        // The file load time report names the video URL that was downloaded.
        assertEquals(ad.videoUrl, server.requests("/UploadLoadFileTime").get(0).body.getString("fileUrl"));
        ((MediaPlayerControl) ReflectionHelpers.getField(screen, "player")).onCompletion(null);
        Intent endCard = shadowOf(screen).getNextStartedActivity();
        assertEquals(TDPortraitDetailActivity.class.getName(), endCard.getComponent().getClassName());
        TDPortraitDetailActivity detail = Robolectric.buildActivity(TDPortraitDetailActivity.class, endCard).setup().get();
        ImageView background = ReflectionHelpers.getField(detail, "bgImageView");
        await(() -> background.getDrawable() != null);
    }

    @Test
    public void csjRewardVideoReportsTheRewardAndItsEvents() throws Exception {
        server.setPlacement("plc-tt-reward", new TaoDouAdServer.Placement("tt", "csj-app", "csj-reward", "0"));
        // The user ID and reward count from this property are sent in the signed threeReport
        // request.
        TDRewardProperty reward = new TDRewardProperty().setUserID("reader-1").setRewardCount(3).setRewardName("coins");
        TDRewardVideoLoader[] loader = {new TDRewardVideoLoader(activity, "plc-tt-reward", reward)};
        loader[0].setRewardVideoADCallBack(rewardCallBack(loader));
        loader[0].loadAD();
        await(() -> !server.requests("/ReqRewardAd/threeReport").isEmpty());
        TaoDouAdServer.Request report = server.requests("/ReqRewardAd/threeReport").get(0);
        assertTrue(report.signValid);
        assertEquals("reader-1", report.body.getString("userId"));
        assertEquals(3, report.body.getInt("rewardAmount"));
        assertTrue(events.toString(), events.contains("show") && events.contains("complete"));
        // At least two stat reports follow the show and the completion.
        await(() -> server.requests("/StatAd").size() >= 2);
    }

    @Test
    public void gdtFullScreenVideoIsCachedThenShown() throws Exception {
        server.setPlacement("plc-gdt-full", new TaoDouAdServer.Placement("gdt", "gdt-app", "gdt-full", "0"));
        TDFullVideoLoader loader = new TDFullVideoLoader(activity, "plc-gdt-full");
        loader.setFullVideoADCallBack(new FullVideoADCallBack() {
            @Override public void onVideoCached() { events.add("cached"); }
            @Override public void onAdShow() { events.add("show"); }
            @Override public void onAdClick() { events.add("click"); }
            @Override public void onVideoComplete() { events.add("complete"); }
            @Override public void onAdClose() { events.add("close"); }
            @Override public void onAdFail(int code, String errorMsg) { events.add("fail " + errorMsg); }
        });
        loader.loadAD();
        await(() -> !events.isEmpty());
        assertEquals("cached", events.get(0));
        loader.showAD();
        await(() -> events.contains("show") && events.contains("complete"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(server.requests("/jhsdk_1_0_0/GetFullVideoAd").isEmpty());
        loader.onDestroy();
    }

    @Test
    public void ownFeedAdIsBoundIntoItsView() throws Exception {
        TDFeedNativeLoader loader = new TDFeedNativeLoader(activity, "plc-feed", TDFeedNativeLoader.ADHIGH);
        List<TDNativeAd> cached = new ArrayList<>();
        loader.setNativeAdCallBack(new FeedNativeAdCallBack() {
            @Override public void onAdCached(TDNativeAd ad) { cached.add(ad); }
            @Override public void onAdShow() { events.add("show"); }
            @Override public void onAdClick() { events.add("click"); }
            @Override public void onAdClose() { events.add("close"); }
            @Override public void onVideoStartPlay() { events.add("play"); }
            @Override public void onVideoPlayComplete() { events.add("complete"); }
            @Override public void onAdFail(int code, String errorMsg) { events.add("fail " + errorMsg); }
        });
        loader.loadAd();
        await(() -> !cached.isEmpty() || events.toString().contains("fail"));
        assertEquals(1, cached.size());
        TextView name = cached.get(0).getADView().findViewById(
                activity.getResources().getIdentifier("txt_native_name", "id", activity.getPackageName()));
        assertEquals("TaoDou ad plc-feed", name.getText().toString());
        // The feed ad's name is bound into txt_native_name. Both the config fetch and the
        // ReqNaturalAd report must happen.
        assertTrue(!server.requests("/jhsdk_1_0_0/GetNativeAd").isEmpty() && !server.requests("/ReqNaturalAd").isEmpty());
    }

    @Test
    public void ownDrawAdsAreCached() throws Exception {
        TDDrawNativeLoader loader = new TDDrawNativeLoader(activity, "plc-draw", 1);
        List<TDNativeAd> cached = new ArrayList<>();
        loader.setDrawNativeAdCallBack(new DrawNativeAdCallBack() {
            @Override public void onAdCached(List<TDNativeAd> ads) { cached.addAll(ads); }
            @Override public void onAdShow() { events.add("show"); }
            @Override public void onAdClick() { events.add("click"); }
            @Override public void onAdClose() { events.add("close"); }
            @Override public void onVideoStartPlay() { events.add("play"); }
            @Override public void onVideoPlayComplete() { events.add("complete"); }
            @Override public void onAdFail(int code, String errorMsg) { events.add("fail " + errorMsg); }
        });
        loader.loadAd();
        await(() -> !cached.isEmpty() || events.toString().contains("fail"));
        assertEquals(events.toString(), 1, cached.size());
        assertNotNull(cached.get(0).getADView());
        assertFalse(server.requests("/ReqDrawNativeAd").isEmpty());
    }

    @Test
    public void apkLinkIsDownloadedWithANotificationAndInstalledOnce() throws Exception {
        server.setPlacement("plc-apk", new TaoDouAdServer.Placement("jw", "", "plc-apk", "1"));
        TaoDouAd ad = new TaoDouAd();
        ad.adID = "7";
        ad.adPlcID = "plc-apk";
        String url = server.baseUrl() + "/apk/plc-apk.apk";
        // An APK link is handled by downloading it with a notification and then starting the
        // install.
        assertTrue(AdActionUtils.handleAdClick(activity, url, ad));
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Exactly one install intent may be started, never a second.
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
        assertFalse(shadowOf(notifications).getAllNotifications().isEmpty());

        // The file lands in the app's external downloads directory under the URI's last path
        // segment. The provider reports that file's size through OpenableColumns.
        File apk = new File(activity.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), install.getData().getLastPathSegment());
        assertArrayEquals(read(new URL(url).openStream()), read(new java.io.FileInputStream(apk)));
        try (android.database.Cursor cursor = activity.getContentResolver().query(install.getData(), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(apk.length(), cursor.getLong(cursor.getColumnIndex(android.provider.OpenableColumns.SIZE)));
        }
        // A stat of type 7 follows the download. The clicked ad is kept on TDSDK so the
        // package-added broadcast can be matched to it, which gives a stat of type 8.
        await(() -> server.requests("/StatAd").stream().anyMatch(r -> r.body.optInt("type") == 7));
        assertEquals(ad, TDSDK.getInstance().taoDouAd);

        ad.pkg = "com.example.advertised.app";
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + ad.pkg)));
        await(() -> server.requests("/StatAd").stream().anyMatch(r -> r.body.optInt("type") == 8));
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        in.close();
        return out.toByteArray();
    }

    @Test
    public void videoCacheServesThroughTheProxyThenFromItsFile() throws Exception {
        HttpProxyCache cache = TDSDK.getProxyCache(activity);
        String video = server.baseUrl() + "/media/plc-cache.mp4";
        String proxyUrl = cache.getProxyUrl(video);
        assertTrue(proxyUrl, proxyUrl.startsWith("http://127.0.0.1:"));
        byte[] served = read(new URL(proxyUrl).openStream());
        assertArrayEquals(read(new URL(video).openStream()), served);

        File cached = cache.getCacheFile(video);
        assertEquals(new UrlFileNameGenerator().generate(video), cached.getName());
        assertEquals(Uri.fromFile(cached).toString(), cache.getProxyUrl(video));
        assertEquals(served.length, cached.length());
    }

    @Test
    public void cacheServicePrecachesVideosOnlyOnWifi() throws Exception {
        String video = server.baseUrl() + "/media/plc-precache.mp4";
        JSONArray ads = new JSONArray().put(new JSONObject().put("adID", 5).put("videoUrl", video));
        File cached = new File(AdDataHolder.getVideoPath(activity, video));
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // On mobile data the service skips precaching, leaving no stored entry and no file.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        TDService.startCacheService(activity, ads);
        Intent start = shadowOf(activity.getApplication()).getNextStartedService();
        Robolectric.buildService(TDService.class, start).create().startCommand(0, 1);
        assertFalse(SdkConfig.containsAdData(video));
        assertFalse(cached.exists());

        // On wifi the same start intent, with a new start ID, downloads the video to the
        // AdDataHolder path.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Robolectric.buildService(TDService.class, start).create().startCommand(0, 2);
        await(cached::exists);
        assertArrayEquals(read(new URL(video).openStream()), read(new java.io.FileInputStream(cached)));
    }

    @Test
    public void providerRefusesFilesOutsideTheAppDirectories() throws Exception {
        File outside = new File(System.getProperty("java.io.tmpdir"), "taodou-outside.apk");
        try {
            // Any file outside the app's own directories must throw IllegalArgumentException.
            TDProvider.getUriForFile(activity, "com.zalratec.vmnovel.TDProvider", outside);
            throw new AssertionError("file outside the app was served");
        } catch (IllegalArgumentException expected) {
            // only the app's own directories are served
        }
    }

    // the player is replaced and released without a surface; an image without a length loads
    @Test
    public void playWithoutASurfaceReplacesThePlayerAndReleaseFreesIt() {
        MediaPlayerControl control = new MediaPlayerControl(activity);
        for (String path : new String[]{"/ad/a.mp4", "/ad/b.mp4"}) {
            // Registers both paths as one-second media with no preparation delay, so the shadow
            // player can prepare them.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        control.play("/ad/a.mp4");
        MediaPlayer first = ReflectionHelpers.getField(control, "mediaPlayer");
        // A second play ends the first player and replaces it with one set to the new source.
        // release then ends that one too.
        control.play("/ad/b.mp4");
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        MediaPlayer player = ReflectionHelpers.getField(control, "mediaPlayer");
        assertEquals(DataSource.toDataSource("/ad/b.mp4"), shadowOf(player).getDataSource());
        control.release();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void imageServedWithoutAContentLengthIsLoaded() throws Exception {
        byte[] png = read(new URL(server.baseUrl() + "/media/plc-chunked.png").openStream());
        HttpServer chunked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        chunked.createContext("/", exchange -> {
            // A response length of 0 makes HttpServer send the body chunked, so the image arrives
            // without a Content-Length.
            exchange.sendResponseHeaders(200, 0);
            try (java.io.OutputStream out = exchange.getResponseBody()) { out.write(png); }
        });
        chunked.start();
        List<Bitmap> loaded = new ArrayList<>();
        try {
            new BitmapLoader().load(activity, 1, "http://127.0.0.1:" + chunked.getAddress().getPort() + "/chunked.png", loaded::add);
            await(() -> !loaded.isEmpty());
        } finally {
            chunked.stop(0);
        }
        assertNotNull(loaded.get(0));
    }

    // the draw loader, the feed view and the reward loader's reward data
    private DrawNativeAdCallBack drawCallBack(List<List<TDNativeAd>> batches) {
        return new DrawNativeAdCallBack() {
            @Override public void onAdCached(List<TDNativeAd> ads) { batches.add(ads); }
            @Override public void onAdShow() { }
            @Override public void onAdClick() { }
            @Override public void onAdClose() { }
            @Override public void onVideoStartPlay() { }
            @Override public void onVideoPlayComplete() { }
            @Override public void onAdFail(int code, String errorMsg) { events.add("fail " + errorMsg); }
        };
    }

    private FeedNativeAdCallBack feedCallBack() {
        return new FeedNativeAdCallBack() {
            @Override public void onAdCached(TDNativeAd ad) { }
            @Override public void onAdShow() { }
            @Override public void onAdClick() { events.add("click"); }
            @Override public void onAdClose() { }
            @Override public void onVideoStartPlay() { }
            @Override public void onVideoPlayComplete() { }
            @Override public void onAdFail(int code, String errorMsg) { }
        };
    }

    @Test
    public void drawLoaderBuiltFromABuilderSlotLoadsTheDefaultOneAd() throws Exception {
        // A slot built with only a placement ID loads one ad by default.
        DrawNativeAdLoader loader = new DrawNativeAdLoader(activity, new TDAdSlot.Builder().withAdPlcId("plc-draw").build());
        List<List<TDNativeAd>> batches = new ArrayList<>();
        loader.setCallback(drawCallBack(batches));
        loader.loadAd(new KuaiShuaAd());
        await(() -> !batches.isEmpty() || !events.isEmpty());
        assertEquals(events.toString(), 1, batches.get(0).size());
    }

    @Test
    public void drawLoaderCachesAgainOnItsSecondLoad() throws Exception {
        DrawNativeAdLoader loader = new DrawNativeAdLoader(activity, "plc-draw", 1);
        List<List<TDNativeAd>> batches = new ArrayList<>();
        loader.setCallback(drawCallBack(batches));
        loader.loadAd(new KuaiShuaAd());
        await(() -> batches.size() == 1);
        // A second load on the same loader must deliver a second batch of one ad.
        loader.loadAd(new KuaiShuaAd());
        await(() -> batches.size() == 2);
        assertEquals(1, batches.get(1).size());
    }

    @Test
    public void drawLoaderWithNoAdToLoadFails() throws Exception {
        // Asking for zero ads must end in onAdFail.
        DrawNativeAdLoader loader = new DrawNativeAdLoader(activity, "plc-draw", 0);
        loader.setCallback(drawCallBack(new ArrayList<>()));
        loader.loadAd(new KuaiShuaAd());
        await(() -> !events.isEmpty());
    }

    @Test
    public void feedImageAdWithoutVideoSizeOrSummaryTakesClicks() throws Exception {
        FeedNativeView view = new FeedNativeView(activity);
        JSONObject ad = new JSONObject().put("adID", "5").put("type", "0").put("name", "image ad")
                .put("clickUrl", server.baseUrl() + "/landing/plc-feed.html");
        // An image ad with no video size or summary still binds, and a click yields exactly one
        // click callback.
        view.bindAd(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "plc-feed", new JSONArray().put(ad), feedCallBack(), new KuaiShuaAd());
        view.performClick();
        assertEquals("[click]", events.toString());
    }

    @Test
    public void aSecondRewardLoaderLeavesTheFirstOnesReward() throws Exception {
        server.setPlacement("plc-tt-reward", new TaoDouAdServer.Placement("tt", "csj-app", "csj-reward", "0"));
        TDRewardProperty reward = new TDRewardProperty().setUserID("reader-1").setRewardCount(3).setRewardName("coins");
        TDRewardVideoLoader[] loader = {new TDRewardVideoLoader(activity, "plc-tt-reward", reward)};
        // Building a second loader must not replace the reward data the first one was built with.
        new TDRewardVideoLoader(activity, "plc-reward");
        loader[0].setRewardVideoADCallBack(rewardCallBack(loader));
        loader[0].loadAD();
        await(() -> !server.requests("/ReqRewardAd/threeReport").isEmpty());
        assertEquals("reader-1", server.requests("/ReqRewardAd/threeReport").get(0).body.getString("userId"));
    }
}
