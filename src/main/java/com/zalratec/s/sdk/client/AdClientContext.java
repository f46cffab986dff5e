package com.zalratec.s.sdk.client;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;

import com.zalratec.s.sdk.core.ServiceLocator;
import com.zalratec.s.sdk.debug.tracker.DisabledTracker;
import com.zalratec.s.sdk.debug.tracker.ExceptionTracker;
import com.zalratec.s.sdk.debug.tracker.LogTracker;
import com.zalratec.s.sdk.debug.tracker.Tracker;
import com.zalratec.s.sdk.core.ad.AdReporter;
import com.zalratec.s.sdk.core.ad.AdStrategyFinder;
import com.zalratec.s.sdk.exception.AdSdkException;
import com.zalratec.s.sdk.service.ad.AdConfigRepository;
import com.zalratec.s.sdk.view.strategy.hook.HookRegistry;
import com.zalratec.s.sdk.view.strategy.lifecycle.LifecycleDispatcher;
import com.zalratec.s.sdk.common.cache.DataCache;
import com.zalratec.sdk.cache.AdLoaderImpl;
import com.zalratec.sdk.debug.DebugUtils;
import com.zalratec.sdk.module.ModuleImpl;
import com.zalratec.sdk.service.DynamicServiceImpl;
import com.zalratec.sdk.storage.EmptyStorageManager;
import com.zalratec.sdk.view.strategy.SdkCore;

/**
 * The SDK's process-wide state: the application context, the configuration and the services
 * registered at init.
 */
public final class AdClientContext {
    /**
     * When the application (cold) started; SdkProvider stamps it before init.
     */
    public static long sInitApplicationTimeWithCold;

    /**
     * These are written under the init lock but read without it. volatile makes the writes visible
     * to other threads.
     */
    private static volatile Context clientContext;
    private static volatile SdkConfiguration configuration;
    private static volatile boolean coreReady;
    private static final SdkCore SDK_CORE = new SdkCore();
    private static Tracker sdkTracker;

    private AdClientContext() {
    }

    static synchronized void init(Context context, SdkConfiguration sdkConfiguration) {
        // The application context is kept when available, so a passed Activity is not held for the
        // life of the process.
        clientContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        configuration = sdkConfiguration;
        // Only stamped here when SdkProvider has not already set it.
        if (sInitApplicationTimeWithCold == 0) {
            sInitApplicationTimeWithCold = System.currentTimeMillis();
        }
        // Services are registered only on the first init. Later calls only replace the context and
        // configuration.
        if (!coreReady) {
            ServiceLocator.register(clientContext, new AdConfigRepository());
            ServiceLocator.register(clientContext, new AdLoaderImpl());
            ServiceLocator.register(clientContext, new AdReporter());
            ServiceLocator.register(clientContext, new EmptyStorageManager());
            ServiceLocator.register(clientContext, new DynamicServiceImpl());
            ServiceLocator.register(clientContext, new ModuleImpl());
            ServiceLocator.register(clientContext, new AdStrategyFinder());
            DataCache.init(clientContext);
            DebugUtils.restoreDebugSettings();
            HookRegistry.registerHooks();
            // Set last, so isCoreRealy returns true only after every registration has finished.
            coreReady = true;
        }
        // Runs on every init with an Application context, not only the first.
        if (clientContext instanceof Application) {
            LifecycleDispatcher.install((Application) clientContext);
        }
    }

    public static Context getClientContext() {
        return clientContext;
    }

    public static SdkConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * The debug trace chain: log, then exception stacks (when print-log is on), then the end.
     */
    public static synchronized Tracker getSdkTracker() {
        // Built once, lazily, under the class lock.
        if (sdkTracker == null) {
            sdkTracker = new LogTracker(new ExceptionTracker(new DisabledTracker(null))).enable();
        }
        return sdkTracker;
    }

    public static SdkCore getSdkCore() {
        return SDK_CORE;
    }

    public static boolean isCoreRealy() {
        return coreReady;
    }

    public static Context findAvailableContext() throws AdSdkException {
        if (clientContext == null) {
            // Error 10000, the same code AdRequest gives a request made before init.
            throw new AdSdkException(10000, "sdk not init");
        }
        return clientContext;
    }

    public static LayoutInflater getLayoutInflater(Context context) {
        return LayoutInflater.from(context);
    }

    /**
     * The request's own activity, else the given one.
     */
    public static Activity getActivity(AdRequest request, Activity activity) {
        Activity own = request == null ? null : request.getActivity();
        return own != null ? own : activity;
    }

    public static void resetAdRequestCount(AdRequest request, int count) {
        request.setAdRequestCount(count);
    }

    public static void simpleRecycle(AdRequest request) {
        if (request != null) {
            request.recycle();
        }
    }
}
