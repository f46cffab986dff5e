/*
 * Retries a failed ad load by cloning the original request and loading it again with a copied slot
 * config. If another config follows the current index, the retry moves to it. Otherwise, if the
 * slot has an API source, the retry uses a single config switched to source 10086. retryCount is
 * shared across calls and limits how often this happens. recycle releases the last cloned request.
 */
package com.zalratec.sdk.view.handler;

import com.zalratec.s.sdk.ad.response.AdResponse;
import com.zalratec.s.sdk.ad.response.AdSlotConfig;
import com.zalratec.s.sdk.ad.response.ConfigBeans;
import com.zalratec.s.sdk.client.AdListeneable;
import com.zalratec.s.sdk.client.AdRequest;
import com.zalratec.s.sdk.client.AdType;
import com.zalratec.s.sdk.client.feedlist.FeedListNativeAdListener;
import com.zalratec.s.sdk.client.video.RewardVideoAdListener;
import com.zalratec.s.sdk.common.recycle.AdRecyclable;
import com.zalratec.s.sdk.common.log.Logger;
import com.zalratec.s.sdk.exception.AdSdkException;
import com.zalratec.s.sdk.request.RequestParams;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 按次数重试的策略
 */
public class CountRetryPolicy extends AdRecyclable implements AdRetryPolicy {

    /**
     * canRetry compares with <=, so the default of 1 allows two retries: count 0 passes and
     * becomes 1, count 1 passes and becomes 2, count 2 stops.
     */
    private int maxRetryCount = 1;
    /**
     * Counts retries made through this instance; it also serves as the index of the next config to
     * try.
     */
    AtomicInteger retryCount = new AtomicInteger(0);
    /**
     * Held only so recycle can release the most recent cloned request.
     */
    private AdRequest lastRequest;

    public CountRetryPolicy() {
        this(1);
    }

