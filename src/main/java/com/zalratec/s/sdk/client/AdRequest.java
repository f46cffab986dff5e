package com.zalratec.s.sdk.client;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.zalratec.s.sdk.client.banner.BannerAdListener;
import com.zalratec.s.sdk.client.data.MultiAdDataLoadListener;
import com.zalratec.s.sdk.client.feedlist.FeedListAdListener;
import com.zalratec.s.sdk.client.feedlist.FeedListNativeAdListener;
import com.zalratec.s.sdk.client.interstitial.InterstitialAdListener;
import com.zalratec.s.sdk.client.splash.SplashAdListener;
import com.zalratec.s.sdk.client.video.FullScreenVideoAdListener;
import com.zalratec.s.sdk.client.video.RewardVideoAdListener;
import com.zalratec.s.sdk.common.recycle.AdRecyclable;
import com.zalratec.s.sdk.common.recycle.Recyclable;
import com.zalratec.s.sdk.config.AdConfig;
import com.zalratec.s.sdk.core.ServiceLocator;
import com.zalratec.sdk.cache.AdLoader;
import com.zalratec.sdk.debug.MessageHandler;
import com.zalratec.sdk.debug.MethodTraceProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * One ad request of the app: built with its Builder, then loaded with one of the loadXxx calls.
 * The listener gets the ad, or an AdError.
 */
public class AdRequest extends AdRecyclable {
    private Context context;
    private String codeId = "";
    private ViewGroup adContainer;
    private int adRequestCount = 1;
    private String rewardName = "";
    private int rewardAmount;
    private String userId = "";
    private boolean volumeOn = true;
    private boolean supportCache;
    private boolean supportVideo = true;
    private int timeoutMs = 5000;
    private VideoSettings videoSettings = new VideoSettings(true, true, false);
    /**
     * Each request gets a new random id. The copy Builder makes a new request too, so a retry has
     * its own id.
     */
    private final String requestId = UUID.randomUUID().toString();
    private long requestTime;
    private AdType adType = AdType.UNKNOWN;
    private AdListeneable adClientListener;
    private boolean onlyLoadAdData;
    private final ExtParameters extParameters = new ExtParameters();
    private final List<Recyclable> recyclables = new ArrayList<>();

    private AdRequest() {
    }

    /**
     * Starts the SDK; the app calls it once from its Application.
     */
    public static void init(Context context, SdkConfiguration configuration) {
        AdClientContext.init(context, configuration);
    }

    public void loadSplashAd(SplashAdListener listener) {
        // On error the listener is told at once and nothing is loaded. With a null listener the
        // error goes nowhere.
        AdError error = prepare(AdType.SPLASH, listener);
        if (error == null) {
            loader().loadSplash(this, listener);
        } else if (listener != null) {
            listener.onAdError(error);
        }
    }

    public void loadBannerAd(BannerAdListener listener) {
        AdError error = prepare(AdType.BANNER, listener);
        if (error == null) {
            loader().loadBanner(this, listener);
        } else if (listener != null) {
            listener.onAdError(error);
        }
    }

    public void loadInterstitialAd(InterstitialAdListener listener) {
        AdError error = prepare(AdType.INTERSTITIAL, listener);
        if (error == null) {
            loader().loadInterstitial(this, listener);
        } else if (listener != null) {
            listener.onAdError(error);
        }
    }

    public void loadRewardVideoAd(RewardVideoAdListener listener) {
        loadRewardVideoAd(listener, false);
    }

    /**
     * With onlyLoadAdData the video is only loaded; the client shows it through the AdController.
     */
    public void loadRewardVideoAd(RewardVideoAdListener listener, boolean onlyLoadAdData) {
        // Set before prepare, so the flag stays on the request even when prepare returns an error.
        this.onlyLoadAdData = onlyLoadAdData;
        AdError error = prepare(AdType.REWARD_VIDEO, listener);
        if (error == null) {
            loader().loadRewardVideo(this, listener);
        } else if (listener != null) {
            listener.onAdError(error);
        }
    }

