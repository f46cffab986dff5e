/*
 * Loads feed-list native ads for one request and keeps delivered batches in a process-wide cache
 * keyed by code id, so later requests can be served without a server round trip. performLoad reads
 * the server config first, because the cache decision depends on it. If caching is allowed,
 * tryUseCache posts cached ads to the listener and may end the load there; otherwise the handler
 * fetches ads, and the "loaded" event caches the batch and passes it on. Each cached ad is wrapped
 * in an interceptor, and its exposure tracker or its recycle call removes its node from the shared
 * cache.
 */
package com.zalratec.s.sdk.view.loader;

import android.view.View;

import com.zalratec.ads.sdk.common.runtime.ExecutorUtils;
import com.zalratec.s.sdk.ad.response.AdResponse;
import com.zalratec.s.sdk.ad.response.ConfigBeans;
import com.zalratec.s.sdk.client.AdClientContext;
import com.zalratec.s.sdk.client.AdError;
import com.zalratec.s.sdk.client.AdListeneable;
import com.zalratec.s.sdk.client.AdRequest;
import com.zalratec.s.sdk.client.NativeAdCallbackInterceptor;
import com.zalratec.s.sdk.client.NativeAdData;
import com.zalratec.s.sdk.client.NativeAdDataInterceptor;
import com.zalratec.s.sdk.client.NativeAdListener;
import com.zalratec.s.sdk.client.data.AdDataListener;
import com.zalratec.s.sdk.client.feedlist.FeedListNativeAdListener;
import com.zalratec.s.sdk.client.media.MediaAdView;
import com.zalratec.s.sdk.client.media.NativeAdMediaListener;
import com.zalratec.s.sdk.common.log.Logger;
import com.zalratec.s.sdk.common.runtime.event.AdEventFilter;
import com.zalratec.s.sdk.common.util.BoundedList;
import com.zalratec.s.sdk.core.AdConfigCenter;
import com.zalratec.sdk.cache.CacheNode;
import com.zalratec.sdk.view.handler.AdHandler;
import com.zalratec.s.sdk.exception.AdSdkException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 信息流广告
 */
public class FeedListNativeAdLoader extends AdHandlerBase {

    /**
     * Set in performLoad before any callback can fire. It is swapped for EMPTY after a cache
     * delivery or an auto-recycle, so later callbacks from this loader reach no client.
     */
    private FeedListNativeAdListener listener;
    /**
     * Static, so every loader instance in the process shares it. There is one BoundedList per code
     * id, and nothing here ever removes a key.
     */
    private static LinkedHashMap<String, BoundedList> cacheByCodeId =new LinkedHashMap<>();

    /**
     * Defaults to 1 and is overwritten by applyServerConfig. It is the count passed to
     * resetAdRequestCount and the cache size tryUseCache needs to skip the server.
     */
    int serverRequestCount = 1;
    /**
     * The number of ads handed to the client, whether they come from the cache or from
     * addToCache's trimmed list.
     */
    int requestCount = 1;

    /**
     * Only applies when a code id's list is first created; an existing list keeps its original
     * bound.
     */
    int cacheCapacity=25;
    /**
     * Default 72000 seconds (20 hours), replaced by server config and copied onto each cache node
     * as maxCacheSeconds.
     */
    int maxCacheTimeSeconds = 20 * 3600;
    /**
     * How many exposures a cached video ad may get before ExposureTracker drops it; it is also
     * stored as each node's priority.
     */
    int videoExposeMaxCount = 1;

    private FeedListNativeAdLoader(AdRequest request) {
        super(request);
    }