    public CountRetryPolicy(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    @Override
    public boolean shouldRetry(AdResponse adResponse) {
        Logger.d("ARDPLY","retry enter");
        if(!this.isEnabled()) {
            Logger.d("ARDPLY","retry policy disable");
            return false;
        }
        try {
            // Checked first, so even an API fallback is refused once the count passes
            // maxRetryCount.
            if(!canRetry(adResponse)) {
                Logger.d("ARDPLY","can't retry, reason ge max count");
                return false;
            }
            boolean result = false;
            if (!hasNext(adResponse)) {
                // 当前solid没有更多的备选广告资源，如果有api 则走api
                int solidForApi;
                // With no further config and no API source there is nothing left to try.
                if (adResponse.getResponseData().hasApi()) {
                    Logger.d("ARDPLY","retry api");
                    solidForApi = 10086;
                } else {
                    Logger.d("ARDPLY","can't retry, no api");
                    return false;
                }

                // The API retry also uses up one count, so it is bounded by maxRetryCount like the
                // others.
                retryCount.incrementAndGet(); // retry api count
                AdRequest request = adResponse.getRequest(); //原始的
                AdRequest newRequest = RequestParams.cloneForSync(request,solidForApi, false);
                lastRequest = newRequest;
                Logger.d("ARDPLY","newAdRequest = " + RequestParams.isSyncRequest(newRequest));
                AdSlotConfig originAdSlotConfig = adResponse.getResponseData();
                // Changes go to a copy made with AdSlotConfig's copy constructor, not to the
                // original response's config object.
                AdSlotConfig newConfig = new AdSlotConfig(originAdSlotConfig);
                List<ConfigBeans> l = newConfig.getConfigList();
                // Replaces the list with one copy of the current config, retargeted to source
                // 10086 with an empty slot id; if getCurrentConfig throws, the exception is
                // printed and the list stays as copied.
                try {
                    ConfigBeans current = originAdSlotConfig.getCurrentConfig();
                    ConfigBeans t = new ConfigBeans(current);
                    t.setAdType(String.valueOf(solidForApi));
                    t.setSource(solidForApi);
                    t.setSlotId(""); //清空slot id
                    l.clear(); // 清空列表的slot config
                    l.add(t);
                }catch (AdSdkException e) {
                    e.printStackTrace();
                }
                // The rebuilt config travels with the new request under this tag key.
                RequestParams.putTagObject(newRequest,"ad_request_response_data",newConfig);
                result = executeRequest(newRequest, request);
                Logger.d("ARDPLY","retry api exit, result = " + result);

            } else {
                //使用下一个solid重试
                int count = retryCount.incrementAndGet();
                Logger.d("ARDPLY","retry enter, count = " + count);
                Logger.d("ARDPLY","retry enter, retryAd3rdSdkConfig = " + adResponse.getResponseData().getConfig(count).getSlotId());

                AdRequest request = adResponse.getRequest(); //原始的
                AdRequest newRequest = RequestParams.cloneForSync(request,-1, false);
                lastRequest = newRequest;
                AdSlotConfig newAdSlotConfig = adResponse.getResponseData();
                AdSlotConfig newConfig = new AdSlotConfig(newAdSlotConfig); //创建一个副本
                // Points the copy at the config that hasNext found at this index.
                newConfig.setCurrentIndex(count);
                Logger.d("ARDPLY","retry enter,new solid = " + newConfig.getCurrentSolid());

                RequestParams.putTagObject(newRequest,"ad_request_response_data",newConfig);
                result = executeRequest(newRequest, request);
                Logger.d("ARDPLY","retry sdk exit, result = " + result);
            }

            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true for the types it reloads; other types, SPLASH included, are not retried, so
     * their error reaches the listener. The old request's listener is cast to match its ad type.
     */
    protected boolean executeRequest(AdRequest adRequest,AdRequest oldAdRequest) {
        // Type and listener come from the original request, since the clone is only the carrier
        // for the new config.
        AdType adType = oldAdRequest.getAdType();
        final AdListeneable eventListener = oldAdRequest.getAdClientListener();

        if (AdType.SPLASH == adType) {
            Logger.d("ARDPLY","executeAdRequest enter ,  loadSplashAd");
            return false;
        }else if (AdType.INFORMATION_FLOW == adType) {
            Logger.d("ARDPLY","executeAdRequest enter ,  loadFeedListNativeAd");
            adRequest.loadFeedListNativeAd((FeedListNativeAdListener) eventListener);
        }
        else if (AdType.REWARD_VIDEO == adType) {
            Logger.d("ARDPLY","executeAdRequest enter ,  loadRewardVideoAd ,isOnlyLoadAdData = " + adRequest.isOnlyLoadAdData());
            adRequest.loadRewardVideoAd((RewardVideoAdListener) eventListener, adRequest.isOnlyLoadAdData());
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean recycle(){
        Logger.d("ARDPLY","recycle enter ");
        // Releases the cloned request once; later calls, or calls with no retry made, do nothing
        // but still return true.
        if(!isRecycled() && lastRequest != null) {
            super.recycle();
            Logger.d("ARDPLY","recycle ");
            lastRequest.recycle();
            lastRequest = null;
        }
        return true;
    }

    /**
     * Looks one index ahead of the count: with count 0 it checks config 1, and a null there means
     * no next config.
     */
    boolean hasNext(AdResponse adResponse) {
        Logger.d("ARDPLY","hasNext enter");
        if(!this.isEnabled()) {
            Logger.d("ARDPLY","retry policy disable");
            return false;
        }
        int count = retryCount.get();
        final AdSlotConfig cfg = adResponse.getResponseData();
        final ConfigBeans f = cfg.getConfig(count + 1);
        return f != null;
    }

    /**
     * Unlike hasNext, this looks only at the count and ignores the configs.
     */
    boolean canRetry(AdResponse adResponse) {
        Logger.d("ARDPLY"," canRetry enter");
        if(!this.isEnabled()) {
            Logger.d("ARDPLY","retry policy disable");
            return false;
        }
        int count = retryCount.get();
        Logger.d("ARDPLY","count = " + count);
        return count <= maxRetryCount;
    }


    /**
     * Gate read by shouldRetry, hasNext and canRetry; it returns true, so their results depend on
     * the count and configs.
     */
    private boolean isEnabled(){
        return true;
    }

}