    public void loadFullScreenVideoAd(FullScreenVideoAdListener listener) {
        AdError error = prepare(AdType.FULL_SCREEN_VIDEO, listener);
        if (error == null) {
            loader().loadFullScreenVideo(this, listener);
        } else if (listener != null) {
            listener.onAdError(error);
        }
    }

    public void loadFeedListAd(FeedListAdListener listener) {
        // Feed list, native feed list and multi-data loads all share the INFORMATION_FLOW type.
        AdError error = prepare(AdType.INFORMATION_FLOW, listener);
        if (error == null) {
            loader().loadFeedList(this, listener);
        } else if (listener != null) {
            listener.onAdError(error);
        }
    }

    public void loadFeedListNativeAd(FeedListNativeAdListener listener) {
        AdError error = prepare(AdType.INFORMATION_FLOW, listener);
        if (error == null) {
            loader().loadFeedListNative(this, listener);
        } else if (listener != null) {
            listener.onAdError(error);
        }
    }

    public void loadMultiAdData(MultiAdDataLoadListener listener) {
        AdError error = prepare(AdType.INFORMATION_FLOW, listener);
        if (error == null) {
            loader().loadMulti(this, listener);
        } else if (listener != null) {
            listener.onAdError(error);
        }
    }

    /**
     * The loader service; with the SDK's debug switch on, its calls are traced.
     */
    private static AdLoader loader() {
        AdLoader loader = ServiceLocator.get(AdLoader.class);
        // The loader is wrapped only when AdConfig reports the SDK enabled. Otherwise the raw
        // loader is returned, or null before init.
        if (loader != null && AdConfig.getInstance().isSdkEnabled()) {
            return MethodTraceProxy.wrap(AdLoader.class, loader, MessageHandler.DEFAULT);
        }
        return loader;
    }

    /**
     * Records the type and listener; a request before init or after recycle gets an error.
     */
    private AdError prepare(AdType type, AdListeneable listener) {
        // Type, listener and time are recorded even when an error is returned.
        this.adType = type;
        this.adClientListener = listener;
        this.requestTime = System.currentTimeMillis();
        AdError error = null;
        // A recycled request is rejected before init is checked, so it gets 10001 even when the
        // SDK is not started.
        if (isRecycled()) {
            error = new AdError(10001, "request recycled");
        } else if (loader() == null) {
            error = new AdError(10000, "sdk not init");
        }
        return error;
    }

    /**
     * Something released with this request (its loaders and handlers).
     */
    public void addRecyclable(Recyclable recyclable) {
        // Guarded by the same lock recycle uses to copy and clear the list.
        synchronized (recyclables) {
            recyclables.add(recyclable);
        }
    }

    @Override
    public boolean recycle() {
        // A second call returns false and recycles nothing.
        if (isRecycled()) {
            return false;
        }
        // The request is marked recycled first, so a load started during cleanup gets error 10001.
        super.recycle();
        List<Recyclable> list;
        synchronized (recyclables) {
            // Items are recycled from a copy outside the lock. A recyclable that calls
            // addRecyclable while recycling does not change the list being iterated.
            list = new ArrayList<>(recyclables);
            recyclables.clear();
        }
        for (Recyclable r : list) {
            r.recycle();
        }
        // Drops the container reference so the view is not held after recycle.
        adContainer = null;
        return true;
    }

    public Context getContext() {
        return context;
    }

    public Activity getActivity() {
        // null when the request was built with a non-Activity context, such as the Application.
        return context instanceof Activity ? (Activity) context : null;
    }

    public String getCodeId() {
        return codeId;
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }

    public int getAdRequestCount() {
        return adRequestCount;
    }

