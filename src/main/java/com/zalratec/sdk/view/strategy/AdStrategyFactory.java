package com.zalratec.sdk.view.strategy;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zalratec.s.sdk.ad.response.AdResponse;
import com.zalratec.s.sdk.common.lifecycle.ActivityState;
import com.zalratec.s.sdk.config.AdConfig;
import com.zalratec.s.sdk.core.ServiceLocator;
import com.zalratec.s.sdk.core.ad.AdStrategyFinder;
import com.zalratec.s.sdk.debug.view.DebugOverlayController;
import com.zalratec.s.sdk.view.strategy.cache.AdViewCacheManager;
import com.zalratec.s.sdk.view.strategy.hook.WindowCallbackWrapper;

/**
 * Makes the click strategies: for an ad view (caches the view and lays its cell matrix over it,
 * drawn by the debug overlay when cell drawing is on) and for an activity (puts the SDK's window callback in front of the activity's).
 */
public final class AdStrategyFactory {
    private static final AdStrategyFactory INSTANCE = new AdStrategyFactory();

    private AdStrategyFactory() {
    }

    public static AdStrategyFactory getInstance() {
        return INSTANCE;
    }

    public AdStrategy createStrategyWithActivity(AdResponse response, Activity activity) {
        return new AdStrategy() {
            @Override
            public boolean handleTouch(StrategyAdView adView, boolean isOnScreen) {
                if (adView == null || adView.isRecycled() || adView.getView() == null) {
                    return false;
                }
                AdViewCacheManager.cacheAdView(adView);
                AdStrategyFinder finder = ServiceLocator.get(AdStrategyFinder.class);
                View v = adView.getView();
                if (finder != null && response != null) {
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    finder.putCellMatrix(response.getRequest(), new CellMatrix(
                            new Rect(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight()), 3, 3));
                }
                if (AdConfig.getInstance().isDrawCells() && v.getParent() instanceof ViewGroup) {
                    new DebugOverlayController().apply((ViewGroup) v.getParent(), new Rect(), response);
                }
                return true;
            }
        };
    }

    public ActivityStrategy createForActivity(Activity activity, ActivityState.StateFlag flag, ActivityState.StateMode mode) {
        return new ActivityStrategy();
    }

    public static class ActivityStrategy {
        /**
         * Wraps the activity's window callback once.
         */
        public boolean apply(Activity activity) {
            Window window = activity.getWindow();
            if (window == null || window.getCallback() instanceof WindowCallbackWrapper) {
                return false;
            }
            window.setCallback(new WindowCallbackWrapper(window.getCallback()));
            return true;
        }
    }
}
