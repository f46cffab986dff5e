package com.zalratec.s.sdk.client;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalratec.s.sdk.client.banner.BannerAdListener;
import com.zalratec.s.sdk.client.data.MultiAdData;
import com.zalratec.s.sdk.client.data.MultiAdDataLoadListener;
import com.zalratec.s.sdk.client.feedlist.AdView;
import com.zalratec.s.sdk.client.feedlist.FeedListAdListener;
import com.zalratec.s.sdk.client.feedlist.FeedListNativeAdListener;
import com.zalratec.s.sdk.client.interstitial.InterstitialAdListener;
import com.zalratec.s.sdk.client.splash.SplashAdListener;
import com.zalratec.s.sdk.client.video.FullScreenVideoAdListenerExt;
import com.zalratec.s.sdk.client.video.RewardVideoAdListenerExt;
import com.zalratec.s.sdk.view.loader.FeedListNativeAdLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdRequestTest extends SsdkTestSupport {

    /**
     * Inner class, so every callback appends to the test's shared calls list in the order it
     * fires.
     */
    class Recorder implements SplashAdListener, BannerAdListener, InterstitialAdListener {
        AdError error;

        @Override
        public void onAdError(AdError error) {
            this.error = error;
            calls.add("error");
        }

        @Override
        public void onAdClicked() {
            calls.add("click");
        }

        @Override
        public void onAdDismissed() {
            calls.add("dismiss");
        }

        @Override
        public void onAdExposure() {
            calls.add("exposure");
        }

        @Override
        public void onAdShow() {
            calls.add("show");
        }
    }

    /**
     * Adds the loaded/completed callbacks; getSkipView gives a fresh plain view unless a test
     * overrides it.
     */
    class VideoRecorder extends Recorder implements RewardVideoAdListenerExt, FullScreenVideoAdListenerExt {
        AdController controller;

        @Override
        public void onAdLoaded(AdController controller) {
            this.controller = controller;
            calls.add("loaded");
        }

        @Override
        public View getSkipView(Activity activity) {
            return new View(activity);
        }

        @Override
        public void onAdVideoCompleted() {
            calls.add("completed");
        }
    }

    private AdRequest.Builder builder(String codeId) {
        return new AdRequest.Builder(activity).setCodeId(codeId);
    }

    private View shownAd() {
        // Child 0 of the content frame is the test container, so an ad shown over the activity is
        // child 1.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
    }

    @Test
    public void bannerShowsInContainerAndReportsClickAndDismiss() throws Exception {
        builder("banner-4").setAdContainer(container).build().loadBannerAd(new Recorder());
        awaitCall("exposure");
        ViewGroup ad = (ViewGroup) container.getChildAt(0);
        ad.performClick();
        ad.findViewWithTag("close").performClick();
        // Exact order matters: show, then exposure, then click, then dismiss.
        assertEquals(List.of("show", "exposure", "click", "dismiss"), calls);
        // Dismissing also removes the banner from its container.
        assertEquals(0, container.getChildCount());
        // Reports travel over HTTP on another thread, so wait for both before reading the first.
        await(() -> server.reports().size() == 2);
        assertEquals("exposure", server.reports().get(0).get("event"));
        assertEquals("banner-4", server.reports().get(0).get("codeId"));
    }

    @Test
    public void splashDismissesWhenItsCountdownEnds() throws Exception {
        builder("splash-1").setAdContainer(container).build().loadSplashAd(new Recorder());
        awaitCall("exposure");
        // Moves looper time 5100 ms ahead so delayed countdown tasks run without a real wait.
        advance(5100);
        assertEquals(List.of("show", "exposure", "dismiss"), calls);
    }

    @Test
    public void interstitialShowsOverTheActivity() throws Exception {
        builder("inter-1").build().loadInterstitialAd(new Recorder());
        awaitCall("exposure");
        shownAd().findViewWithTag("close").performClick();
        assertEquals(List.of("show", "exposure", "dismiss"), calls);
    }

    @Test
    public void multiAdDataGivesTemplateViewsTheAppRenders() throws Exception {
        final List<MultiAdData> loaded = new ArrayList<>();
        builder("feed-3").setAdRequestCount(2).build().loadMultiAdData(new MultiAdDataLoadListener() {
            @Override
            public void onAdLoaded(List<MultiAdData> list) {
                loaded.addAll(list);
                calls.add("loaded");
            }

            @Override
            public void onAdError(AdError error) {
                calls.add("error");
            }
        });
        awaitCall("loaded");
        assertEquals(2, loaded.size());
        // The two items differ in data type; only the second is read as a template AdView.
        assertEquals(1, loaded.get(0).getAdDataType());
        AdView adView = loaded.get(1).getAdData();
        adView.render(activity);
        // Text sits two levels down: root view, its first child group, then that group's first
        // TextView.
        assertTrue(adView.getView().toString(), ((android.widget.TextView) ((ViewGroup) ((ViewGroup) adView.getView()).getChildAt(0)).getChildAt(0))
                .getText().toString().contains("ad 2 of feed-3"));
        adView.recycle();
        assertTrue(adView.isRecycled());
    }

    @Test
    public void feedListTellsExposureAndClickOfEachView() throws Exception {
        builder("feed-5").build().loadFeedListAd(new FeedListAdListener() {
            @Override
            public void onAdError(AdError error) {
                calls.add("error");
            }

            @Override
            public void onAdClicked(AdView adView) {
                calls.add("click");
            }

            @Override
            public void onAdDismissed(AdView adView) {
                calls.add("dismiss");
            }

            @Override
            public void onADExposed(AdView adView) {
                calls.add("exposure");
            }

            @Override
            public void onAdLoaded(List<AdView> adViews) {
                calls.add("loaded");
                // The app renders and attaches the view itself; exposure is only awaited after
                // that.
                adViews.get(0).render(activity);
                container.addView(adViews.get(0).getView());
            }
        });
        awaitCall("exposure");
        container.getChildAt(0).performClick();
        assertEquals(List.of("loaded", "exposure", "click"), calls);
    }

    @Test
    public void nativeFeedCachesLoadedDataUntilExposed() throws Exception {
        final List<NativeAdData> loaded = new ArrayList<>();
        FeedListNativeAdListener listener = new FeedListNativeAdListener() {
            @Override
            public void onAdLoaded(List<NativeAdData> list) {
                loaded.addAll(list);
                calls.add("loaded");
            }

            @Override
            public void onAdError(AdError error) {
                calls.add("error");
            }
        };
        AdRequest request = builder("native-1").setSupportCache(true).build();
        request.loadFeedListNativeAd(listener);
        awaitCall("loaded");
        // The first load leaves one item cached for this code id.
        assertEquals(1, FeedListNativeAdLoader.getCachedCount(request));
        NativeAdData data = loaded.get(0);
        assertTrue(data.getTitle().contains("native-1"));

        // Cleared so the second load's "loaded" is awaited afresh; loaded keeps both items.
        calls.clear();
        builder("native-1").setSupportCache(true).build().loadFeedListNativeAd(listener);
        awaitCall("loaded");
        // The second request is served from the cache, so it has the same title as the first.
        assertEquals(data.getTitle(), loaded.get(1).getTitle());

        FrameLayout adContainer = new FrameLayout(activity);
        data.bindView(adContainer, null, null, Collections.<View>singletonList(adContainer), new NativeAdListener() {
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
        container.addView(adContainer);
        adContainer.performClick();
        assertEquals(List.of("loaded", "exposure", "click"), calls);
        // Exposure takes the item out of the cache, leaving 0.
        assertEquals(0, FeedListNativeAdLoader.getCachedCount(request));
    }

    @Test
    public void rewardVideoLoadsPlaysAndCloses() throws Exception {
        VideoRecorder listener = new VideoRecorder();
        builder("reward-6").setRewardAmount(100).setVolumnOn(false).build().loadRewardVideoAd(listener);
        awaitCall("exposure");
        assertNotNull(listener.controller);
        // 5100 ms of looper time lets the video finish, so "completed" comes before the close.
        advance(5100);
        shownAd().findViewWithTag("close").performClick();
        assertEquals(List.of("loaded", "show", "exposure", "completed", "dismiss"), calls);
    }

    @Test
    public void rewardVideoSkipViewEndsItEarly() throws Exception {
        final android.widget.TextView skip = new android.widget.TextView(activity);
        builder("reward-7").build().loadRewardVideoAd(new VideoRecorder() {
            @Override
            public View getSkipView(Activity activity) {
                return skip;
            }
        });
        awaitCall("exposure");
        // After 1100 ms the skip view shows its countdown label.
        advance(1100);
        assertTrue(skip.getText().toString().startsWith("跳过("));
        skip.performClick();
        // Skipping dismisses without a "completed" callback.
        assertEquals(List.of("loaded", "show", "exposure", "dismiss"), calls);
    }

    @Test
    public void baiduRewardVideoGoesThroughTheBaiduHandler() throws Exception {
        builder("bd-7").build().loadRewardVideoAd(new VideoRecorder());
        awaitCall("exposure");
        // This path finishes after 3100 ms and is closed by clicking the shown ad view itself.
        advance(3100);
        shownAd().performClick();
        assertEquals(List.of("loaded", "show", "exposure", "completed", "dismiss"), calls);
    }

    @Test
    public void fullScreenVideoOnlyLoadedShowsThroughItsController() throws Exception {
        VideoRecorder listener = new VideoRecorder();
        AdRequest request = builder("full-8").build();
        request.loadFullScreenVideoAd(listener);
        awaitCall("exposure");
        advance(5100);
        // Nothing closes this ad, so the list ends at "completed" with no "dismiss".
        assertEquals(List.of("loaded", "show", "exposure", "completed"), calls);
    }

    @Test
    public void errorsReachTheListenerWithCodeAndMessage() throws Exception {
        Recorder listener = new Recorder();
        builder("none-1").setAdContainer(container).build().loadBannerAd(listener);
        awaitCall("error");
        // 40004 with the slot named in the message is the no-ad error.
        assertEquals(40004, listener.error.getErrorCode());
        assertEquals("no ad for slot 'none-1'", listener.error.getErrorMessage());

        calls.clear();
        builder("banner-9").build().loadBannerAd(listener);
        awaitCall("error");
        // Same slot without a container gives 40001.
        assertEquals(40001, listener.error.getErrorCode());

        calls.clear();
        AdRequest recycled = builder("banner-9").setAdContainer(container).build();
        recycled.recycle();
        recycled.loadBannerAd(listener);
        // No await: a recycled request reports 10001 at once from loadBannerAd.
        assertEquals(10001, listener.error.getErrorCode());
    }

    @Test
    public void failedSourceIsRetriedThroughTheApi() throws Exception {
        builder("feed7-reward").build().loadRewardVideoAd(new VideoRecorder());
        awaitCall("exposure");
        assertEquals(List.of("loaded", "show", "exposure"), calls);

        calls.clear();
        Recorder listener = new Recorder();
        builder("feed7-full").build().loadFullScreenVideoAd(new VideoRecorder() {
            @Override
            public void onAdError(AdError error) {
                // Forwarding into a plain Recorder lets the test read the error from listener.
                listener.onAdError(error);
            }
        });
        awaitCall("error");
        assertEquals(11, listener.error.getErrorCode());
    }
}
