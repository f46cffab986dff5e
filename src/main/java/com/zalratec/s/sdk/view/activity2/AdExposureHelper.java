/*
 * Builds tracking events for one native ad shown at a list position: an exposure event, a click
 * event and an error event. Each event is wrapped in a Result that pairs it with a flag saying
 * whether the client listener should be called. buildExposureResult records the exposure time, and
 * buildClickResult measures the time from exposure to click. If no exposure was built first, that
 * time is reported as 0. resolveStrategy picks the click strategy for an Activity and keeps that
 * Activity for getActivity. All events carry the same expose_id, so exposure, click and error can
 * be joined.
 */
package com.zalratec.s.sdk.view.activity2;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import com.zalratec.s.sdk.config.AdConfig;
import com.zalratec.s.sdk.core.ServiceLocator;
import com.zalratec.s.sdk.core.ad.AdClickUtils;
import com.zalratec.s.sdk.core.ad.AdReporter;
import com.zalratec.s.sdk.ad.response.AdResponse;
import com.zalratec.s.sdk.core.event.model.AdEvent;
import com.zalratec.s.sdk.client.AdError;
import com.zalratec.s.sdk.client.NativeAdData;
import com.zalratec.s.sdk.common.log.Logger;
import com.zalratec.sdk.debug.DebugUtils;
import com.zalratec.s.sdk.exception.AdSdkException;
import com.zalratec.s.sdk.view.activity.MockActivity;
import com.zalratec.s.sdk.view.loader.FeedListNativeAdLoader;
import com.zalratec.sdk.view.strategy.AdStrategy;
import com.zalratec.sdk.view.strategy.AdStrategyFactory;
import com.zalratec.sdk.view.strategy.StrategyAdView;

import java.util.UUID;

import vendor.view.android.ui.widget.window.BaiduAdLoader;

public class AdExposureHelper {

    /**
     * The slot response. Its request supplies the code id used in adId and the key for the
     * cached-ad count.
     */
    private AdResponse adSlot;
    private NativeAdData adData;
    private int position;
    private Activity activity;

    /**
     * Wall-clock milliseconds of the latest exposure build. -1 means no exposure has been built
     * yet, and then the click cost is sent as 0.
     */
    private long startTime = -1;
    private String adId = "";

    public AdExposureHelper(AdResponse adResponse, NativeAdData adData, int position) {
        this.adSlot = adResponse;
        this.adData = adData;
        this.position = position;

        // For code id "123" this gives "123_" followed by a random UUID, so each helper gets a
        // distinct id even for the same slot.
        this.adId = adResponse.getRequest().getCodeId() + "_" + UUID.randomUUID().toString();
    }

    public Result buildExposureResult() {

        // A recycled ad yields the shared EMPTY result, whose data is null, and no exposure time
        // is recorded.
        if (adData.isRecycled()) return Result.EMPTY;

        // Building another exposure on the same helper resets this time, so click time counts from
        // the latest exposure.
        startTime = System.currentTimeMillis();

        // Number of ads the feed loader holds cached for this request, sent with the exposure.
        int cached = FeedListNativeAdLoader.getCachedCount(adSlot.getRequest());
        AdEvent exposureEvent = AdEvent.create("exposure", adSlot)
                .put("expose_id", getAdId())
                .put("adTitle", adData.getTitle())
                .put("cached", cached);
        return new Result(exposureEvent, true);
    }

    public void reportExposure() {
        // Reports the whole slot response through the reporter service, which is looked up on each
        // call. This is separate from the exposure event built above.
        ServiceLocator.get(AdReporter.class).report(adSlot);
    }

    public String getAdId() {
        return this.adId;
    }

    public int getPosition() {
        return this.position;
    }

    public Activity getActivity() {
        return this.activity;
    }

    public Result buildClickResult(StrategyAdView strategyAdView) {

        if (adData.isRecycled()) return Result.EMPTY;

        // Milliseconds since exposure: exposure at 10000 and click at 12500 gives 2500. A gap
        // above Integer.MAX_VALUE milliseconds (about 24.8 days) wraps when cast to int.
        int cost = startTime != -1 ? (int) (System.currentTimeMillis() - startTime) : 0;
        String clickType = AdClickUtils.getClickStrategy(strategyAdView);
        boolean isAppAd = adData.isAppAd();
        // This flag becomes both the csr field (1 or 0) and the Result's callback flag.
        boolean callback = AdClickUtils.isCallbackToClient(strategyAdView);

        Logger.debug("NIVEDAHELPER", "isCallback2Client = " + callback);

        // clk_ad_type is 1 for app ads and 2 for any other ad.
        AdEvent adEvent = AdEvent.create("click", adSlot)
                .put("clk_ste", clickType)
                .put("csr", callback ? 1 : 0)
                .put("clk_tm", cost)
                .put("clk_ad_type", isAppAd ? 1 : 2)
                .put("expose_id", getAdId());

        return new Result(adEvent, callback);
    }

    public Result buildErrorResult(AdError error) {
        // Error results always ask for a callback. Unlike the other builders, they are built even
        // when the ad is recycled.
        AdEvent adEvent = AdEvent.create(error, "error", adSlot).put("expose_id", getAdId());
        return new Result(adEvent, true);
    }

    /**
     * 获取广告点击策略
     */
    public AdStrategy resolveStrategy(Activity activity, View strategyAdView, boolean isOnScreen) {

        // A null activity only shows a toast, and only when log printing is on. It still reaches
        // the factory as null unless it is wrapped below.
        if (activity == null) {
            if (AdConfig.getInstance().isPrintLogEnabled()) {
                DebugUtils.showToast("activity context not found!!!");
            }
        }

        // For an off-screen view, its window is wrapped in a MockActivity around the given
        // activity, which may be null. If no window is found or the lookup throws, the original
        // activity is kept.
        if (!isOnScreen) {
            // Wrap the ad view's window in a mock activity for the strategy
            try {
                Window window = BaiduAdLoader.getWindow(strategyAdView);
                if (window != null) {
                    activity = new MockActivity(activity, window);
                }
            } catch (AdSdkException e) {
                e.printStackTrace();
            }
        }
        AdStrategy result;
        result = AdStrategyFactory.getInstance().createStrategyWithActivity(adSlot, activity);

        // Keeps the activity actually used, which may be the mock wrapper, for getActivity.
        this.activity = activity;
        return result;
    }

    public void onStrategyClicked(StrategyAdView strategyAdView) {

    }

    /**
     * Pairs an event with whether the client callback should fire. The builders and EMPTY use the
     * raw type, so data is seen as Object there.
     */
    public static class Result<F> {
        public static final Result EMPTY = new Result(null, true);
        public F data;
        public boolean callback;
        public Result(F data, boolean callback) {
            this.data = data;
            this.callback = callback;
        }
        public boolean isEmpty() {
            // This is an identity check, so only the shared EMPTY counts as empty; a new Result
            // with null data does not.
            return this == EMPTY;
        }
    }
    
}
