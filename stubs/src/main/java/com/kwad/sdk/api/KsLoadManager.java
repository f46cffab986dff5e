// Stand-in for the Kuaishou ad SDK's load manager: on the main thread, hands each listener plain
// ads built from the scene, or an error when the SDK was not initialised or the slot id is not positive.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class KsLoadManager {
    public static final int ERROR_NOT_INIT = 40001;
    public static final int ERROR_NO_AD = 40003;
    private final Handler main = new Handler(Looper.getMainLooper());

    public interface SplashScreenAdListener {
        void onError(int code, String msg);
        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);
        void onFeedAdLoad(List<KsFeedAd> adList);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);
        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);
        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList);
    }

    private interface ErrorSink { void onError(int code, String msg); }

    private boolean refuse(KsScene scene, ErrorSink sink) {
        if (!KsAdSDK.isInitialized()) {
            main.post(() -> sink.onError(ERROR_NOT_INIT, "sdk not initialized"));
            return true;
        }
        if (scene.getPosId() <= 0) {
            main.post(() -> sink.onError(ERROR_NO_AD, "no ad for slot " + scene.getPosId()));
            return true;
        }
        return false;
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        if (refuse(scene, listener::onError)) return;
        main.post(() -> listener.onSplashScreenAdLoad(new KsSplashScreenAd(scene.getPosId())));
    }

    public void loadFeedAd(KsScene scene, FeedAdListener listener) {
        if (refuse(scene, listener::onError)) return;
        List<KsFeedAd> ads = new ArrayList<>();
        // In this stub ads are built locally and never fetched, unlike the real manager, which
        // requests them from the ad network.
        for (int i = 0; i < Math.max(1, scene.getAdNum()); i++) ads.add(new KsFeedAd(scene.getPosId(), i));
        main.post(() -> listener.onFeedAdLoad(ads));
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        if (refuse(scene, listener::onError)) return;
        List<KsRewardVideoAd> ads = new ArrayList<>();
        ads.add(new KsRewardVideoAd(scene.getPosId()));
        main.post(() -> listener.onRewardVideoAdLoad(ads));
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        if (refuse(scene, listener::onError)) return;
        List<KsFullScreenVideoAd> ads = new ArrayList<>();
        ads.add(new KsFullScreenVideoAd(scene.getPosId()));
        main.post(() -> listener.onFullScreenVideoAdLoad(ads));
    }
}