    void setAdRequestCount(int adRequestCount) {
        this.adRequestCount = adRequestCount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getUserID() {
        return userId;
    }

    public boolean isVolumnOn() {
        return volumeOn;
    }

    public boolean isSupportCache() {
        return supportCache;
    }

    public boolean isSupportVideo() {
        return supportVideo;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public VideoSettings getVideoSettings() {
        return videoSettings;
    }

    public String getRequestId() {
        return requestId;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public AdType getAdType() {
        return adType;
    }

    public AdListeneable getAdClientListener() {
        return adClientListener;
    }

    public boolean isOnlyLoadAdData() {
        return onlyLoadAdData;
    }

    public ExtParameters getExtParameters() {
        return extParameters;
    }

    public boolean hasParameterBitValue(String key, int bit) {
        // For example, a stored value of 6 (binary 110) has bit 2 set and bit 1 clear. Values that
        // are not numbers, such as booleans from appendParameter(String, boolean), count as 0.
        return (extParameters.getLong(key, 0) & bit) != 0;
    }

    @Override
    public String toString() {
        return "AdRequest{codeId='" + codeId + "', adType=" + adType + ", requestId=" + requestId + "}";
    }

    /**
     * Extra values of a request (flags and tags), by key.
     */
    public static class ExtParameters {
        private final HashMap<String, Object> values = new HashMap<>();

        public synchronized boolean containsKey(String key) {
            return values.containsKey(key);
        }

        public synchronized Object getObject(String key) {
            return values.get(key);
        }

        public synchronized String getString(String key, String def) {
            Object v = values.get(key);
            // Any non-null value is turned into text, so a stored Boolean true reads as "true".
            return v == null ? def : String.valueOf(v);
        }

        public synchronized long getLong(String key, long def) {
            Object v = values.get(key);
            // Only Number values convert. A Boolean or String under the key gives def.
            return v instanceof Number ? ((Number) v).longValue() : def;
        }

        public synchronized void putObject(String key, Object value) {
            values.put(key, value);
        }

        public synchronized void putString(String key, String value) {
            values.put(key, value);
        }

        public synchronized void putLong(String key, long value) {
            values.put(key, value);
        }

        synchronized void putAll(ExtParameters other) {
            values.putAll(other.values);
        }
    }

    public static class Builder {
        private final AdRequest request = new AdRequest();

        public Builder(Context context) {
            request.context = context;
        }

        /**
         * A copy of another request (code id, container, counts, rewards, parameters), e.g. for a
         * retry.
         */
        public Builder(AdRequest other) {
            // The listener, ad type and request time are not copied; the next load call sets them.
            // The VideoSettings object is shared, not copied.
            request.context = other.context;
            request.codeId = other.codeId;
            request.adContainer = other.adContainer;
            request.adRequestCount = other.adRequestCount;
            request.rewardName = other.rewardName;
            request.rewardAmount = other.rewardAmount;
            request.userId = other.userId;
            request.volumeOn = other.volumeOn;
            request.supportCache = other.supportCache;
            request.supportVideo = other.supportVideo;
            request.timeoutMs = other.timeoutMs;
            request.videoSettings = other.videoSettings;
            request.onlyLoadAdData = other.onlyLoadAdData;
            request.extParameters.putAll(other.extParameters);
        }

        public Builder setCodeId(String codeId) {
            // null becomes "". The other setters store null as given.
            request.codeId = codeId == null ? "" : codeId;
            return this;
        }

        public Builder setAdContainer(ViewGroup adContainer) {
            request.adContainer = adContainer;
            return this;
        }

        public Builder setAdRequestCount(int count) {
            request.adRequestCount = count;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            request.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            request.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserID(String userId) {
            request.userId = userId;
            return this;
        }

        public Builder setVolumnOn(boolean volumeOn) {
            request.volumeOn = volumeOn;
            return this;
        }

        public Builder setSupportCache(boolean supportCache) {
            request.supportCache = supportCache;
            return this;
        }

        public Builder setTimeoutMs(int timeoutMs) {
            request.timeoutMs = timeoutMs;
            return this;
        }

        public Builder appendParameter(String key, boolean value) {
            // Stored as a Boolean, which getLong reads as its default.
            request.extParameters.putObject(key, value);
            return this;
        }

        public Builder appendParameter(String key, int value) {
            // Stored as a Long, so getLong and hasParameterBitValue can read it.
            request.extParameters.putLong(key, value);
            return this;
        }

        public AdRequest build() {
            // Returns the same request on every call; the Builder never makes a new one.
            return request;
        }
    }
}
