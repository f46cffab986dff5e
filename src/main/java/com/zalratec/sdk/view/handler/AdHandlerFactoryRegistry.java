/*
 * Maps integer keys, the solid values taken from slot configs, to the factories that build
 * handlers. registerAll fills the map once, guarded by an atomic flag. getFactory returns
 * AdHandlerFactory.EMPTY for unknown keys, so callers always get a factory.
 */
package com.zalratec.sdk.view.handler;

import com.zalratec.s.sdk.common.log.Logger;
import com.zalratec.s.sdk.view.api.ApiNativeViewFactory;
import com.zalratec.sdk.view.banner.BannerHandlerFactory;
import com.zalratec.s.sdk.view.dsp.DspAdFactory;
import com.zalratec.s.sdk.view.factory.AdStrategyFactory;
import com.zalratec.s.sdk.view.b.h.feed.NativeAdStrategyFactory;
import com.zalratec.s.sdk.view.install.NotInstallStrategyFactory;
import com.zalratec.s.sdk.view.provider.AdViewFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * id 和 AdHandlerFactory 映射
 */
final class AdHandlerFactoryRegistry {
    /**
     * Concurrent map, so lookups from several threads need no extra locking.
     */
    static Map<Integer,AdHandlerFactory> REGISTRY = new ConcurrentHashMap<>();

    static AtomicBoolean initialized = new AtomicBoolean();

    public static void registerAll(){
        Logger.d("AHRFCYC","register enter , cr = " + initialized.get());
        // Only the first caller flips the flag and fills the map; later calls just log.
        if (initialized.compareAndSet(false,true)) {
            Logger.d("AHRFCYC","push to container");
            REGISTRY.put(100,new NotInstallStrategyFactory());
            REGISTRY.put(101, new AdViewFactory());
            REGISTRY.put(1, new AdStrategyFactory());
            REGISTRY.put(105, new DspAdFactory());
            // 10086 is the key AdHandlerFactory uses for API join types and CountRetryPolicy uses
            // for API retries.
            REGISTRY.put(10086, new ApiNativeViewFactory());
            // Keys 106 and 108 resolve to EMPTY, whose createHandler returns null, so their
            // requests end with THROWING_HANDLER.
            REGISTRY.put(106, AdHandlerFactory.EMPTY);
            REGISTRY.put(108, AdHandlerFactory.EMPTY);
            REGISTRY.put(107, new NativeAdStrategyFactory());
            REGISTRY.put(109,new BannerHandlerFactory());
        }
    }

    public static AdHandlerFactory getFactory(int solid){
        AdHandlerFactory adHandlerFactory = REGISTRY.get(solid);
        Logger.d("AHRFCYC","find AdHandlerFactory = " + solid);
        return adHandlerFactory == null ? AdHandlerFactory.EMPTY : adHandlerFactory;
    }
}