    /**
     * Returns true only when cached ads were delivered and the cache still holds at least
     * serverRequestCount entries after they were removed. Example: requestCount 2 with 5 usable
     * entries leaves 3; with serverRequestCount 3 the load stops here, but with 4 the cached ads
     * are still delivered and performLoad goes on to the handler.
     */
    private boolean tryUseCache(AdResponse r) {
        BoundedList<CacheNode<NativeAdData>> cacheCollection = getOrCreateCache(
                request.getCodeId(), cacheCapacity);
        if (!cacheCollection.isEmpty()) {
            // The taken entries are removed inside this call, so the size checked below is the
            // size left after removal.
            final List<NativeAdData> cacheDataList = getAvailableCacheData(cacheCollection, requestCount);
            Logger.d("FLNAD", "tryUseCache total cached size = " + cacheCollection.size() + " , getlist from cache size = " + cacheDataList.size());
            if (cacheDataList != null && !cacheDataList.isEmpty()) {
                // Delivery is posted to the main thread, and the listener is cleared in the same
                // runnable so this loader delivers to the client only once.
                ExecutorUtils.runOnMainThreadAsync(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdLoaded(cacheDataList);
                        listener = FeedListNativeAdListener.EMPTY;
                    }
                });
                if (cacheCollection.size() >= serverRequestCount) {
                    return true;
                } else {
                    Logger.d("FLNAD", "surpse cacheCollection size("+cacheCollection.size()+")" +
                            " < request3rdSdkCount("+serverRequestCount+")");
                }
            }
        } else {
            Logger.d("FLNAD", "tryUseCache cached size 0");
        }
        return false;
    }

    @Override
    protected AdEventFilter buildEventChain() {
        return AdConfigCenter.EventChainFactory.create(AdConfigCenter.DEFAULT_KEY);
    }

    void recycleIfAutoRecycle() {
        // Auto-recycle is opt-in: it needs the request to carry bit value 2048 under this key, and
        // a null request means no recycle.
        boolean isAutoRecycle = false;
        AdRequest r = this.request;
        if (r != null) {
            isAutoRecycle = r.hasParameterBitValue("com.sdk.key.ESP", 2048);
        }
        Logger.i("FLNAD", "simpleRecycle enter , is auto recycle = " + isAutoRecycle);
        if (isAutoRecycle) {
            listener = FeedListNativeAdListener.EMPTY;
            AdClientContext.simpleRecycle(request);
        }
    }

    /**
     * 接口服务器返回的配置信息
     * @param r
     */
    private void applyServerConfig(AdResponse r) {
        // A thrown AdSdkException is only printed, so any fields not yet assigned keep their
        // earlier values, including the defaults above.
        try {
            ConfigBeans configBeans = r.getResponseData().getConfigBeans();
            serverRequestCount = configBeans.getShowType();
            maxCacheTimeSeconds = configBeans.getShowTimes();
            videoExposeMaxCount = configBeans.getClickCount();
            // Read from the request rather than the response, so the client decides how many ads
            // it gets.
            requestCount = request.getAdRequestCount();
            Logger.d("FLNAD", "request count gcc= " + serverRequestCount
                            + " , maxCacheTimeSeconds = " + maxCacheTimeSeconds
                            + " , videoExporseMaxCount = " + videoExposeMaxCount
            );
        } catch (AdSdkException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean onEvent(String event, AdResponse r, Object data) {
        boolean handled = true;
        if ("error".equals(event)) {
            // Errors go straight to the listener and skip auto-recycle, unlike the loaded path.
            listener.onAdError((AdError) data);
        } else if ("loaded".equals(event)) {
            List<NativeAdData> dataList = (List<NativeAdData>) data;
            Logger.d("FLNAD", "clientFeedNativeListener = " + listener);
            boolean unifiedCacheDesistion = isCacheSupported(request, r);
            if (unifiedCacheDesistion) {
                // addToCache refills dataList in place with at most requestCount interceptors, so
                // the listener below receives the wrapped ads, not the raw ones.
                addToCache(dataList,
                        getOrCreateCache(r.getRequest().getCodeId(), cacheCapacity));
            }
            listener.onAdLoaded(dataList);
            recycleIfAutoRecycle();
        }
        // Every event is reported as handled, whether or not it matched a branch.
        return handled;
    }


    /**
     * A fresh loader is made per call, so the counters are per request while the cache stays
     * shared.
     */
    public static boolean load(AdRequest request, AdListeneable listener) {
        FeedListNativeAdLoader loader = new FeedListNativeAdLoader(request);
        return loader.startLoad(listener);
    }

    /**
     * Caching is refused when the server asks for more ads than the client requested. Example:
     * server 3 and client 2 gives false. Server 2 and client 2 goes on, and either the client flag
     * or the server flag is enough.
     */
    private boolean isCacheSupported(AdRequest request, AdResponse r) {

        boolean clientUnifiedCacheDesistion = serverRequestCount > request.getAdRequestCount();
        if (clientUnifiedCacheDesistion) {
            Logger.d("FLNAD", "not support cache gcc = " + serverRequestCount);
            return false;
        }

        boolean clientSupportCahce = request.isSupportCache();
        boolean serverRequestCache = r.getResponseData().isServerCache();
        Logger.d("FLNAD", "clientSupportCahce = "
                + clientSupportCahce + " , serverRequestCache = " + serverRequestCache);
        return  clientSupportCahce || serverRequestCache;
    }


    /**
     * Reports the raw list size without filtering expired or recycled entries. It returns 0 for an
     * unknown code id and does not create a list.
     */
    public static int getCachedCount(AdRequest request) {
        int cachedSize = 0;
        String codeId = request.getCodeId();
        BoundedList<CacheNode<NativeAdData>> cacheCollection = cacheByCodeId.get(codeId);
        if (cacheCollection != null && !cacheCollection.isEmpty()) {
            cachedSize = cacheCollection.size();
        }
        return cachedSize;
    }

    /**
     * 真正进行广告加载的方法
     * @param handler
     * @param r
     * @param listener
     * @throws AdSdkException
     */
    @Override
    public void performLoad(AdHandler handler, AdResponse r, AdListeneable listener)
            throws AdSdkException {
        // Assigned first because tryUseCache and onEvent both call it.
        this.listener = (FeedListNativeAdListener)
                resolveListener(listener, FeedListNativeAdListener.EMPTY);
        // Must run before isCacheSupported, which reads serverRequestCount.
        applyServerConfig(r);
        if (isCacheSupported(request, r)) {
            boolean cacheHit = tryUseCache(r);
            if (cacheHit) {
                return;
            }
        } else {
            Logger.d("FLNAD", "not support cache");
        }
        // Runs only on a cache miss or when caching is off, before the handler asks the server.
        resetRequestCount(r);
        handler.handleAd(r, listener);
    }

    private void resetRequestCount(AdResponse r) {
        // A zero or negative server count leaves the request's count unchanged.
        if (serverRequestCount > 0) {
            AdClientContext.resetAdRequestCount(request, serverRequestCount);
            Logger.d("FLNAD", "reset ad request count,serverRequestCount = " + serverRequestCount);
        }
    }

    @Override
    public void onLoadError(AdRequest r, AdError error, AdListeneable listener) {
        // Uses the listener argument, not the field; with a null listener, neither the callback
        // nor the recycle runs.
        if (listener != null) {
            FeedListNativeAdListener l = ((FeedListNativeAdListener) listener);
            l.onAdError(error);
            recycleIfAutoRecycle();
        }
    }

    /**
     * All or nothing: it returns limitSize ads and removes them together with dead entries, or
     * returns an empty list and removes nothing. Example: limit 2 with [expired A, B, unloaded
     * video C, D, E] returns [B, D] and removes A, B and D, leaving C and E. With only B usable,
     * it returns empty and A also stays.
     */
    private List<NativeAdData> getAvailableCacheData(BoundedList<CacheNode<NativeAdData>> cacheCollection, int limitSize) {
        int cachedSize = cacheCollection.size();
        List<NativeAdData> newDataList = new ArrayList<>();
        Logger.d("FLNAD", "getAvailableNativeAdDataList requestCount = "
                + limitSize + " , total cache size = " + cachedSize);
        // Cheap early exit on the raw size, before any scan.
        if (limitSize > cachedSize) {
            Logger.d("FLNAD", "getAvailableNativeAdDataList requestCount > cacheSize");
            return Collections.EMPTY_LIST;
        }
        List<CacheNode<NativeAdData>> willRemoveList = new ArrayList<>();
        int expiredCount = 0;
        int recycledCount = 0;
        for (int i = 0; i < cachedSize; i++) {
            CacheNode<NativeAdData> item = cacheCollection.get(i);
            NativeAdData cacheData = item.data;
            boolean isExpired = item.isExpired();
            boolean isRecycled = cacheData.isRecycled();
            boolean willRemove = isExpired ||
                    isRecycled;
            if (!willRemove) {
                // Once the list is full, further usable entries stay cached for later requests.
                if (newDataList.size() >= limitSize) {
                    Logger.d("FLNAD", "getAvailableNativeAdDataList continue, datalist is fill");
                    continue;
                }

                // A video ad that has not finished loading is skipped but left in the cache.
                if (cacheData.isVideoAd() &&
                        !cacheData.isLoaded()) {
                    Logger.d("FLNAD", "getAvailableNativeAdDataList continue, AdData is video and no loaded");
                    continue;
                }
                Logger.d("FLNAD", "available item = " + item
                        + " , cacheData.title = " + cacheData.getTitle()
                        + " , cacheData.isRecycled = " + cacheData.isRecycled());
                newDataList.add(item.data);
                willRemoveList.add(item);
            } else {
                if (isExpired) {
                    ++expiredCount;
                }
                if (isRecycled) {
                    ++recycledCount;
                }
                willRemoveList.add(item);
            }
        }
        Logger.d("FLNAD", "getAvailableNativeAdDataList willRemoveListSize = "
                + willRemoveList.size()
                + " , expiredCount = " + expiredCount + " , recycledCount = " + recycledCount);
        if (limitSize > newDataList.size()) {
            Logger.d("FLNAD", "getAvailableNativeAdDataList requestCount > newDataList.size()");
            return Collections.EMPTY_LIST;
        } else if (willRemoveList.size() > 0) {
            cacheCollection.removeAll(willRemoveList);
        }
        return newDataList;
    }

    /**
     * Creates the list lazily on first use, so maxSize matters only then.
     */
    private BoundedList<CacheNode<NativeAdData>> getOrCreateCache(String codeId, int maxSize) {
        BoundedList<CacheNode<NativeAdData>> cacheCollection = null;
        if (cacheByCodeId.containsKey(codeId)) {
            cacheCollection = cacheByCodeId.get(codeId);
        } else {
            cacheCollection = BoundedList.create(maxSize, true);
            cacheByCodeId.put(codeId, cacheCollection);
        }
        return cacheCollection;
    }

    /**
     * Only non-recycled ads are cached. The return value is always false and onEvent ignores it.
     */
    protected boolean addToCache(final List<NativeAdData> newDataList,
                                 BoundedList<CacheNode<NativeAdData>> cacheCollection) {

        List<NativeAdDataInterceptor> interceptorList = new ArrayList<>();
        // 缓存
        for (int i = 0; i < newDataList.size(); i++) {
            NativeAdData adData = newDataList.get(i);
            boolean isRecycled = adData.isRecycled();
            if (!isRecycled) {
                final CacheNode<NativeAdData> node = CacheNode.create();
                // Stamps each node with its insert time and with the exposure limit and lifetime
                // taken from server config.
                node.putTime = System.currentTimeMillis();
                node.priority = videoExposeMaxCount;
                node.maxCacheSeconds = maxCacheTimeSeconds;
                NativeAdDataInterceptor interceptor =
                        new NativeAdDataInterceptor(adData) {
                            // Each view binding wraps the client's listener in a new tracker tied
                            // to this node.
                            protected NativeAdListener createListener(View adContainer, AdDataListener listener, NativeAdData adData1) {
                                return new ExposureTracker(listener, cacheCollection, node);
                            }

                            @Override
                            protected AdDataListener onHandleBindViewBefore(View adContainerView, AdDataListener listener, NativeAdData adData) {
                                return createListener(adContainerView, listener, adData);
                            }

                            @Override
                            protected NativeAdMediaListener onHandleBindMediaViewBefore(MediaAdView mediaAdView, NativeAdMediaListener listener, NativeAdData adData) {
                                // Media bindings pass the listener through, so media callbacks
                                // never touch the cache.
                                return listener;
                            }

                            @Override
                            public boolean recycle() {
                                Logger.d("FLNAD", "recycle enter, adTitle = " + adData.getTitle());
                                if (cacheCollection.contains(node)) {
                                    cacheCollection.remove(node);
                                    Logger.d("FLNAD", "remove it("
                                            + adData.getTitle() + ") , reason recycle , surplus size = " + cacheCollection.size());
                                }
                                return super.recycle();
                            }
                        };
                // The node stores the interceptor, not the raw ad, so an ad served later from the
                // cache keeps its tracking and its recycle hook.
                node.data = interceptor;
                Logger.d("FLNAD", "put cache,title = " + adData.getTitle());
                cacheCollection.add(node);
                interceptorList.add(interceptor);
            }
        }
        Logger.d("FLNAD", "total cache size = " + cacheCollection.size());
        // Example: 5 new items and requestCount 2 leave the first 2 interceptors in newDataList
        // while all 5 stay cached; recycled items are dropped, so the count is taken from the
        // interceptors. The raw cast reuses the caller's list, which holds because each
        // interceptor is a NativeAdData.
        int size =  interceptorList.size() <= requestCount ? interceptorList.size() : requestCount;
        // Clear before refilling, so the caller's list ends up holding only the trimmed
        // interceptors.
        newDataList.clear();
        final List<NativeAdDataInterceptor> finalInterceptorList=(List) newDataList;
        for (int i = 0; i < size; i++) {
            finalInterceptorList.add(interceptorList.get(i));
        }
        return false;
    }

    /**
     * 广告展示回调拦截
     */
    private class ExposureTracker extends NativeAdCallbackInterceptor {

        /**
         * Non-static, so it reads the loader's current videoExposeMaxCount when an exposure
         * happens.
         */
        BoundedList<CacheNode<NativeAdData>> cacheCollection;
        private CacheNode<NativeAdData> cachedItem;
        /**
         * Starts at 0 for each binding, because every bind creates a new tracker.
         */
        private int exposedCount = 0;

        public ExposureTracker(AdDataListener listener, BoundedList<CacheNode<NativeAdData>> cacheCollection, CacheNode<NativeAdData> node) {
            super(listener);
            this.cacheCollection = cacheCollection;
            this.cachedItem = node;
        }

        @Override
        protected void onCallbackADExposedBefore() {
            NativeAdData clientLocalAdData = cachedItem.data;
            Logger.d("FLNAD", "onCallbackADExposedBefore enter, adTitle = "
                    + clientLocalAdData.getTitle());

            if (clientLocalAdData.isVideoAd()) {
                ++exposedCount;
                if (videoExposeMaxCount > exposedCount) {
                    Logger.d("FLNAD", "continue to use(video ad , exposedCount = "
                                    + exposedCount + ") , videoExporseMaxCount = "
                                    + videoExposeMaxCount
                    );
                    return;
                }
            }
            if (cacheCollection.contains(cachedItem)) {
                cacheCollection.remove(cachedItem);
                Logger.d("FLNAD", "remove it("
                        + clientLocalAdData.getTitle() + ") , reason exposed ,surplus size = " + cacheCollection.size());
            }
        }


        @Override
        protected void onCallbackADClickedBefore() {
        }
    }

    @Override
    protected boolean isRetryEnabled() {
        return false;
    }

}
